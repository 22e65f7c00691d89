/*
 * Draws a row of page-indicator dots centred horizontally on the screen. The dot at position uses
 * the selected bitmap and the rest use the default one. setPosition with a size computes the row's
 * left edge and redraws, while the single-argument form only moves the highlight. After recyle the
 * bitmaps are null and onDraw skips them.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.ixlevan.R;

public class Component_Dot extends View {

	protected Bitmap lightDot;
	protected Bitmap darkDot;
	protected Context context;
	protected int position = 0;
	protected int dotWidth;
	protected int startX;
	/**
	 * Distance from one dot's left edge to the next; initBitmap resets it to the dot width plus 5
	 * pixels.
	 */
	protected int padding = 20;
	protected int size;

	public Component_Dot(Context context) {
		super(context);
		this.context = context;
		initBitmap();
	}

	protected void initBitmap() {
		this.lightDot = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.zds_circle_point_selected);
		this.darkDot = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.zds_circle_point_default);
		dotWidth = this.lightDot.getWidth();
		this.padding = dotWidth + 5;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until setPosition(positon, size) sets a positive size.
		for (int i = 0; i < size; i++) {
			if (i == position) {
				if (lightDot != null && !lightDot.isRecycled()) {
					canvas.drawBitmap(lightDot, startX + i * padding, 0, null);
				}
			} else {
				if (darkDot != null && !darkDot.isRecycled()) {
					canvas.drawBitmap(darkDot, startX + i * padding, 0, null);
				}
			}
		}
	}

	public void setPosition(int positon) {
		// This form does not wrap against size, so an index past the last dot highlights none.
		this.position = positon;
		// postInvalidate lets these setters be called off the UI thread.
		this.postInvalidate();
	}

	public void setPosition(int positon, int size) {
		if (size > 0) {
			// The index wraps, so position 5 with 4 dots highlights dot 1. A size of 0 or less is
			// ignored.
			this.position = positon % size;
			this.size = size;
			int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			// Centres the row. With a 720 px screen, 10 px dots, padding 15 and 4 dots, the row
			// spans 40 + 5*3 = 55 px and startX is (720 - 55) / 2 = 332.
			startX = (screenWidth - dotWidth * size - (padding - dotWidth)
					* (size - 1)) / 2;
			this.postInvalidate();
		}
	}

	/**
	 * Takes effect on the next setPosition(positon, size) call, which recomputes startX from it.
	 */
	public void setPadding(int padding) {
		this.padding = padding;
	}

	public void recyle() {
		this.lightDot.recycle();
		this.darkDot.recycle();
		this.lightDot = null;
		this.darkDot = null;
	}

	/**
	 * Returns the spec's size whatever its mode.
	 */
	protected int measure(int measureSpec) {
		int measureSize = 0;
		int measureMode = MeasureSpec.getMode(measureSpec);
		measureSize = MeasureSpec.getSize(measureSpec);
		return measureSize;
	}

}
