package app.sticker.ui;

import com.ixdator.android.stickers.StickerPack;
import com.ixdator.android.stickers.StickerPackListActivity;

import java.util.ArrayList;

/**
 * Recalculates the total size of each listed pack (sizes are not saved) off the main thread, then
 * redraws the list on it.
 */
public final class PackSizeUpdater implements Runnable {
    public final StickerPackListActivity activity;

    public PackSizeUpdater(StickerPackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StickerPackListActivity activity = this.activity;
        for (StickerPack stickerPack : new ArrayList<>(activity.stickerPackList)) {
            stickerPack.calculateTotalSize(activity);
        }
        activity.runOnUiThread(() -> {
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
