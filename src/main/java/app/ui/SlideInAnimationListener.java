/*
 * Per-frame update for a horizontal page slide. With a positive translation, toView enters from
 * the left while fromView leaves to the right, both set from the animator's fraction.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class SlideInAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View toView;
    public final float translation;
    public final View fromView;

    public SlideInAnimationListener(View toView, float translation, View fromView) {
        this.toView = toView;
        this.translation = translation;
        this.fromView = fromView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        View toView = this.toView;
        float translation = this.translation;
        View fromView = this.fromView;
        // toView moves from -translation to 0 while fromView moves from 0 to +translation
        float animatedFraction = animator.getAnimatedFraction();
        // With translation 100 at fraction 0.25, toView sits at -75 and fromView at 25, so the two
        // stay exactly translation apart.
        toView.setTranslationX((1.0F - animatedFraction) * -translation);
        fromView.setTranslationX(translation * animatedFraction);
    }

}
