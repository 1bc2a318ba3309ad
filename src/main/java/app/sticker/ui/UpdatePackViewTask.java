/*
 * Main-thread refresh of the pack edit screen after background work: it reloads the tray icon from
 * its content URI, rebinds every sticker cell, updates the pack size and, when showTitle is true,
 * shows the new pack name, puts the add button back in place of the already-added one and shows
 * the update dialog. It then hides the progress bar and re-enables the buttons.
 */
package app.sticker.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.stickers.StickerImageView;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.ads.ViewUtils;
import ads.UriRegistrar;

public final class UpdatePackViewTask implements Runnable {
    public final StickerPackEditActivity activity;
    public final boolean showTitle;

    public UpdatePackViewTask(StickerPackEditActivity activity, boolean showTitle) {
        this.activity = activity;
        this.showTitle = showTitle;
    }

    @Override
    public final void run() {
        StickerPackEditActivity activity = this.activity;
        StickerImageView trayImageView = activity.binding.trayIconImageView;
        String identifier = activity.getStickerPack().identifier;
        String trayImageFile = activity.getStickerPack().trayImageFile;
        Uri uri = new Uri.Builder().scheme("content")
                .authority(UriRegistrar.AUTHORITY).appendPath("stickers_asset")
                .appendPath(identifier).appendPath(trayImageFile).build();
        trayImageView.setImageURI(uri);
        RecyclerView.Adapter adapter = activity.adapter;
        // notifyDataSetChanged rebinds all cells, which also renews the positions held by their
        // click listeners.
        adapter.notifyDataSetChanged();
        activity.updatePackSize();
        if (this.showTitle) {
            activity.binding.packNameTextView.setText(activity.getStickerPack().name);
            activity.binding.addToWhatsAppButton.setVisibility(View.VISIBLE);
            activity.binding.alreadyAddedButton.setVisibility(View.GONE);
            activity.showUpdateDialog(activity);
        }
        ProgressBar progressBar = activity.binding.progressBar;
        // The progress bar is hidden only after the views are updated. enableButtons runs
        // last.
        ViewUtils.hide(progressBar);
        activity.enableButtons();
    }
}
