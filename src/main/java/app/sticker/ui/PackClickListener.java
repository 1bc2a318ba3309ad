/*
 * Click listener bound to one pack, fixed when the listener is created, that forwards each click
 * to the host's listener as onAddClicked with that pack.
 */
package app.sticker.ui;

import android.view.View;

import com.ixdator.android.stickers.StickerPack;

public final class PackClickListener implements View.OnClickListener {
    public final PackActionsHost host;
    public final StickerPack pack;

    public PackClickListener(PackActionsHost packActionsHost, StickerPack stickerPack) {
        this.host = packActionsHost;
        this.pack = stickerPack;
    }

    @Override
    public final void onClick(View view) {
        this.host.listener.onAddClicked(this.pack);
    }
}
