/*
 * Re-enables a LoadImageView when an animation it listens to ends, undoing the disable that
 * ImageTouchListener applies before starting its snap-back animation.
 */
package app.sticker.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ixdator.android.stickers.LoadImageView;

import app.media.Checks;

public final class ViewEnableAnimatorListener extends AnimatorListenerAdapter
{
    public ViewEnableAnimatorListener( LoadImageView view )
    {
        super();
        this.view = view;
    }

    public final LoadImageView view;

    @Override
    public final void onAnimationEnd( Animator animation )
    {
        Checks.checkParameterNotNull( animation, "animation" );
        // onAnimationEnd is also delivered after a cancel, so the view is enabled again even when
        // the animation is cut short.
        this.view.setEnabled( true );
    }
}
