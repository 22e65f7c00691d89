/*
 * Overlays a full-size loading view and an error view and switches between them. showLoadingBar
 * shows the loading view and schedules runnable for 10 seconds later, which swaps in the error
 * view unless hideLoadingBar first removes it from the app handler and hides everything.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.ixlevan.R;
import com.evtator.ZdsApp;

public class Zds_Http_Loading extends RelativeLayout {

	private Context mContext;
	private View httpLoading;
	private View httpError;
	private View clickFrameLayout;

	public Zds_Http_Loading(Context context) {
		super(context);
		mContext = context;
		init();
		setLayoutParams(new AbsListView.LayoutParams(
				android.widget.AbsListView.LayoutParams.FILL_PARENT,
				android.widget.AbsListView.LayoutParams.FILL_PARENT));
	}

	public void setLoadingbarOnClickListener(OnClickListener listener) {
		// The listener goes on a frame inside the error layout, so it only reacts while the error
		// view is showing.
		clickFrameLayout.setOnClickListener(listener);
	}

	private void init() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		LayoutInflater infater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		httpLoading = infater.inflate(R.layout.zds_http_loading, null);
		addView(httpLoading, params);
		httpError = infater.inflate(R.layout.zds_http_error, null);
		addView(httpError, params);

		clickFrameLayout = httpError.findViewById(R.id.zds_httperrorframelayout);

	}

	
	public void showLoadingBar() {
		setVisibility(View.VISIBLE);
		httpLoading.setVisibility(View.VISIBLE);
		httpError.setVisibility(View.GONE);
		// Unless hideLoadingBar runs first, runnable fires after 10000 ms and replaces the loading
		// view with the error view.
		ZdsApp.get().postDelayed(runnable, 10000L);
		// The overlay stays disabled while loading and is enabled again by showErrorBar or by the
		// timeout.
		setEnabled(false);
	}

	public void showErrorBar() {
		setVisibility(View.VISIBLE);
		httpLoading.setVisibility(View.GONE);
		httpError.setVisibility(View.VISIBLE);
		setEnabled(true);
	}

	public void hideLoadingBar() {
		Handler handlerTemp = ZdsApp.get().getHandler();
		if (handlerTemp != null) {
			handlerTemp.removeCallbacks(runnable);
		}
		httpLoading.setVisibility(View.GONE);
		httpError.setVisibility(View.GONE);
		setVisibility(View.GONE);
	}

	// switches to the error view when loading takes too long
	 Runnable runnable = new Runnable() {

		@Override
		public void run() {
			httpLoading.setVisibility(View.GONE);
			httpError.setVisibility(View.VISIBLE);
			setEnabled(true);
		}};
}
