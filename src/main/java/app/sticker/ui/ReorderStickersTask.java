/*
 * Background task that moves one sticker in the pack being edited, then, if WhitelistCheck accepts
 * the current identifier, gives the pack a new identifier and name, registers the pack files,
 * saves the pack list and posts UpdateStickerViewTask with the renewal flag to the main handler. A
 * failed move is reported under "reorder", but the save and the post still happen.
 */
package app.sticker.ui;

import com.ixdator.android.stickers.Sticker;

import com.ixdator.android.stickers.StickerPackStorage;

import com.ixdator.android.stickers.StickerContentProvider;
import com.ixdator.android.stickers.StickerPackEditActivity;

import java.util.ArrayList;

import app.ads.ErrorReporter;
import whitelist.WhitelistCheck;

public final class ReorderStickersTask implements Runnable {
    public final int index;
    public final StickerPackEditActivity activity;
    public final int size;

    @Override
    public final void run() {
        int index = this.index;
        StickerPackEditActivity activity = this.activity;
        int size = this.size;
        try {
            // Index 0 wraps around: with size 5 and stickers A B C D E, E and then A are removed
            // and re-added to give E B C D A. The removal uses the size passed in, not the list's
            // own size.
            if (index == 0) {
                // the first sticker trades places with the last one
                ArrayList<Sticker> stickers = activity.getStickerPack().stickers;
                size--;
                Sticker last = stickers.remove(size);
                Sticker first = activity.getStickerPack().stickers.remove(0);
                activity.getStickerPack().stickers.add(0, last);
                activity.getStickerPack().stickers.add(first);
            } else {
                // Any other index moves one step earlier: index 2 on A B C D E removes C, then
                // inserts it at 1, giving A C B D E.
                Sticker sticker = activity.getStickerPack().stickers.remove(index);
                ArrayList<Sticker> stickers = activity.getStickerPack().stickers;
                index--;
                stickers.add(index, sticker);
            }
        } catch (Throwable e) {
            ErrorReporter.report(e, "reorder");
        }
        boolean renewed = WhitelistCheck.isWhitelisted(activity, activity.getStickerPack().identifier);
        if (renewed) {
            String identifier = StickerPackStorage.newIdentifier(activity);
            activity.getStickerPack().identifier = identifier;
            activity.getStickerPack().name = "Sticker " + identifier;
        }
        StickerPackStorage.registerPackFiles(activity, activity.getStickerPack());
        StickerPackStorage.saveStickerPacks(activity, StickerContentProvider.packCache.getStickerPacks(activity));
        activity.mainHandler.post(new UpdateStickerViewTask(activity, renewed));
    }

    public ReorderStickersTask(int index, StickerPackEditActivity activity, int size) {
        this.index = index;
        this.activity = activity;
        this.size = size;
    }
}
