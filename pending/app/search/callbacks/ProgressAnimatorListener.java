/*
 * Feeds each frame of a value animation into a ProgressDrawable as its progress.
 */
package app.search.callbacks;

import android.animation.ValueAnimator;

import graphics.ProgressDrawable;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressDrawable target;

    public ProgressAnimatorListener( ProgressDrawable target ) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate( ValueAnimator animation ) {
        // The unboxing cast assumes a float animator, such as one from ValueAnimator.ofFloat; any
        // other value type throws ClassCastException.
        float animatedValue = (Float) animation.getAnimatedValue();
        target.setProgress( animatedValue );
    }
}
