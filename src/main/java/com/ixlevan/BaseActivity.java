package com.ixlevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evtator.ZdsApp;
import com.evtator.broadcast.BroadcastConstant;
import com.evtator.util.DialogHelper;
import com.evtator.util.LOG;

/**
 * Base of the store's screens. The activity in front answers the exit-dialog broadcast with the
 * exit dialog; the exit broadcast closes every screen. Without external storage the storage
 * dialog shows on resume.
 */
public abstract class BaseActivity extends FragmentActivity {

	/** True while the exit dialog is up; the dialog's cancel button clears it. */
	public static boolean isExit = false;

	private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean inFront = ZdsApp.get().getActivity() == BaseActivity.this;
			if (BroadcastConstant.SHOW_EXIT_DIALOG.equals(intent.getAction())) {
				if (inFront && !isExit) {
					isExit = true;
					DialogHelper.showExitDialog(BaseActivity.this);
				}
			} else {
				isExit = false;
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(BroadcastConstant.SHOW_EXIT_DIALOG);
		filter.addAction(BroadcastConstant.EXIT);
		ZdsApp.get().registerLocalReceiver(filter, exitReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LOG.luofan("BaseActivity", "onResume" + ZdsApp.get().hasAvailableExternalStorage());
		if (!ZdsApp.get().hasAvailableExternalStorage()) {
			DialogHelper.showSDcardDialog(this);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DialogHelper.onConfigurationChanged();
	}

	@Override
	protected void onDestroy() {
		LOG.luofan("BaseActivity", "onDestroy");
		ZdsApp.get().unregisterLocalReceiver(exitReceiver);
		super.onDestroy();
	}
}
