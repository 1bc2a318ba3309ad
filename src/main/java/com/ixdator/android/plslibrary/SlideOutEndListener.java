/*
 * Used by slideScreenForward as the end listener: when its animator ends or is cancelled, the
 * stored view becomes transparent and GONE, and the activity's buttons become clickable again.
 */
package com.ixdator.android.plslibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;

public final class SlideOutEndListener extends AnimatorListenerAdapter {
    public final View view;

    public final PLsConsentActivity activity;

    @Override
    public final void onAnimationEnd(
            @NonNull      final Animator animation) {
        view.setAlpha( 0.0f);
        view.setVisibility( View.GONE);
        activity.setButtonsClickable(true);
    }

    public SlideOutEndListener( final View view, final PLsConsentActivity activity) {
        this.view = view;
        this.activity = activity;
    }
}
