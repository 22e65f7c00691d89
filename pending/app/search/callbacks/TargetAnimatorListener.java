/*
 * Passes each frame's animated value to the target's `a` method.
 */
package app.search.callbacks;

import android.animation.ValueAnimator;

import com.google.android.material.internal.e_2;

public final class TargetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final e_2 target;

    public TargetAnimatorListener( e_2 target ) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate( ValueAnimator valueAnimator ) {
        // Expects a float animator; any other value type makes the unboxing cast throw
        // ClassCastException.
        float animatedValue = ( (Float) valueAnimator.getAnimatedValue() );
        target.a( animatedValue );
    }

}
