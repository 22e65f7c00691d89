/*
 * Wraps the layout resource zds_comment_bottom_button in a RelativeLayout, inflated once when the
 * view is built.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixlevan.R;

public class Zds_Comment_Bottom_Button extends RelativeLayout {
	
	private Context mContext;

	public Zds_Comment_Bottom_Button(Context context) {
		super(context);
		mContext=context;
		init();
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout_ attributes on the inflated root are not applied, and
		// addView gives it default wrap-content params.
		View commentHeader = inflater.inflate(R.layout.zds_comment_bottom_button, null);
		addView(commentHeader);
	}
}
