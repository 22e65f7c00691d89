/*
 * Moves the indicator to the nearer tab's horizontal bounds, keeping its top and bottom, and sets
 * its alpha to 255 times a value interpolated from 1 to 0 across offsets 0 to 0.5, then from 0 to
 * 1 across 0.5 to 1. For example, offset 0.25 gives 0.5 and alpha 127.
 */
package tab.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class FadeTabIndicatorAnimator extends com.google.android.material.tabs.TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startTab, View endTab, float offset, Drawable drawable) {
        float progress;
        View currentTab = offset < 0.5f ? startTab : endTab;
        RectF currentRect = com.google.android.material.tabs.TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, currentTab);
        if (offset < 0.5f) {
            progress = animation.Interpolation.lerpInRange(1.0f, 0.0f, 0.0f, 0.5f, offset);
        } else {
            progress = animation.Interpolation.lerpInRange(0.0f, 1.0f, 0.5f, 1.0f, offset);
        }
        drawable.setBounds((int) currentRect.left, drawable.getBounds().top, (int) currentRect.right, drawable.getBounds().bottom);
        drawable.setAlpha((int) (255.0f * progress));
    }
}
