/*
 * Tap listener for one sticker cell that reports the position fixed at bind time to the adapter's
 * listener as onDeleteClick, doing nothing while no listener is set.
 */
package app.sticker.ui;

import android.view.View;

public final class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final int position;

    public StickerClickListener(StickerAdapter stickerAdapter, int position) {
        this.adapter = stickerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        StickerAdapter.StickerAdapterListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onDeleteClick(view, this.position);
        }
    }
}
