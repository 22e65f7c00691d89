/*
 * Hands an APK file path to the system package installer and closes when told that installation is
 * done. The path comes from the "install" extra of the launching intent and of any later intent
 * delivered through onNewIntent. A local receiver for "INSTALL_FINISH" finishes the activity, and
 * every resume broadcasts a request for the next install.
 */
package com.ixlevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import com.evtator.ZdsApp;
import com.evtator.broadcast.BroadcastHelper;

import java.io.File;

public class Zds_InstallApk_Activity extends BaseActivity {
	public static final String TAG = "InstallActivity";

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Zds_InstallApk_Activity.this.finish();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("INSTALL_FINISH");
		ZdsApp.get().registerLocalReceiver(filter, receiver);

		install(getIntent());

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BroadcastHelper.sendInstallNext();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZdsApp.get().unregisterLocalReceiver(receiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		install(intent);
	}

	private void install(Intent intent) {
		String path = intent.getStringExtra("install");
		// An intent without the extra starts nothing.
		if (path != null) {
			installInSystem(path);
		}
	}

	private void installInSystem(String path) {
		Uri uri = Uri.fromFile(new File(path));
		Intent intent = new Intent();
		// A VIEW intent with the APK MIME type and a file URI lets the system choose the
		// installer. NEW_TASK starts it in a separate task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
