/*
 * Shows a screen whose single text view reports whether a computer is connected. onCreate
 * registers a receiver for the connected and connection-closed actions with the application's
 * local receiver registry, and onDestroy removes it, so updates arrive only while the activity
 * exists. onResume sets the starting text from the launch extras, and each later broadcast
 * overwrites it. A closed connection also leaves the screen.
 */
package com.ixlevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tordabex.utils.Configure;
import com.evtator.ZdsApp;

public class Zds_Connectivity_Activity extends SimpleActivity {
	/**
	 * Assigned only in getDetailView, so onResume and the receiver depend on that view having been
	 * built first.
	 */
	private TextView impromtTv;

	@Override
	protected View getDetailView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.zds_connectivity_scrollview, null);
		impromtTv = (TextView) view.findViewById(R.id.zds_connectivity_connectindicator_tv);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerConnnectStateReceiver();
	}

	@Override
	public void onDestroy() {
		unregisterConnectStateReceiver();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getNavigationBar().setAboutStyle();
		getNavigationBar().setTitle(getString(R.string.connect_computer));

		Bundle bundle = getIntent().getExtras();
		// No extras gives the assistant prompt, and extras with type "normal" give the
		// not-connected text. Any other type leaves the text as it was.
		if (bundle == null) {
			impromtTv.setText(getString(R.string.connect_pc_assistant));
		} else if (bundle.getString("type").equals("normal")) {
			impromtTv.setText(getString(R.string.connect_not_connected));
		}

	}

	private void registerConnnectStateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ZDS_PC_CONNECTED");
		filter.addAction("ZDS_PC_CLOSECONNECTED");
		ZdsApp.get().registerLocalReceiver(filter, connectStateReceiver);
	}

	private void unregisterConnectStateReceiver() {
		ZdsApp.get().unregisterLocalReceiver(connectStateReceiver);
	}

	BroadcastReceiver connectStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ZDS_PC_CONNECTED")) {
				Toast.makeText(getApplicationContext(), getString(R.string.connect_is_right_connected) + Configure.isConnect, Toast.LENGTH_LONG);

				impromtTv.setText(getString(R.string.connect_connected_to_computer));
			} else if (intent.getAction().equals("ZDS_PC_CLOSECONNECTED")) {
				impromtTv.setText(getString(R.string.connect_not_connected_to_computer));
				// Leaves the screen as soon as the computer disconnects, after showing the
				// disconnected text.
				onBackPressed();
			}
		}
	};

}
