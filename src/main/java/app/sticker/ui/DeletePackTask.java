/*
 * Deletes the pack being edited, off the main thread: it drops the pack from the cached pack list,
 * saves that list, then deletes the tray image file and each sticker's file. Any exception is
 * reported under "delete_pack" and skips the remaining steps, but the activity is still finished
 * through its main handler afterwards.
 */
package app.sticker.ui;

import com.ixdator.android.stickers.StickerPack;

import com.ixdator.android.stickers.Sticker;

import com.ixdator.android.stickers.StickerPackStorage;

import com.ixdator.android.stickers.StickerContentProvider;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.ads.ErrorReporter;

public final class DeletePackTask implements Runnable {
    public final StickerPackEditActivity activity;

    public DeletePackTask(StickerPackEditActivity stickerPackEditActivity) {
        this.activity = stickerPackEditActivity;
    }

    @Override
    public final void run() {
        StickerPackEditActivity activity = this.activity;
        try {
            StickerContentProvider.packCache.getStickerPacks(activity).remove(activity.getStickerPack());
            // The list is saved before any file is deleted, so a failed file deletion still leaves
            // the pack out of the saved list.
            StickerPackStorage.saveStickerPacks(activity, StickerContentProvider.packCache.getStickerPacks(activity));
            StickerPack pack = activity.getStickerPack();
            StickerPackStorage.deleteFile(activity, pack.trayImageFile);
            for (Sticker sticker : pack.stickers) {
                StickerPackStorage.deleteSticker(activity, sticker);
            }
        } catch (Throwable e) {
            ErrorReporter.report(e, "delete_pack");
        }
        activity.mainHandler.post(new ActivityFinishRunnable(activity, 1));
    }
}
