package app.sticker.ui;

import androidx.lifecycle.a0_2;

import com.ixdator.android.stickers.StickerContentProvider;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.state.PackInstallState;
import app.text.Strings;

/**
 * Gives the pack a new identifier only if it is installed. Nothing is saved otherwise.
 */
public final class RefreshPackTask implements Runnable {
    public final StickerPackEditActivity activity;

    public RefreshPackTask(StickerPackEditActivity stickerPackEditActivity) {
        this.activity = stickerPackEditActivity;
    }

    @Override
    public final void run() {
        StickerPackEditActivity activity = this.activity;
        boolean renewed = PackInstallState.isInstalled(activity, activity.getStickerPack().identifier);
        if (renewed) {
            String identifier = a0_2.g(activity);
            activity.getStickerPack().updateIdentifier(identifier);
            activity.getStickerPack().name = Strings.concat("Sticker ", identifier);
            a0_2.p(activity, activity.getStickerPack());
            a0_2.n(activity, StickerContentProvider.Companion.getStickerPacks(activity));
        }
        // renewed tells the UI side whether the title must be redrawn for the new name.
        activity.handler.post(new RefreshDoneTask(activity, renewed));
    }
}
