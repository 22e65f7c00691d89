package com.evtator.ui.widget.item;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtator.util.UiUtil;

/**
 * The storage summary over the downloaded packages: a bar of the external storage in use, and
 * how much the packages take and how much is free.
 */
public class zds_apk_storage_info_layout extends LinearLayout {

	private final ProgressBar bar;
	private final TextView text;

	public zds_apk_storage_info_layout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		bar.setMax(100);
		text = new TextView(context);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Sizes in bytes: the storage's total and free space, and what the packages take. */
	public void setSDCardInfo(long total, long available, long apkSpace) {
		bar.setProgress(total > 0 ? (int) ((total - available) * 100 / total) : 0);
		text.setText("Packages " + UiUtil.getFileSizeString(apkSpace) + ", free "
				+ UiUtil.getFileSizeString(available) + " of " + UiUtil.getFileSizeString(total));
	}
}
