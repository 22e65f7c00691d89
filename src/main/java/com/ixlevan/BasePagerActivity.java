package com.ixlevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtator.ZdsApp;
import com.evtator.adapter.ViewPagerAdapter;
import com.evtator.fragment.BaseFragment;
import com.evtator.ui.widget.Zds_TitleBar;
import com.viewpagerindicator.TitlePageIndicator;

/**
 * Base of the screens made of pages: the title bar, the strip of page titles and the pager of the
 * subclass's adapter, opened at getDefaultCurrentPager(). The page that shows is told so through
 * the local "viewpager" broadcast with its fragment's tag name, which calls its onShow().
 */
public abstract class BasePagerActivity extends BaseActivity {

	protected Zds_TitleBar bar;
	protected TitlePageIndicator indicator;
	private ViewPager viewPager;

	/** The pages; null for none. */
	public abstract ViewPagerAdapter getAdapter();

	protected abstract int getDefaultCurrentPager();

	private final Runnable showCurrentPage = new Runnable() {
		@Override
		public void run() {
			onPageShown(viewPager.getCurrentItem());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bar = new Zds_TitleBar(this);
		indicator = new TitlePageIndicator(this);
		viewPager = new ViewPager(this);
		viewPager.setId(View.generateViewId());
		setContentView(createContentView());
		ViewPagerAdapter adapter = getAdapter();
		if (adapter != null) {
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(getDefaultCurrentPager());
			indicator.setViewPager(viewPager);
		}
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				onPageShown(position);
			}
		});
	}

	/** Title bar, title strip and pager, top to bottom. */
	protected View createContentView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// runs after the pager has made and resumed its pages
		viewPager.post(showCurrentPage);
	}

	private void onPageShown(int position) {
		if (viewPager.getAdapter() == null || position >= viewPager.getAdapter().getCount()) {
			return;
		}
		Fragment page = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, position);
		viewPager.getAdapter().finishUpdate(viewPager);
		if (page instanceof BaseFragment) {
			Intent intent = new Intent("viewpager");
			intent.putExtra("name", ((BaseFragment) page).getTagName());
			ZdsApp.get().sendBroadcastAsync(intent);
		}
	}

	public Zds_TitleBar getNavigationBar() {
		return bar;
	}

	public TitlePageIndicator getTitlePageIndicator() {
		return indicator;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}
}
