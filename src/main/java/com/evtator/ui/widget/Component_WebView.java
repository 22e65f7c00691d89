/*
 * A WebView that moves every touch to x=0 before normal handling, so only vertical motion reaches
 * the page.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public class Component_WebView extends WebView {

	public Component_WebView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Zeroing x removes horizontal movement, which leaves vertical scrolling as the only
		// gesture that takes effect.
		ev.setLocation(0, ev.getY());
		return super.onTouchEvent(ev);
	}

}
