/*
 * Posted by ReorderStickersTask on the main thread: it reloads the tray icon, rebinds every
 * sticker cell and, when showTitle is true, shows the pack's new name, makes the add-to-WhatsApp
 * button visible in place of the already-added button and shows the update dialog, then re-enables
 * the buttons. Unlike UpdatePackViewTask it leaves the pack size and the progress bar as they are.
 */
package app.sticker.ui;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.stickers.StickerImageView;
import com.ixdator.android.stickers.StickerPackEditActivity;

import ads.UriRegistrar;

public final class UpdateStickerViewTask
implements Runnable {
    public final StickerPackEditActivity activity;
    public final boolean showTitle;

    public UpdateStickerViewTask(StickerPackEditActivity activity, boolean showTitle) {
        this.activity = activity;
        this.showTitle = showTitle;
    }

    @Override
    public final void run() {
        StickerPackEditActivity activity = this.activity;
        StickerImageView trayImageView = activity.binding.trayIconImageView;
        String identifier = activity.getStickerPack().identifier;
        String trayImageFile = activity.getStickerPack().trayImageFile;
        // The tray URI is rebuilt each time because the identifier in its path may have been
        // replaced.
        Uri uri = new Uri.Builder().scheme("content")
                .authority(UriRegistrar.AUTHORITY).appendPath("stickers_asset")
                .appendPath(identifier).appendPath(trayImageFile).build();
        trayImageView.setImageURI(uri);
        RecyclerView.Adapter adapter = activity.adapter;
        adapter.notifyDataSetChanged();
        if (this.showTitle) {
            activity.binding.packNameTextView.setText(activity.getStickerPack().name);
            // The title is switched only when the identifier was renewed.
            activity.binding.addToWhatsAppButton.setVisibility(View.VISIBLE);
            activity.binding.alreadyAddedButton.setVisibility(View.GONE);
            activity.showUpdateDialog(activity);
        }
        activity.enableButtons();
    }
}
