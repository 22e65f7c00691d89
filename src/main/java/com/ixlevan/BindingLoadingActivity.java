package com.ixlevan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The wait shown while the day check-in is sent: a spinner that closes itself after two seconds.
 */
public class BindingLoadingActivity extends Activity {

	private static final long SHOW_MILLIS = 2000;

	private final Handler handler = new Handler();
	private final Runnable close = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.addView(new ProgressBar(this));
		setContentView(layout);
		handler.postDelayed(close, SHOW_MILLIS);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(close);
		super.onDestroy();
	}
}
