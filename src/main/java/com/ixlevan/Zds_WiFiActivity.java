/*
 * onCreate locks the navigation menu, gets the WifiHotManager and runs OpenApRunnable on a new
 * thread with the handler. When the handler receives WIFIHOT_OPEN_SUCCESS it starts
 * ShareServerRunnable on another thread at Contants.PORT_SHARE_FILES. getAdapter builds five tabs.
 * onDestroy clears the static ShareServerRunnable.isRunning flag and calls closeAWifiHot. Back
 * sends an exit broadcast instead of the default back.
 */
package com.ixlevan;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.example.wifihotinterface.pack.WifiHotManager;
import com.alsabex.zeroflowshare.net.OpenApRunnable;
import com.alsabex.zeroflowshare.net.ShareServerRunnable;
import com.alsabex.zeroflowshare.utils.Contants;
import com.evtator.ZdsApp;
import com.evtator.adapter.ViewPagerAdapter;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.fragment.WiFiAppFragment;
import com.evtator.fragment.WiFiAudioFragment;
import com.evtator.fragment.WiFiDocFragment;
import com.evtator.fragment.WiFiPicFragment;
import com.evtator.fragment.WiFiVideoFragment;
import com.evtator.net.UriHelper;
import com.evtator.ui.widget.Zds_Splash_Layout;
import com.evtator.util.DialogHelper;
import com.evtator.util.LOG;

public class Zds_WiFiActivity extends BasePagerActivity {
	/**
	 * Message code the handler reacts to; other codes are ignored.
	 */
	public static final int WIFIHOT_OPEN_SUCCESS=0;
	/**
	 * Receives configuration changes when set; null-checked before use.
	 */
	Zds_Splash_Layout cover;
	LinearLayout coverParentLayout;
	private WifiHotManager wifiHotManager;
	private ViewPagerAdapter adapter;
	public ViewPagerAdapter getViewPagerAdapter(){
		return adapter;
	}
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getNavigationBar().lockMenu();
        wifiHotManager=WifiHotManager.getInstance(this, null);
        new Thread(new OpenApRunnable(this,handler,wifiHotManager)).start();		//启动热点的线程。创建WifiHotManager

	}

	@Override
	protected void onResume() {
		LOG.luofan("BaseActivity", "onResume"+ZdsApp.get().hasAvailableExternalStorage());
		super.onResume();
	}

	@Override
	protected int getDefaultCurrentPager() {
		return 0;
	}
	   /**
	    * Created as a field on the main thread, so handleMessage runs there even when posted from
	    * the runnable's thread.
	    */
	   private Handler handler=new Handler(){
		    @Override
		    public void handleMessage(Message msg) {
		    	switch (msg.what) {
				case WIFIHOT_OPEN_SUCCESS:
					new Thread(new ShareServerRunnable(Zds_WiFiActivity.this, Contants.PORT_SHARE_FILES,0)).start();
					break;

				default:
					break;
				}
		    }
	   };
		@Override
		protected void onDestroy() {
			LOG.luofan("BaseActivity", "onDestroy");
			DialogHelper.dismissUpgradeDialog();
			// The static flag is shared with ShareServerRunnable and is cleared before the hotspot
			// is closed.
			ShareServerRunnable.isRunning=false;
			wifiHotManager.closeAWifiHot();
			super.onDestroy();
		}	
		@Override
		public ViewPagerAdapter getAdapter() {
			// All five tabs load page 1 at the default page size where paged, and none auto-loads
			// further pages. Picture and file tabs use the same latest URI; only the picture tab
			// sets "ZDS_KEY_DATA_TYPE" to "1".
			adapter = new ViewPagerAdapter(getSupportFragmentManager());
			Bundle appArgs = new Bundle();
			appArgs.putString("KEY_URL", UriHelper.getIndexAdvUri(1, ZdsApp.get().getDefaultPageSize()));
			appArgs.putBoolean("KEY_AUTO_LOAD_NEXT_PAGE", false);
			appArgs.putBoolean("KEY_DATA_TYPE_LISTENER", false);
			adapter.addPager(getString(R.string.application), WiFiAppFragment.class,appArgs);

			Bundle picArgs= new Bundle();
			picArgs.putString("KEY_URL", UriHelper.getLastestUri(1, ZdsApp.get().getDefaultPageSize()));
			picArgs.putBoolean("KEY_AUTO_LOAD_NEXT_PAGE", false);
			picArgs.putBoolean("KEY_DATA_TYPE_LISTENER", false);
			picArgs.putString("ZDS_KEY_DATA_TYPE", "1");
			adapter.addPager(getString(R.string.picture), WiFiPicFragment.class,picArgs);
			
			Bundle audioArgs= new Bundle();
			audioArgs.putString("KEY_URL", UriHelper.getCategoryListUri());
			audioArgs.putBoolean("KEY_AUTO_LOAD_NEXT_PAGE", false);
			adapter.addPager(getString(R.string.audio), WiFiAudioFragment.class,
					audioArgs);
			
			Bundle videoArgs=new Bundle();
			videoArgs.putString("KEY_URL", UriHelper.getStarUri(1, ZdsApp.get().getDefaultPageSize()));
			videoArgs.putBoolean("KEY_AUTO_LOAD_NEXT_PAGE", false);
			videoArgs.putBoolean("KEY_DATA_TYPE_LISTENER", true);
			adapter.addPager(getString(R.string.video),
					WiFiVideoFragment.class, videoArgs);
			
			Bundle docArgs = new Bundle();
			docArgs.putString("KEY_URL", UriHelper.getLastestUri(1, ZdsApp.get().getDefaultPageSize()));
			docArgs.putBoolean("KEY_IS_RATING", true);
			docArgs.putBoolean("KEY_AUTO_LOAD_NEXT_PAGE", false);
			adapter.addPager(getString(R.string.file), WiFiDocFragment.class,
					docArgs);
			return adapter;
		}

		@Override
	    public void onConfigurationChanged(Configuration newConfig) {
		    super.onConfigurationChanged(newConfig);
		    // cover may be null, so the call is guarded.
		    if(cover != null){
		    	cover.onConfigurationChanged();
		    }
		}
		/**
		 * super is not called; exit is signalled through BroadcastHelper.sendExit instead.
		 */
		@Override
	    public void onBackPressed() {
	        BroadcastHelper.sendExit();
	    }
}
