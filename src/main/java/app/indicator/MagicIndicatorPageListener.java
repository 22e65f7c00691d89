/*
 * Connects ViewPager page events to the CircleNavigator held by a MagicIndicator. It writes the
 * navigator's indicator position and current index directly, then invalidates the navigator so it
 * redraws. Scroll callbacks slide the indicator between dot centres when the navigator follows
 * touch. Selection callbacks snap it to the chosen dot when it does not.
 */
package app.indicator;

import android.graphics.PointF;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * Moves the navigator's indicator as pages scroll or are selected; does nothing while the indicator
 * has no navigator.
 */
public final class MagicIndicatorPageListener implements ViewPager.OnPageChangeListener {
    public final MagicIndicator indicator;

    public MagicIndicatorPageListener(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onPageScrollStateChanged(int n) {
        IPagerNavigator pageNavigator = this.indicator.getNavigator();
    }

    @Override
    public final void onPageScrolled(int n, float f, int n2) {
        IPagerNavigator pageNavigator = this.indicator.getNavigator();
        if (pageNavigator != null) {
            // The cast expects the navigator to be a CircleNavigator; any other navigator type
            // throws ClassCastException here.
            CircleNavigator navigatorView = (CircleNavigator) pageNavigator;
            ArrayList list = navigatorView.points;
            if (navigatorView.followTouch && !list.isEmpty()) {
                // Both indices are clamped to the last dot so that the final page, whose n + 1 has
                // no dot, does not go out of range. For example, with 3 dots and n = 2, both n3
                // and n4 are 2, so the indicator stays on the last dot.
                int n3 = Math.min(list.size() - 1, n);
                int n4 = Math.min(list.size() - 1, n + 1);
                PointF pointF = (PointF) list.get(n3);
                PointF pointF2 = (PointF) list.get(n4);
                // The interpolator reshapes the scroll fraction f, which runs from 0 to 1, and the
                // result places indicatorX on the straight line between the two dot x positions.
                float interpolation = navigatorView.interpolator.getInterpolation(f);
                navigatorView.indicatorX = pointF.x + ((pointF2.x - pointF.x) * interpolation);
                navigatorView.invalidate();
            }
        }
    }

    @Override
    public final void onPageSelected(int n) {
        IPagerNavigator pageNavigator = this.indicator.getNavigator();
        if (pageNavigator != null) {
            CircleNavigator navigatorView = (CircleNavigator) pageNavigator;
            navigatorView.currentIndex = n;
            // In follow-touch mode the scroll callback already moves the indicator, so only the
            // other mode snaps it here; points.get(n) throws if n is past the last dot.
            if (!navigatorView.followTouch) {
                navigatorView.indicatorX = ((PointF) navigatorView.points.get(n)).x;
                navigatorView.invalidate();
            }
        }
    }
}
