/*
 * A TextView that always reports itself focused, which turns on TextView behavior that depends on
 * focus, such as marquee scrolling.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.widget.TextView;

public class Component_TextView extends TextView {

	public Component_TextView(Context context) {
		super(context);
	}
	
	
	
	@Override
	public boolean isFocused() {
		return true;
	}
}
