/*
 * Animates the corner radius of a clipping layout during a search transition, while the clip
 * bounds stay at the rectangle given at construction.
 */
package app.search.callbacks;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import animation.Interpolation;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.search.e_2;

public final class SearchTransitionListener implements ValueAnimator.AnimatorUpdateListener {
    public final e_2 searchTransitionHost;
    public final float startCornerRadius;
    public final float endCornerRadius;
    /**
     * The Rect is read on every frame, not copied, so changing it after construction changes the
     * clip.
     */
    public final Rect startBounds;

    public SearchTransitionListener( e_2 searchTransitionHost,
            float startCornerRadius, float endCornerRadius, Rect startBounds ) {
        this.searchTransitionHost = searchTransitionHost;
        this.startCornerRadius = startCornerRadius;
        this.endCornerRadius = endCornerRadius;
        this.startBounds = startBounds;
    }

    @Override
    public final void onAnimationUpdate( ValueAnimator animation ) {
        e_2 i = searchTransitionHost;
        // Calling getClass() on the host, and on the layout below, acts as a null check that
        // throws NullPointerException at once if either is null.
        i.getClass();
        float fraction = animation.getAnimatedFraction();
        // The radius follows the animator's fraction, not its animated value, so the animator's
        // own value range does not affect it.
        float cornerRadius = Interpolation.lerp
                ( startCornerRadius, endCornerRadius, fraction );
        ClippableRoundedCornerLayout layout = i.c;
        layout.getClass();
        layout.a(startBounds.left, startBounds.top, startBounds.right, startBounds.bottom, cornerRadius );
    }


}
