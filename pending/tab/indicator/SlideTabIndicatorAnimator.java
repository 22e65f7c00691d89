/*
 * Slides the indicator between two tabs by interpolating its left and right edges separately,
 * keeping its top and bottom. The edge on the side of travel follows sin(offset·π/2), which moves
 * fast early, and the other edge follows 1−cos(offset·π/2), which starts slowly, so the indicator
 * stretches and then shrinks. At offset 0.5 the two curves give about 0.707 and 0.293.
 */
package tab.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class SlideTabIndicatorAnimator extends com.google.android.material.tabs.TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startTab, View endTab, float offset, Drawable drawable) {
        float progress;
        float progress2;
        RectF startRect = com.google.android.material.tabs.TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startTab);
        RectF endRect = com.google.android.material.tabs.TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endTab);
        if (startRect.left < endRect.left) {
            progress = (float) (1.0d - Math.cos((offset * 3.141592653589793d) / 2.0d));
            progress2 = (float) Math.sin((offset * 3.141592653589793d) / 2.0d);
        } else {
            progress = (float) Math.sin((offset * 3.141592653589793d) / 2.0d);
            progress2 = (float) (1.0d - Math.cos((offset * 3.141592653589793d) / 2.0d));
        }
        drawable.setBounds(animation.Interpolation.lerp(progress, (int) startRect.left, (int) endRect.left), drawable.getBounds().top, animation.Interpolation.lerp(progress2, (int) startRect.right, (int) endRect.right), drawable.getBounds().bottom);
    }
}
