/*
 * Shows a paged, scrollable list of resources loaded from the URL in the "KEY_URL" argument, with
 * its "rt" query parameter replaced by the app's current soft type. onStart builds the
 * ResourcePaginatedList if none exists yet and a new adapter over it. It registers this fragment
 * as data and error listener, starts loading and scrolls back to the saved row. Tapping a row
 * opens the detail activity with that item under "KEY_ITEM". The first visible row is saved in
 * onPause and onSaveInstanceState, the adapter's receiver follows onResume and onPause, and
 * onDestroy releases the list and the adapter.
 */
package com.evtator.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixlevan.BasePagerActivity;
import com.ixlevan.Zds_Software_Detial_Activity;
import com.evtator.Constants;
import com.evtator.ZdsApp;
import com.evtator.adapter.ResourceListAdapter;
import com.evtator.data.api.Api;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.ResourceTO;
import com.evtator.net.UriHelper;
import com.evtator.ui.widget.CustomDragListView;
import com.evtator.util.LOG;

public class GameListFragment extends BaseListFragment implements Constants {

	/**
	 * First visible row, restored from saved state in onCreate, updated in onPause and applied at
	 * the end of onStart.
	 */
	private int position;
	private ResourceListAdapter adapter;

	private boolean isRating = true;

	public static final String TAG = "GameListFragment";

	@Override
	public String getTagName() {
		// The source URL serves as the tag, so lists with different sources get different tags.
		Bundle arguments = getArguments();

		return arguments.getString("KEY_URL");
	}

	@Override
	public void onShow() {

		BasePagerActivity activity = (BasePagerActivity) getActivity();
		if (activity != null) {
			Bundle arguments = getArguments();
			//判断是否可以下拉更新
			if (arguments.getString("KEY_URL").contains("dir/latest")) {
				getComponent_ListView().setCanDrag(true);
			} else {
				getComponent_ListView().setCanDrag(false);
			}
			//下拉更新事件
			getComponent_ListView().setonRefreshListener(new CustomDragListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// The drag indicator is closed at once; the reload itself goes through
					// data.refresh().
					getComponent_ListView().onRefreshComplete();
					data.refresh();
				}
			});
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LOG.luofan(TAG, "onSaveInstanceState" + getComponent_ListView().getListView().getFirstVisiblePosition());
		// Stored under "position", which onCreate reads back.
		outState.putInt("position", getComponent_ListView().getListView().getFirstVisiblePosition());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("position");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		Bundle arguments = getArguments();
		String url = arguments.getString("KEY_URL");
		// Example: with the current soft type 3, a URL carrying "rt=1" is requested with "rt=3".
		Uri uri = UriHelper.replaceQueryParameter(Uri.parse(url), "rt", String.valueOf(ZdsApp.get().getCurrentSoftType()));

		Api dfeApi = ZdsApp.get().getDfeApi();
		// An existing list is kept across onStop and onStart, but a new adapter is built over it
		// on every onStart.
		if (data == null) {
			data = new ResourcePaginatedList(dfeApi, uri.toString(), true);
		}
		adapter = new ResourceListAdapter(data);
		isRating = arguments.getBoolean("KEY_IS_RATING");
		adapter.setRating(isRating);
		

		data.addDataChangedListener(this);
		data.addErrorListener(this);

		getComponent_ListView().setAdapter(adapter);
		data.startLoadItems();
		getComponent_ListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
				
				Intent i = new Intent(getActivity(), Zds_Software_Detial_Activity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Bundle bundle = new Bundle();

				// The row's item is read from the list view's adapter and passed under the same
				// "KEY_ITEM" key that GameDetaiFragment reads from its arguments.
				ResourceTO item = (ResourceTO) getComponent_ListView().getAdapter().getItem(pos);
				bundle.putParcelable("KEY_ITEM", item);
				i.putExtras(bundle);
				startActivity(i);

				ZdsApp.get().getAnalytics().logOnClick("PV", null, UriHelper.getItemUri(item.id), getArguments().getString("KEY_URL"));

			}

		});
		adapter.registerLocalReceiver();
		// Restores the scroll to the row saved earlier; it is 0 on a first start.
		listview.getListView().setSelection(position);
	}

	@Override
	public void onResume() {
		LOG.luofan("GameListFragment", "onResume" + position);
		super.onResume();
		if (adapter != null) {
			adapter.registerLocalReceiver();
		}
	}

	@Override
	public void onPause() {
		LOG.dev(TAG, "onPause");
		super.onPause();
		if (adapter != null) {
			adapter.unregisterLocalReceiver();
		}
		position = listview.getListView().getFirstVisiblePosition();
	}

	@Override
	public void onStop() {
		LOG.dev(TAG, "onStop");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		LOG.dev(TAG, "onDestroy");

		// Listeners are removed before the list is dropped, so no callback reaches this fragment
		// after destruction.
		if (data != null) {
			data.unregisterAll();
			data = null;
		}

		if (adapter != null) {
			adapter.destory();
			adapter = null;
		}

		super.onDestroy();
	}

}
