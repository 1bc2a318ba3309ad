package app.sticker.ui;

import android.net.Uri;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.stickers.StickerImageView;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.ads.ViewUtils;

/**
 * Redraws the edit screen after a refresh: the tray image from the content provider, the sticker
 * grid and the pack info.
 */
public final class UpdatePackViewTask implements Runnable {
    public final StickerPackEditActivity activity;
    public final boolean showTitle;

    public UpdatePackViewTask(StickerPackEditActivity stickerPackEditActivity, boolean bl) {
        this.activity = stickerPackEditActivity;
        this.showTitle = bl;
    }

    @Override
    public final void run() {
        StickerPackEditActivity activity = this.activity;
        StickerImageView trayImageView = activity.binding.trayIconImageView;
        String identifier = activity.getStickerPack().identifier;
        String trayImageFile = activity.getStickerPack().trayImageFile;
        Uri uri = new Uri.Builder().scheme("content")
                .authority("com.ixdator.android.stickers.stickercontentprovider").appendPath("stickers_asset")
                .appendPath(identifier).appendPath(trayImageFile).build();
        trayImageView.setImageURI(uri);
        RecyclerView.Adapter adapter = activity.adapter;
        adapter.notifyDataSetChanged();
        activity.updatePackSize();
        // Set when the identifier was renewed. The title then shows the new name and replaces the
        // empty-title view.
        if (this.showTitle) {
            activity.binding.packNameTextView.setText(activity.getStickerPack().name);
            // 0 is View.VISIBLE and 8 is View.GONE.
            activity.binding.addToWhatsAppButton.setVisibility(0);
            activity.binding.alreadyAddedButton.setVisibility(8);
            activity.showUpdateDialog(activity);
        }
        ProgressBar progressBar = activity.binding.progressBar;
        // The progress bar is hidden only after the views are updated. onRefreshFinished runs
        // last.
        ViewUtils.hide(progressBar);
        activity.enableButtons();
    }
}
