package com.IxleVan.basemodules.market.autoslideviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page (wrapping round) every interval until stopSlide. Page
 * changes run slower than a plain ViewPager's by a factor: one for the automatic slides, one for
 * the user's swipes.
 */
public class AutoSlideViewPager extends ViewPager {

    private long intervalTime = 3000;
    private boolean sliding = true;
    private double autoScrollFactor = 1;
    private double swipeScrollFactor = 1;
    private DurationScroller scroller;

    private final Runnable slide = () -> {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            setScrollFactor(autoScrollFactor);
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            setScrollFactor(swipeScrollFactor);
        }
        schedule();
    };

    public AutoSlideViewPager(Context context) {
        super(context);
        useDurationScroller();
    }

    public AutoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        useDurationScroller();
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
        schedule();
    }

    public void setAutoScrollDurationFactor(double factor) {
        autoScrollFactor = factor;
    }

    public void setSwipeScrollDurationFactor(double factor) {
        swipeScrollFactor = factor;
        setScrollFactor(factor);
    }

    public void stopSlide() {
        sliding = false;
        removeCallbacks(slide);
    }

    /** Shows the image of the colour the user picked (a position of -1 is ignored). */
    public void setItemOnColorSelected(int position) {
        if (position >= 0)
            setCurrentItem(position, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The next automatic slide waits a full interval after the user touches the pager.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            removeCallbacks(slide);
        else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
            schedule();
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(slide);
        super.onDetachedFromWindow();
    }

    private void schedule() {
        removeCallbacks(slide);
        if (sliding)
            postDelayed(slide, intervalTime);
    }

    private void setScrollFactor(double factor) {
        if (scroller != null)
            scroller.factor = factor;
    }

    /** ViewPager's own scroller sets the page-change duration; it is replaced to stretch it. */
    private void useDurationScroller() {
        try {
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (ReflectiveOperationException | RuntimeException e) {
            scroller = null;
        }
    }

    private static class DurationScroller extends Scroller {
        double factor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
