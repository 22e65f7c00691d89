/*
 * A Gallery that moves one item per swipe instead of flinging. Fling momentum is switched off, and
 * the x position at touch-down is remembered. On release, the sign of the horizontal travel
 * chooses a right or left D-pad key press. The event is then still passed on to Gallery's own
 * touch handling.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class Component_Gallery extends Gallery {

	public Component_Gallery(Context context) {
		super(context);
	}

	public Component_Gallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Component_Gallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * X coordinate of the most recent ACTION_DOWN, compared against the ACTION_UP position.
	 */
	float lastX;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning false disables fling scrolling, so only the simulated key press below moves
		// the selection.
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// Example: down at x=300 and up at x=120 gives -180, so DPAD_RIGHT selects the next
			// item. Zero travel, as in a plain tap, falls to the else branch and sends DPAD_LEFT.
			if(event.getX() - lastX < 0) {
				onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}else {
				onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}
