package androidx.emoji2.text;

import com.ixdator.android.stickers.StickerPack;
import com.ixdator.android.stickers.StickerPackListActivity;

import java.util.ArrayList;

/**
 * kind 1: recalculates the total size of each listed pack (sizes are not saved) off the main
 * thread, then redraws the list on it.
 */
public final class k_2 implements Runnable {
    public final StickerPackListActivity activity;
    public final int kind;

    public k_2(StickerPackListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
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
