package com.evtator.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The last row of a list that loads in pages: a spinner while the next page loads, or a retry
 * button when loading failed.
 */
public class zds_pulltorefresh_footer extends LinearLayout {

	private final ProgressBar progress;
	private final TextView loading;
	private final Button retry;

	public zds_pulltorefresh_footer(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		loading = new TextView(context);
		loading.setText("Loading…");
		retry = new Button(context);
		retry.setText("Loading failed, try again");
		addView(progress);
		addView(loading);
		addView(retry);
	}

	public void showLoadingItem() {
		progress.setVisibility(View.VISIBLE);
		loading.setVisibility(View.VISIBLE);
		retry.setVisibility(View.GONE);
	}

	public void showLoadedErrorItem() {
		progress.setVisibility(View.GONE);
		loading.setVisibility(View.GONE);
		retry.setVisibility(View.VISIBLE);
	}

	public void setRetryOnClick(View.OnClickListener listener) {
		retry.setOnClickListener(listener);
	}
}
