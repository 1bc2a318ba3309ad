/*
 * Long-press listener for one sticker cell that reports its bound position to the adapter's
 * listener as onMoveClick, skipped when no listener is set.
 */
package app.sticker.ui;

import android.view.View;

public final class StickerLongClickListener2 implements View.OnLongClickListener {
    public final StickerAdapter adapter;
    public final int position;

    public StickerLongClickListener2(StickerAdapter stickerAdapter, int position) {
        this.adapter = stickerAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        StickerAdapter.StickerAdapterListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onMoveClick(view, this.position);
        }
        // Returning true consumes the long press even without a listener, so no click follows it.
        return true;
    }
}
