package com.IxleVan.basemodules.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.IxleVan.basemodules.R;

/**
 * Allow Views to be aligned in a grid of three
 * E.g a group of six Views will look like this
 * |---|---|---|
 * | 1 | 2 | 3 |
 * |---|---|---|
 * | 4 | 5 | 6 |
 * |---|---|---|
 */
public class DashboardLayout extends ViewGroup {

    public static final int MIN_PADDING = 10;
    /**
     * Set in onMeasure and read in onLayout, so layout uses the cell size from the latest measure
     * pass.
     */
    int maxChildWidth = 0;
    int maxChildHeight = 0;
    int maxChildSize = 0;
    int strokeWidth=0;
    public DashboardLayout(Context context) {
        super(context);
        init();
    }

    public DashboardLayout(Context context, AttributeSet attrs ) {
        super(context, attrs);
        init();
    }

    public DashboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DashboardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    private void init() {
        // Stroke width in pixels, taken from the dp1 dimension.
        strokeWidth=getResources().getDimensionPixelSize(R.dimen.dp1);
    }

    private void drawGridLines(Canvas c){
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.TRANSPARENT);

        //Draw horizontal lines
        for(int i = 0;i < 3; i++) {
            float y =maxChildSize*(1+i);

            c.drawLine(0, y, getMeasuredWidth(), y, paint);
        }
        //Draw vertical lines
        for(int i = 0;i < 2; i++) {
            float x =maxChildSize * (1+i);


            c.drawLine(x, 0, x, getMeasuredHeight(), paint);
        }
        //Draw the bottom line
        float x=getMeasuredHeight();
        c.drawLine(0, x, getMeasuredWidth(), x, paint);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only children that are not GONE take a cell, so hiding one shifts every later child back
        // one place.
        final int count = getChildCount();

        //First determine how many Views are visible
        int actualViewCount = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                actualViewCount++;
            }
        }
        //Dont bother with anything if there aren't actually any views to layout
        if (actualViewCount == 0) {
            return;
        }

        //Lay out each of the children in the ViewGroup
        int positionIndex = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            //Work out what row and column this item should appear in
            int row = positionIndex / 3;
            int rowPosition = positionIndex % 3;

            //Now work out the appropriate top and left co-ordinates
            int left = (maxChildSize * rowPosition);
            int top = (maxChildSize * row);
            //The last column and the fifth row stretch to the layout's edges
            int right;
            int bottom;
            if (rowPosition == 2) {
                right = r - l;
            } else {
                right = (left + maxChildSize);
            }
            // The measured height holds five rows, so a sixteenth visible child and later ones
            // fall below it.
            if (row == 4) {
                bottom = b - t;
            } else {
                bottom = (top + maxChildSize);
            }

            //And render this view so its visible
            child.layout(left, top, right, bottom);

            positionIndex++;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call comes first so getMeasuredWidth holds the width from the spec. Height is
        // always five cells of width/3, whatever the child count or height spec. For example,
        // width 1000 gives cells of 333 and a height of 1665.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //Work out how big each square of the grid is
        int layoutWidth = getMeasuredWidth();
        int layoutHeight = ( layoutWidth / 3) * 5;

        //Force square dimensions on very child
        final int childCount = getChildCount();

        // Reset measured width & height.
        maxChildWidth = 0;
        maxChildHeight = 0;

        // UNSPECIFIED with the parent's size lets each child report its natural size in the first
        // pass.
        int maxWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
        int maxHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);


        // Measure all child views to find largest.
        for (int index = 0; index < childCount; ++index) {
            View childView = getChildAt(index);
            if (childView.getVisibility() == GONE) continue;

            childView.measure(maxWidthMeasureSpec, maxHeightMeasureSpec);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            maxChildWidth = Math.max(maxChildWidth, childWidth);
            maxChildHeight = Math.max(maxChildHeight, childHeight);
        }


        // The cell is the largest child dimension, but never less than width/3. A child wider than
        // a third makes all three columns wider than the layout.
        maxChildSize = Math.max(maxChildWidth, maxChildHeight);

        //At least a third of the layout width
        if (maxChildSize < ( layoutWidth / 3)) {
            maxChildSize = ( layoutWidth / 3);
        }


        // Second pass: every visible child is forced to an exact maxChildSize square.
        int widthMeasureSpecExact = MeasureSpec.makeMeasureSpec(maxChildSize, MeasureSpec.EXACTLY);
        int heightMeasureSpecExact = MeasureSpec.makeMeasureSpec(maxChildSize, MeasureSpec.EXACTLY);

        // Measure again for each child to be exactly the same size.
        for (int index = 0; index < childCount; ++index) {
            View childView = getChildAt(index);
            if (childView.getVisibility() == GONE) continue;

            childView.measure(widthMeasureSpecExact, heightMeasureSpecExact);

            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
        }

        //Now measure the viewGroup as needing to occupy all available views
        setMeasuredDimension(layoutWidth, layoutHeight);
    }
}
