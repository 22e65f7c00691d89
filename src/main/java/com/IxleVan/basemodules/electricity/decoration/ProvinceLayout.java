/*
 * Lays out its visible children on a three-column grid of square cells inside a square sized to
 * its measured width. onMeasure first measures each child freely to find the largest width or
 * height. It then stores that size, raised to at least a third of the width, in maxChildSize and
 * re-measures each child to exactly that square. onLayout reads maxChildSize to place the nth
 * visible child at row n / 3 and column n % 3.
 */
package com.IxleVan.basemodules.electricity.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.IxleVan.basemodules.R;

public class ProvinceLayout extends ViewGroup {
  /**
   * Filled by onMeasure and read by onLayout and drawGridLines, so measuring must precede layout.
   */
  int maxChildWidth = 0;
  int maxChildHeight = 0;
  int maxChildSize = 0;
  int strokeWidth = 0;
  public static final int MIN_PADDING = 10;

  public ProvinceLayout(Context context) {
    super(context);
    init();
  }

  public ProvinceLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ProvinceLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public ProvinceLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    init();
  }

  private void init() {
    // Grid line thickness in pixels, read from a dimension resource.
    strokeWidth = getResources().getDimensionPixelSize(R.dimen.grid_line_width);
  }


  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {

    final int count = getChildCount();

    int visibleChildCount = 0;
    for (int i = 0; i < count; i++) {
      if (getChildAt(i).getVisibility() == View.GONE) {
        continue;
      }
      visibleChildCount++;
    }

    if (visibleChildCount == 0)
      return;

    // Columns are maxCount + 1 = 3, so visible child 5 lands at row 1, column 2.
    int maxCount = 2;
    int visibleChildIndex = 0;

    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);

      if (child.getVisibility() == View.GONE) {
        continue;
      }

      final int rowsIndex = visibleChildIndex / (maxCount + 1);
      final int colsIndex = visibleChildIndex % (maxCount + 1);


      final int childLeft = colsIndex * maxChildSize;
      final int childTop = rowsIndex * maxChildSize;

      int childRight = childLeft + maxChildSize;
      int childBottom = childTop + maxChildSize;

      // The last column and row extend to the right and bottom edges.
      if (colsIndex == 2) {
        // With width 300 and cell 100, column 2 spans 200 to 300. With a 120 cell it spans 240 to
        // 300, narrower than its measured size.
        childRight = right - left;
      }
      if (rowsIndex == 2) {
        // A tenth visible child reaches row 3 and is placed below the square's height.
        childBottom = bottom - top;
      }


      child.layout(childLeft, childTop, childRight, childBottom);

      visibleChildIndex++;
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    final int width = getMeasuredWidth();

    // Initialize to zero
    maxChildWidth = 0;
    maxChildHeight = 0;

    // Keeps the parent's size as a hint but lets each child report its natural size.
    final int widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
    final int heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);

    final int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != View.GONE) {
        child.measure(widthSpec, heightSpec);

        final int maxWidth = child.getMeasuredWidth();
        final int maxHeight = child.getMeasuredHeight();
        maxChildWidth = Math.max(maxChildWidth, maxWidth);
        maxChildHeight = Math.max(maxChildHeight, maxHeight);
      }
    }

    maxChildSize = Math.max(maxChildWidth, maxChildHeight);

    // With width 300 and a largest child of 80 by 90, maxChildSize is 90, which is below 100, so
    // each cell becomes 100.
    if (maxChildSize < width / 3) {
      maxChildSize = width / 3;
    }

    final int sizeSpec = MeasureSpec.makeMeasureSpec(maxChildSize, MeasureSpec.EXACTLY);

    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != View.GONE) {
        child.measure(sizeSpec, sizeSpec);
      }
    }

    // Height is forced equal to width, ignoring heightMeasureSpec.
    setMeasuredDimension(width, width);
  }

  /**
   * Draws two horizontal and two vertical lines at one and two cell sizes, plus a line along the
   * bottom edge.
   */
  private void drawGridLines(Canvas canvas) {
    Paint mCellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mCellPaint.setDither(true);
    mCellPaint.setStrokeWidth(strokeWidth);
    mCellPaint.setColor(Color.rgb(232, 232, 232));

    int rows = 2;
    int cols = 2;

    for (int row = 1; row <= rows; row++) {
      float startY = maxChildSize * row;
      canvas.drawLine(0, startY, getMeasuredWidth(), startY, mCellPaint);
    }

    for (int col = 1; col <= cols; col++) {
      float startX = maxChildSize * col;
      canvas.drawLine(startX, 0, startX, getMeasuredHeight(), mCellPaint);
    }

    float lastLineStartY = getMeasuredHeight();
    canvas.drawLine(0, lastLineStartY, getMeasuredWidth(), lastLineStartY, mCellPaint);
  }
}
