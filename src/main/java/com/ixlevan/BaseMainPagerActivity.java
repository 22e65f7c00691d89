package com.ixlevan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.viewpagerindicator.IconPageIndicator;

/**
 * Base of the main screen: the pages with a row of tab icons under them (the adapter is an
 * IconViewPagerAdapter), and over everything the splash_layout that holds the start cover. The
 * menu key opens the title bar's menu unless it is locked.
 */
public abstract class BaseMainPagerActivity extends BasePagerActivity {

	private IconPageIndicator iconIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		iconIndicator = new IconPageIndicator(this);
		super.onCreate(savedInstanceState);
		if (getViewPager().getAdapter() != null) {
			iconIndicator.setViewPager(getViewPager());
		}
	}

	@Override
	protected View createContentView() {
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		content.addView(getViewPager(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		content.addView(iconIndicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout splash = new LinearLayout(this);
		splash.setId(R.id.splash_layout);
		FrameLayout root = new FrameLayout(this);
		root.addView(content);
		root.addView(splash, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return root;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			getNavigationBar().onMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
