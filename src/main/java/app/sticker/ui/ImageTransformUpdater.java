/*
 * On each animation frame, copies the three animated values into the view's fields, then
 * invalidates once so the redraw uses all three together.
 */
package app.sticker.ui;

import android.animation.ValueAnimator;

import com.ixdator.android.stickers.LoadImageView;

/**
 * Applies the animated "scale", "offsetX" and "offsetY" to the view and redraws it.
 */
public final class ImageTransformUpdater implements ValueAnimator.AnimatorUpdateListener
{
    public final LoadImageView view;

    public ImageTransformUpdater( LoadImageView view )
    {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate( ValueAnimator animation )
    {
        // The animator must hold Float values under these names; a name it lacks yields null.
        view.scale = (Float) animation.getAnimatedValue( "scale" );
        view.offsetX = (Float) animation.getAnimatedValue( "offsetX" );
        view.offsetY = (Float) animation.getAnimatedValue( "offsetY" );
        view.invalidate();
    }
}
