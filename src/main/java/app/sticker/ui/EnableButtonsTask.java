package app.sticker.ui;

import com.ixdator.android.stickers.StickerPackEditActivity;

/**
 * Turns the add, delete and title buttons and touch on the sticker grid back on. It touches views,
 * so post it to the main thread.
 */
public final class EnableButtonsTask implements Runnable {
    public final StickerPackEditActivity activity;

    public EnableButtonsTask(StickerPackEditActivity stickerPackEditActivity) {
        this.activity = stickerPackEditActivity;
    }

    @Override
    public final void run() {
        StickerPackEditActivity activity = this.activity;
        activity.vb.addButton.setEnabled(true);
        activity.vb.deleteButton.setEnabled(true);
        activity.vb.titleButton.setEnabled(true);
        activity.vb.stickerGrid.setTouchEventEnabled(true);
    }
}
