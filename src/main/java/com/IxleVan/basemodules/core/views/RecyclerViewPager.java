/*
 * A ViewPager whose height follows the page currently shown rather than the parent's height.
 */
package com.IxleVan.basemodules.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RecyclerViewPager extends ViewPager {

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        int count = getChildCount();
        if (count > 0) {
            // Takes the child whose index equals the current item and measures it with unbounded
            // height to get its natural height; if there is no such child, the height stays 0.
            View child = getChildAt(getCurrentItem());
            if (child != null) {
                child.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
            }
        }
        // The second pass fixes the pager to exactly that height, so a 300px page yields a 300px
        // pager.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
