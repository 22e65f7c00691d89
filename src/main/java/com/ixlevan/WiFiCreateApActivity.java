package com.ixlevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alsabex.zeroflowshare.net.OpenApRunnable;
import com.example.wifihotinterface.pack.WifiHotManager;

/**
 * Invite a friend: opens this phone's hotspot (OpenApRunnable names it), and once it is up opens
 * WiFiConnectedActivity, which shows its name and serves the app to the friend. Leaving before
 * the hotspot is up closes it again.
 */
public class WiFiCreateApActivity extends Activity {

	private WifiHotManager wifiHotManager;
	private boolean handedOver;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Zds_WiFiActivity.WIFIHOT_OPEN_SUCCESS && !isFinishing()) {
				handedOver = true;
				startActivity(new Intent(WiFiCreateApActivity.this, WiFiConnectedActivity.class));
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.addView(new ProgressBar(this));
		setContentView(layout);
		wifiHotManager = WifiHotManager.getInstance(this, null);
		new Thread(new OpenApRunnable(this, handler, wifiHotManager)).start();
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(0);
		if (!handedOver) {
			wifiHotManager.closeAWifiHot();
		}
		super.onDestroy();
	}
}
