/*
 * Re-enables the edit screen's add, delete and add-to-WhatsApp buttons and touch handling on the
 * sticker list; it changes views, so it has to run on the main thread, for instance posted through
 * a Handler.
 */
package app.sticker.ui;

import com.ixdator.android.stickers.StickerPackEditActivity;

public final class EnableButtonsTask implements Runnable {
    public final StickerPackEditActivity activity;

    public EnableButtonsTask(StickerPackEditActivity stickerPackEditActivity) {
        this.activity = stickerPackEditActivity;
    }

    @Override
    public final void run() {
        StickerPackEditActivity activity = this.activity;
        activity.binding.addStickerButton.setEnabled(true);
        activity.binding.deleteButton.setEnabled(true);
        activity.binding.addToWhatsAppButton.setEnabled(true);
        activity.binding.recyclerView.setTouchEventEnabled(true);
    }
}
