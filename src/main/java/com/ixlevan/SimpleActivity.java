/*
 * Abstract screen that places a subclass-supplied view under a title bar inside a white linear
 * layout. On each resume it wires the title bar's back button to onBackPressed, and it consumes
 * the menu key.
 */
package com.ixlevan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evtator.ui.widget.Zds_TitleBar;

public abstract class SimpleActivity extends BaseActivity {
	Zds_TitleBar bar;
	protected LinearLayout layout;

	/**
	 * Called once from onCreate; the returned view is added to layout, so it must not already have
	 * a parent.
	 */
	protected abstract View getDetailView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zds_hasheader_linear_frame);
		bar = (Zds_TitleBar) findViewById(R.id.titlebar);
		bar.setAboutStyle();
		layout = (LinearLayout) findViewById(R.id.layout);
		layout.setBackgroundResource(R.color.zds_text_color_write);
		// getDetailView runs only after layout is found, so a subclass cannot rely on layout being
		// set before that call.
		layout.addView(getDetailView());
	}

	public Zds_TitleBar getNavigationBar() {
		return bar;
	}

	@Override
	protected void onResume() {
		super.onResume();
		getNavigationBar().setBackBtnOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SimpleActivity.this.onBackPressed();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the menu key, so the default handling in super.onKeyDown never
		// sees it.
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
