/*
 * Builds a screen that lists entries from an UpdateAdapter under a title bar, with one control
 * button that calls upgradeSelected() and an empty-state layout stacked over the list in the same
 * RelativeLayout. The adapter is created in onCreate and follows the activity's onStart/onStop. A
 * receiver registered on the application context in onResume and removed in onPause switches
 * between the list and the empty layout on the refresh action. The empty layout appears only once
 * the adapter reports it is loaded and holds zero items; hiding it always makes the list visible
 * again.
 */
package com.ixlevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtator.ZdsApp;
import com.evtator.adapter.UpdateAdapter;
import com.evtator.data.type.SortType;
import com.evtator.ui.widget.ManageListView;
import com.evtator.ui.widget.Zds_NoApplication_Layout;
import com.evtator.ui.widget.Zds_TitleBar;
import com.evtator.ui.widget.item.ManagePageItem;

public class Ufo_UpdateActivity extends TitlebarActivity {
	private ManageListView updateList;
	private UpdateAdapter adapter;

	private Zds_NoApplication_Layout noApplicationLayout;
	
	/**
	 * Intent action the receiver reacts to; the filter also matches connectivity changes, but
	 * onReceive ignores any action other than this one.
	 */
	private static final String ACTION_REFRESH_SHAKELAYOUT = "refresh_shakelayout";
	
	/**
	 * Boolean extra on the refresh broadcast; when it is missing the receiver treats it as true
	 * and tries to show the empty layout.
	 */
	private static final String SHOWSHAKELAYOUT = "showshakelayout";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.ufo_update_activity, null);

		bar = (Zds_TitleBar) view.findViewById(R.id.titlebar);
		bar.setAboutStyle();
		bar.setTitle(getResources().getString(R.string.ufo_update_app));
		noApplicationLayout = new Zds_NoApplication_Layout(this);
		noApplicationLayout.setText(getResources().getString(
				R.string.ufo_no_update_app));
		// Both the empty layout and the list start invisible, so nothing shows until a refresh
		// broadcast calls showShakeLayout or hideShakeLayout.
		noApplicationLayout.setVisibility(View.INVISIBLE);
		
		RelativeLayout rootLayout = (RelativeLayout) view.findViewById(R.id.rlview);
		
		updateList = new ManageListView(this);
		updateList.setVisibility(View.INVISIBLE);
		SortType sortType;
		// Above API 7 (ECLAIR_MR1) entries are sorted by LOCATION; on API 7 and below they fall
		// back to NAME_ASC.
		if(android.os.Build.VERSION.SDK_INT >Build.VERSION_CODES.ECLAIR_MR1){
			sortType = SortType.LOCATION;
		}
		else{
			sortType = SortType.NAME_ASC;
		}
		adapter = new UpdateAdapter(this, sortType);
		// A single control button is declared here; its index 0 is the one that receives the click
		// listener set below.
		updateList.setCtrlBtnTitle(
				new String[] { getResources().getString(R.string.update) },
				new int[] { R.drawable.ufo_manager_common_button_bg });

		updateList.setAdapter(adapter);
		rootLayout.addView(updateList, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		// Added after the list so it is drawn on top of it when both occupy the full parent.
		rootLayout.addView(noApplicationLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		setContentView(view);

		updateList.setCtrlBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.upgradeSelected();
			}

		}, 0);

		updateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The cast requires every row view produced by UpdateAdapter to be a
				// ManagePageItem.
				adapter.onItemClicked(position, (ManagePageItem) view);
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (adapter != null){ 
			adapter.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (adapter != null) {
			adapter.onStop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause so the pair stays balanced; unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		registerShakeReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterShakeReceiver();
	}

	private BroadcastReceiver refreshShakeLayout = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_REFRESH_SHAKELAYOUT)) {
				boolean show = intent.getBooleanExtra(SHOWSHAKELAYOUT, true);
				if (show) {
					showShakeLayout();
				} else {
					hideShakeLayout();
				}
			}
		}

	};
    
    public void showShakeLayout() {
		// The empty layout is shown only when the adapter has finished loading and has zero items;
		// otherwise the call leaves visibility unchanged.
		if (adapter != null && adapter.isLoaded()
				&& adapter.getCount() == 0 && noApplicationLayout != null) {
			updateList.setVisibility(View.INVISIBLE);
			noApplicationLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideShakeLayout() {
		updateList.setVisibility(View.VISIBLE);
		if (noApplicationLayout != null)
			noApplicationLayout.setVisibility(View.INVISIBLE);
	}
    
	private void registerShakeReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(ACTION_REFRESH_SHAKELAYOUT);
		ZdsApp.get().registerReceiver(refreshShakeLayout, intentFilter);
	}

	private void unregisterShakeReceiver() {
		ZdsApp.get().unregisterReceiver(refreshShakeLayout);
	}
}
