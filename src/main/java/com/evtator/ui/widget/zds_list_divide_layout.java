package com.evtator.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A section header of the manage lists: the section's name and how many rows it holds.
 */
public class zds_list_divide_layout extends LinearLayout {

	private final TextView text;

	public zds_list_divide_layout(Context context) {
		super(context);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		setBackgroundColor(Color.LTGRAY);
		text = new TextView(context);
		text.setTextColor(Color.DKGRAY);
		text.setPadding(pad * 2, pad, pad, pad);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Shows e.g. "A (3)". */
	public void showItems(String sectionText, int count) {
		text.setText(sectionText + " (" + count + ")");
	}
}
