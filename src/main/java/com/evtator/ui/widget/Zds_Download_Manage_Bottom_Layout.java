/*
 * Builds a 55 dp bottom bar holding a row of equal-width buttons made from paired text and
 * background arrays. The constructor pins the bar to the bottom of a RelativeLayout parent, and
 * init adds one horizontal inner row. setTitle rebuilds that row and records each button in
 * arrayList, whose indices getTextView and setOnClick use, so listeners must be attached after the
 * latest setTitle call.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixlevan.R;
import com.evtator.ZdsApp;

import java.util.ArrayList;

public class Zds_Download_Manage_Bottom_Layout extends LinearLayout {

	private Context mContext;
	LinearLayout layout;
	float density;
	ArrayList<Button> arrayList;

	public Zds_Download_Manage_Bottom_Layout(Context activity) {
		super(activity);
		mContext = activity;
		density = ZdsApp.DENSITY;
		setBackgroundResource(R.drawable.zds_manage_bottom_bg);
		// These params carry a bottom-alignment rule, so the rule only takes effect when the bar's
		// parent is a RelativeLayout.
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) (55 * density));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		setLayoutParams(params);
		init();

	}

	private void init() {
		layout = new LinearLayout(mContext);
		android.widget.LinearLayout.LayoutParams l_params = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) (55 * density));
		layout.setLayoutParams(l_params);
		addView(layout);
		arrayList = new ArrayList<Button>();
	}

	/**
	 * Returns the button at the given position, or null if there is none.
	 */
	private Button getTextView(int location) {
		if (location < arrayList.size()) {
			return arrayList.get(location);
		} else {
			return null;
		}
	}

	/**
	 * Pairs str[i] with res[i] for each index of res, so str needs at least res.length entries.
	 * The 40 dp button plus two 7.5 dp margins fills the 55 dp bar; at density 1.5 that is 60 + 11
	 * + 11 = 82 px, and the bar is also 82 px after truncation.
	 */
	public void setTitle(String[] str, int[] res) {
		android.widget.LinearLayout.LayoutParams buttonParams = new android.widget.LinearLayout.LayoutParams(
				(int) (100 * density), (int) (40 * density));
		buttonParams.topMargin = (int) (density * 7.5);
		buttonParams.bottomMargin = (int) (density * 7.5);
		// Clearing both the views and the list keeps list positions equal to the visible button
		// order.
		layout.removeAllViews();
		arrayList.clear();
		for (int i = 0; i < res.length; i++) {
			HLinearLayout linearLayout = new HLinearLayout(mContext);
			Button button = new Button(mContext);
			if(res[i] == R.drawable.ufo_manager_common_button_bg){
				button.setTextColor(mContext.getResources().getColor(R.color.zds_text_color_write));
			}
			button.setText(str[i]);
			button.setBackgroundResource(res[i]);
			button.setTextSize(12);
			button.setLayoutParams(buttonParams);
			linearLayout.addView(button);
			arrayList.add(button);
			layout.addView(linearLayout);
		}
	}

	protected class HLinearLayout extends LinearLayout {

		LinearLayout.LayoutParams layoutLP;

		public HLinearLayout(Context activity) {
			super(activity);
			this.setGravity(Gravity.CENTER);
			layoutLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					(int) (55 * density));
			// Every wrapper gets weight 1, so the wrappers split the row's width equally and each
			// button sits centered in its share.
			layoutLP.weight = 1;
			setLayoutParams(layoutLP);
		}

	}

	/**
	 * Maps a button background to its icon; any other value leaves res at 0 and yields null.
	 */
	public Drawable getDrawableIcon(int bg) {
		int res = 0;
		switch (bg) {
		case R.drawable.ufo_manager_common_button_bg:
			res = R.drawable.zds_delete_icon;
			break;
		case R.drawable.zds_open_button_bg:
			res = R.drawable.zds_open_icon;
			break;
		}
		return res != 0 ? getResources().getDrawable(res) : null;
	}

	public void setOnClick(OnClickListener listener, int location) {

		getTextView(location).setOnClickListener(listener);

	}
}
