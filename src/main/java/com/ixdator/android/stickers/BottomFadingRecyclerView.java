package com.ixdator.android.stickers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomFadingRecyclerView extends RecyclerView {
    public boolean touchEventEnabled = true;

    public BottomFadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The top edge always reports zero strength, so only the bottom edge can fade when fading
     * edges are enabled.
     */
    @Override
    public float getTopFadingEdgeStrength() {
        return 0.0f;
    }

    /**
     * Blocks taps and scrolls on the items without detaching the adapter.
     */
    public final void setTouchEventEnabled(boolean enabled) {
        this.touchEventEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, every touch is intercepted so the children never receive it.
        return this.touchEventEnabled ? super.onInterceptTouchEvent(event) : !this.touchEventEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The intercepted touches land here; while disabled they are consumed without scrolling.
        return this.touchEventEnabled ? super.onTouchEvent(event) : true;
    }
}
