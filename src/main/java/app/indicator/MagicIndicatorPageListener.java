package app.indicator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Forwards the pager's scroll, selection and state changes to the indicator, which moves its
 * navigator.
 */
public final class MagicIndicatorPageListener implements ViewPager.OnPageChangeListener {
    public final MagicIndicator indicator;

    public MagicIndicatorPageListener(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onPageScrollStateChanged(int n) {
        this.indicator.onPageScrollStateChanged(n);
    }

    @Override
    public final void onPageScrolled(int n, float f, int n2) {
        this.indicator.onPageScrolled(n, f, n2);
    }

    @Override
    public final void onPageSelected(int n) {
        this.indicator.onPageSelected(n);
    }
}
