/*
 * Background step run after a successful edit: if WhitelistCheck accepts the pack's current
 * identifier, the pack gets a fresh identifier and a matching name, its files are registered under
 * it and the pack list is saved. Either way it posts StickerPackRefresher to the main handler with
 * a flag telling whether the identifier was replaced.
 */
package app.sticker.ui;

import com.ixdator.android.stickers.StickerPackStorage;

import com.ixdator.android.stickers.StickerContentProvider;
import com.ixdator.android.stickers.StickerPackEditActivity;

import whitelist.WhitelistCheck;

public final class RefreshPackTask implements Runnable {
    public final StickerPackEditActivity activity;

    public RefreshPackTask(StickerPackEditActivity stickerPackEditActivity) {
        this.activity = stickerPackEditActivity;
    }

    @Override
    public final void run() {
        StickerPackEditActivity activity = this.activity;
        boolean renewed = WhitelistCheck.isWhitelisted(activity, activity.getStickerPack().identifier);
        if (renewed) {
            String identifier = StickerPackStorage.newIdentifier(activity);
            activity.getStickerPack().identifier = identifier;
            activity.getStickerPack().name = "Sticker " + identifier;
            StickerPackStorage.registerPackFiles(activity, activity.getStickerPack());
            StickerPackStorage.saveStickerPacks(activity, StickerContentProvider.packCache.getStickerPacks(activity));
        }
        activity.mainHandler.post(new StickerPackRefresher(activity, renewed));
    }
}
