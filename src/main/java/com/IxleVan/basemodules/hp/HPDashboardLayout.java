/*
 * Lays out visible children in a three-column grid of equal cells and draws divider lines over
 * them. onMeasure measures every visible child unconstrained, takes the largest width and height,
 * widens the cell to an equal share of the available width if needed, then re-measures every child
 * to that exact cell size. onLayout places children row by row using the cell size stored in
 * maxChildWidth and maxChildHeight, and dispatchDraw paints the lines after the children using
 * those same fields. The order measure, layout, draw matters because layout and drawing read the
 * fields measure writes.
 */
package com.IxleVan.basemodules.hp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.IxleVan.basemodules.R;

@SuppressLint("NewApi")
public class HPDashboardLayout extends ViewGroup {
    /**
     * Cell width and height shared by onMeasure, onLayout and drawGridLines; both are reset at the
     * start of each measure pass.
     */
    int maxChildWidth = 0;
    int maxChildHeight = 0;
    int strokeWidth = 0;

    public HPDashboardLayout(Context context) {
        super(context);
        init();
    }

    public HPDashboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HPDashboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Draws one horizontal line below the first row, two vertical lines at the column boundaries
     * and one along the bottom edge; the fixed loop counts assume at most two rows and three
     * columns.
     */
    private void drawGridLines(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0xFFE8E8E8);
        for (int i = 0; i < 1; i++) {
            float yPos = (float) (i + 1) * maxChildHeight;
            canvas.drawLine(0, yPos, getMeasuredWidth(), yPos, paint);
        }
        for (int i = 0; i < 2; i++) {
            float xPos = (float) (i + 1) * maxChildWidth;
            canvas.drawLine( xPos,0, xPos, getMeasuredHeight(), paint);
        }
        canvas.drawLine( 0, getMeasuredHeight(),getMeasuredWidth(),getMeasuredHeight(), paint);
    }

    private void init() {
        // Line thickness comes from a dimension resource, converted to whole pixels.
        strokeWidth = this.getResources().getDimensionPixelSize(R.dimen.stroke_width);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Calling super first draws the children, so the grid lines end up on top of them.
        super.dispatchDraw(canvas);
        drawGridLines(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int columnCount = 3;
        int count = getChildCount();
        int visibleCount = 0;
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != View.GONE) {
                visibleCount++;
            }
        }
        //If there are no visible children do nothing
        if (visibleCount == 0) {
            return;
        }
        int index = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // index counts only visible children, so a GONE child leaves no empty cell; e.g.
                // the fifth visible child gets index 4, row 1, column 1, left = 1 * maxChildWidth.
                int row = index / columnCount;
                int col = index % columnCount;
                int childLeft = col * maxChildWidth;
                int childTop = row * maxChildHeight;
                // The last column's right edge is set to the right argument instead of childLeft +
                // maxChildWidth.
                child.layout(
                        childLeft, childTop,
                        (col == columnCount - 1) ? right : (childLeft + maxChildWidth),
                        childTop + maxChildHeight);
                index++;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        this.maxChildWidth = 0;
        this.maxChildHeight = 0;
        // Children first get the parent's size with UNSPECIFIED mode, so each reports its natural
        // size.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
        int count = getChildCount();
        //Measure all the children and noting the maximum child width and height
        int i;
        int visibleCount = 0;
        for (i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                visibleCount++;
                measureChild(child, childWidthSpec, childHeightSpec);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                this.maxChildWidth = Math.max(maxChildWidth, childWidth);
                this.maxChildHeight = Math.max(maxChildHeight, childHeight);
            }
        }
        //If there are no visible children, do nothing
        if (visibleCount == 0) {
            // Leaves the size set by super.onMeasure, and avoids the division by zero below.
            return;
        }
        //Each child is at least as wide as an equal share of the container width
        int width = widthSize / Math.min(visibleCount, 3);
        maxChildWidth = maxChildWidth < width ? width : maxChildWidth;
        //Measure the children again so they all get the same size
        childWidthSpec = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY);
        childHeightSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        for (i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChild(child, childWidthSpec, childHeightSpec);
            }
        }
        setMeasuredDimension(
                resolveSize(widthSize, widthMeasureSpec),
                resolveSize(((visibleCount + 2) / 3) * maxChildHeight, heightMeasureSpec));
    }

}
