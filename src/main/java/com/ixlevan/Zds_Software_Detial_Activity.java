/*
 * Shows one ResourceTO passed under "KEY_ITEM" as a two-page pager, description then reviews, with
 * the same item in each fragment's arguments. A receiver on the application context runs between
 * onResume and onPause: COMMENT_CNT retitles the reviews tab with the count, and SWITCH_TO_COMMENT
 * moves to it. changeCommentCnt sends that count broadcast.
 */
package com.ixlevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.evtator.ZdsApp;
import com.evtator.adapter.ViewPagerAdapter;
import com.evtator.data.to.ResourceTO;
import com.evtator.fragment.GameCommentFragment;
import com.evtator.fragment.GameDetaiFragment;

public class Zds_Software_Detial_Activity extends BasePagerActivity {

	public static final String COMMENT_CNT = "ZDS_COMMENT_CNT";
	public static final String SWITCH_TO_COMMENT = "ZDS_SWITCH_TO_COMMENT";
	private ViewPagerAdapter adapter;
	private Intent intent;
	@Override
	protected void onCreate(Bundle bundle) {
		// Stored before super.onCreate runs, so getAdapter, which reads this field, finds it set
		// even if the base onCreate calls it.
		intent = getIntent();
		super.onCreate(bundle);
		getNavigationBar().setGameDetailStyle();
		ResourceTO bean = (ResourceTO) getIntent().getExtras().getParcelable(
				"KEY_ITEM");
		// Without an item there is nothing to show, so the screen finishes.
		if (bean == null) {
			finish();
		} else {
			getNavigationBar().setGameName(bean.name);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(COMMENT_CNT);
		filter.addAction(SWITCH_TO_COMMENT);
		ZdsApp.get().registerReceiver(receiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ZdsApp.get().unregisterReceiver(receiver);
	}

	@Override
	protected int getDefaultCurrentPager() {
		return 0;
	}

	@Override
	public ViewPagerAdapter getAdapter() {
		adapter = new ViewPagerAdapter(getSupportFragmentManager());
		Bundle bundle = intent.getExtras();
		// The class loader lets the bundle unparcel ResourceTO.
		bundle.setClassLoader(ResourceTO.class.getClassLoader());
		ResourceTO item = bundle
				.getParcelable("KEY_ITEM");
		
		Bundle detailArgs = new Bundle();
		detailArgs.putParcelable("KEY_ITEM", item);
		adapter.addPager(getString(R.string.description),
				GameDetaiFragment.class, detailArgs);

		Bundle commentArgs = new Bundle();
		commentArgs.putParcelable("KEY_ITEM", item);
		commentArgs.putBoolean("KEY_AUTO_LOAD_NEXT_PAGE", true);
		adapter.addPager(getString(R.string.reviews),
				GameCommentFragment.class, commentArgs);
		return adapter;
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(COMMENT_CNT)) {
				// Counts of 0 or missing are ignored. Index 1 is the reviews page added second,
				// e.g. a count of 5 gives "Comment(5)".
				int cnt = intent.getIntExtra(COMMENT_CNT, 0);
				if (cnt > 0) {
					adapter.setTitle(1, "Comment" + "(" + cnt + ")");
					getTitlePageIndicator().postInvalidate();
				}
			} else if (intent.getAction().equals(SWITCH_TO_COMMENT)) {
				getTitlePageIndicator().setCurrentItem(1);
			}
		}
	};

	/**
	 * Reaches the receiver only while a detail screen is resumed, since it unregisters in onPause.
	 */
	public static void changeCommentCnt(int cnt) {
		Intent intent = new Intent();
		intent.setAction(COMMENT_CNT);
		intent.putExtra(COMMENT_CNT, cnt);
		ZdsApp.get().sendBroadcast(intent);
	}
}
