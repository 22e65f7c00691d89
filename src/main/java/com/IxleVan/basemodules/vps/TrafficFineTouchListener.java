/*
 * Forwards each touch to TrafficFineTab.isTouchConsumed, whose result decides whether the event is
 * consumed.
 */
package com.IxleVan.basemodules.vps;

import android.view.MotionEvent;
import android.view.View;

public final class TrafficFineTouchListener implements View.OnTouchListener
{
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		return TrafficFineTab.isTouchConsumed(v, event);
	}

}
