/*
 * Hosts the app's four-tab main pager behind a splash cover. onCreate puts the cover in place and
 * locks the navigation menu. It then schedules timed work on the application's delayed poster:
 * removing the cover at 3000 ms, an automatic version check at 2000 ms and a first-run disclaimer
 * at 3000 ms. It also runs an upgrade check on a new thread. A "COVER_READY" broadcast brings
 * cover removal forward to 1000 ms after it arrives. getAdapter supplies the tab fragments and
 * their arguments, and Back asks for an exit dialog instead of closing.
 */
package com.ixlevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zensafen.sdk.KpshSdk;
import com.evtator.ZdsApp;
import com.evtator.adapter.IconViewPagerAdapter;
import com.evtator.adapter.ViewPagerAdapter;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.fragment.MyManagerFragment;
import com.evtator.fragment.RecommendedListFragment;
import com.evtator.fragment.SoftwareFragment;
import com.evtator.net.UriHelper;
import com.evtator.ui.widget.DisclaimerDialog;
import com.evtator.ui.widget.Zds_Splash_Layout;
import com.evtator.util.DialogHelper;
import com.evtator.util.LOG;
import com.evtator.util.PreferenceUitl;
import com.evtator.util.UpgradeUtil;
import com.evtator.util.VersionManager;

public class Zds_MainActivity extends BaseMainPagerActivity {
	private static final String TAG = "FirstActivity";
	public static Zds_MainActivity sInstance;
	LinearLayout coverParentLayout;
	Zds_Splash_Layout cover;

	/**
	 * Registered with the activity itself in onCreate, not with the local registry, and
	 * unregistered in onDestroy.
	 */
	BroadcastReceiver coverReady = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ZdsApp.get().postDelayed(runnable, 1000);
		}

	};
	/**
	 * Shared by the 3000 ms timer and the cover-ready path, so removeCover may run more than once.
	 */
	Runnable runnable= new Runnable(){  
	    @Override  
	    public void run() {  
	    	removeCover();
	    }  
	};

	private void removeCover() {
		if (cover != null) {
			cover.destroy();
		}
		// Clearing the parent detaches the cover, and unlocking the menu undoes the lock taken in
		// onCreate.
		coverParentLayout.removeAllViews();
		getNavigationBar().unlockMenu();

	}
	public void openDisclaimerDialog() {
		// Built on the application context but shown on the app's current activity. Its button
		// only dismisses it.
		DisclaimerDialog diaclaimerDialog = new DisclaimerDialog(ZdsApp.get());
		diaclaimerDialog.setUpgradeInfo(getResources().getString(R.string.qapp_disclaimer_content));
		diaclaimerDialog.setUpgradeOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogHelper.dismissDisclaimerDialog();
			}
		});
		DialogHelper.showDiaclaimerDialog(ZdsApp.get().getActivity(), diaclaimerDialog);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		LOG.luofan(TAG, "onCreate");
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		IntentFilter filter = new IntentFilter("COVER_READY");
		this.registerReceiver(coverReady, filter);
		coverParentLayout = (LinearLayout) this.findViewById(R.id.splash_layout);
		// Cleared first so that the new cover is the only view in the splash area.
		coverParentLayout.removeAllViews();
		cover = new Zds_Splash_Layout(this);
		cover.drawWaiting();
		coverParentLayout.addView(cover);
		getNavigationBar().lockMenu();
		ZdsApp.get().postDelayed(runnable, 3000);
		ZdsApp.get().postDelayed(new Runnable() {
			@Override
			public void run() {
				VersionManager.getInstance().automaticCheck();
			}
		}, 2000);
		ZdsApp.get().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The flag defaults to true, so the dialog shows on the first launch only. Saving
				// false after showing it stops it on later launches.
				if(PreferenceUitl.getInstance(ZdsApp.get()).getBoolean("KEY_DISCLAIMER", true)){
					openDisclaimerDialog();
					PreferenceUitl.getInstance(ZdsApp.get()).saveBoolean("KEY_DISCLAIMER", false);
				}
			}
		}, 3000);

		// 开普生活SDK初始化
		KpshSdk.initSdk(this);

		// Runs the upgrade check off the main thread.
		new Thread() {
			public void run() {
				UpgradeUtil.getInstance(Zds_MainActivity.this).upgrade(Zds_MainActivity.this);
			}
		}.start();


	}
	@Override
	protected void onResume() {
		LOG.luofan(TAG, "onResume" + ZdsApp.get().hasAvailableExternalStorage());
		super.onResume();
	}

	@Override
	protected int getDefaultCurrentPager() {
		return 0;
	}

	@Override
	protected void onDestroy() {
		LOG.luofan(TAG, "onDestroy");
		// Closes any upgrade dialog and releases the receiver before the SDK is told that the app
		// is exiting.
		DialogHelper.dismissUpgradeDialog();
		this.unregisterReceiver(coverReady);
		KpshSdk.AppExitNotifyKpsh(this);
		super.onDestroy();
	}

	@Override
	public ViewPagerAdapter getAdapter() {
		IconViewPagerAdapter adapter = new IconViewPagerAdapter(getSupportFragmentManager());
		Bundle recommed = new Bundle();
		// Each tab's bundle carries a first-page URL built with page 1 and the app's default page
		// size. The apps and games tabs share the latest-items URL and differ only by
		// ZDS_KEY_DATA_TYPE "2" and "1".
		recommed.putString("KEY_URL", UriHelper.getIndexAdvUri(1, ZdsApp.get().getDefaultPageSize()));
		recommed.putBoolean("KEY_AUTO_LOAD_NEXT_PAGE", true);
		recommed.putBoolean("KEY_DATA_TYPE_LISTENER", false);
		adapter.addPager(getString(R.string.tab_recommended), RecommendedListFragment.class, recommed, R.drawable.ufo_main_recommed, R.drawable.ufo_main_recommed_seleted);

		Bundle app = new Bundle();
		app.putString("KEY_URL", UriHelper.getLastestUri(1, ZdsApp.get().getDefaultPageSize()));
		app.putBoolean("KEY_AUTO_LOAD_NEXT_PAGE", true);
		app.putBoolean("KEY_DATA_TYPE_LISTENER", false);
		app.putString("ZDS_KEY_DATA_TYPE", "2");
		adapter.addPager(getString(R.string.tab_apps), SoftwareFragment.class, app, R.drawable.ufo_main_app, R.drawable.ufo_main_app_seleted);

		Bundle game = new Bundle();
		game.putString("KEY_URL", UriHelper.getLastestUri(1, ZdsApp.get().getDefaultPageSize()));
		game.putBoolean("KEY_AUTO_LOAD_NEXT_PAGE", true);
		game.putBoolean("KEY_DATA_TYPE_LISTENER", false);
		game.putString("ZDS_KEY_DATA_TYPE", "1");
		adapter.addPager(getString(R.string.tab_games), SoftwareFragment.class, game, R.drawable.ufo_main_game, R.drawable.ufo_main_game_seleted);
		// The mine tab sets KEY_IS_RATING and leaves out the data-type listener flag.
		Bundle manager = new Bundle();
		manager.putString("KEY_URL", UriHelper.getLastestUri(1, ZdsApp.get().getDefaultPageSize()));
		manager.putBoolean("KEY_IS_RATING", true);
		manager.putBoolean("KEY_AUTO_LOAD_NEXT_PAGE", true);
		adapter.addPager(getString(R.string.tab_mine), MyManagerFragment.class, manager, R.drawable.ufo_main_my, R.drawable.ufo_main_my_seleted);
		return adapter;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// cover is not cleared by removeCover, so it keeps receiving configuration changes after
		// removal.
		if (cover != null)
			cover.onConfigurationChanged();
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so Back never finishes this activity directly.
		BroadcastHelper.sendExitDialog();
	}

}
