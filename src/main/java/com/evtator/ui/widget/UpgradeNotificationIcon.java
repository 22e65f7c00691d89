/*
 * Shows a notification icon with a small black upgrade count over its bottom-right corner, inside
 * a fixed 36x36 pixel box.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.R;

public class UpgradeNotificationIcon extends RelativeLayout {

	/**
	 * Lets the count anchor to the icon's bottom edge through ALIGN_BOTTOM.
	 */
	final int ID_ICON = 1025;

	Context context;
	ImageView icon;
	TextView tvUpgradeCount;

	public UpgradeNotificationIcon(Context context) {
		super(context);
		this.context = context;
		RelativeLayout.LayoutParams mLlayoutParams = new RelativeLayout.LayoutParams(
				36, 36);
		// Raw pixels, not multiplied by any scale factor.
		this.setLayoutParams(mLlayoutParams);
		init();
	}

	private void init() {
		icon = new ImageView(context);
		icon.setId(ID_ICON);
		RelativeLayout.LayoutParams mLlayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		icon.setLayoutParams(mLlayoutParams);
		icon.setImageResource(R.drawable.ufo_notice_default_icon);
		addView(icon);

		tvUpgradeCount = new TextView(context);
		RelativeLayout.LayoutParams countLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		countLP.addRule(ALIGN_BOTTOM, ID_ICON);
		countLP.addRule(ALIGN_PARENT_RIGHT);
		countLP.bottomMargin = 2;
		countLP.rightMargin = 1;
		tvUpgradeCount.setLayoutParams(countLP);
		tvUpgradeCount.setTextColor(0xFF000000);
		tvUpgradeCount.setTextSize(9);
		addView(tvUpgradeCount);
	}

	public void setUpdateCount(int updateCount) {
		// Single digits get a larger right margin
		if (updateCount < 10) {
			RelativeLayout.LayoutParams countLP = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			countLP.addRule(ALIGN_BOTTOM, ID_ICON);
			countLP.addRule(ALIGN_PARENT_RIGHT);
			countLP.bottomMargin = 2;
			countLP.rightMargin = 5;
			tvUpgradeCount.setLayoutParams(countLP);
		}
		// Shown as the plain decimal number; for example, 12 shows as 12.
		tvUpgradeCount.setText(updateCount + "");
	}

}
