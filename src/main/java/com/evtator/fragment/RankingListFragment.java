/*
 * Shows a paginated ranking list loaded from the URL in the fragment arguments and opens a list
 * activity for the tapped entry. onStart creates a ResourcePaginatedList from "KEY_URL" and
 * "KEY_AUTO_LOAD_NEXT_PAGE" only if none exists yet, registers the fragment as data and error
 * listener, binds a fresh adapter, starts loading and scrolls back to the saved position. The
 * first visible row is saved on pause and in instance state and read back in onCreate. onShow
 * makes the host navigation bar's refresh button reload the list, and onDestroy unregisters
 * listeners and destroys the adapter.
 */
package com.evtator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixlevan.BasePagerActivity;
import com.ixlevan.Zds_OnlyHasList_Activity;
import com.evtator.Constants;
import com.evtator.ZdsApp;
import com.evtator.adapter.ResourceListAdapter;
import com.evtator.data.api.Api;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.ResourceTO;
import com.evtator.net.UriHelper;
import com.evtator.util.LOG;

public class RankingListFragment extends BaseListFragment implements Constants {

    private final static String TAG = "RankingListFragment";

    private int position;
    private ResourceListAdapter adapter;

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void onShow() {
        BasePagerActivity activity = (BasePagerActivity) getActivity();
        if (activity != null) {
			// The refresh button acts on the shared data list that onStart creates.
			activity.getNavigationBar().setRefreshOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					data.refresh();
				}
			});
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the first visible row saved by onSaveInstanceState, so the list reopens where
        // it was.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", getComponent_ListView().getListView().getFirstVisiblePosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getComponent_ListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), Zds_OnlyHasList_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Bundle args = new Bundle();
				// The tapped entry comes from the list's own adapter at the clicked position.
				ResourceTO item = (ResourceTO) getComponent_ListView().getAdapter().getItem(position);
                args.putParcelable("KEY_ITEM", item);
                // The next screen loads the entry's directory from page 1 with the app's default
                // page size and loads further pages on its own.
                args.putString("KEY_URL", UriHelper.getDynamicDirUri(item.id, 1, ZdsApp.get().getDefaultPageSize()));
                args.putBoolean("KEY_AUTO_LOAD_NEXT_PAGE", true);

                intent.putExtras(args);

                startActivity(intent);
                // The click is logged with the entry's directory URI without paging and with this
                // fragment's own source URL.
                ZdsApp.get().getAnalytics().logOnClick("PV", null, UriHelper.getDynamicDirUri(item.id), getArguments().getString("KEY_URL"));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        String url = getArguments().getString("KEY_URL");
        boolean autoLoadNextPage = getArguments().getBoolean("KEY_AUTO_LOAD_NEXT_PAGE");

        Api dfeApi = ZdsApp.get().getDfeApi();

        // The data list is kept from one start to the next, so returning from another screen
        // reuses what was loaded; the adapter is rebuilt each time.
        if (data == null) {
            data = new ResourcePaginatedList(dfeApi, url, autoLoadNextPage);
        }

        data.addDataChangedListener(this);
        data.addErrorListener(this);

        adapter = new ResourceListAdapter(data);
        getComponent_ListView().setAdapter(adapter);

        data.startLoadItems();
        // The selection is set after the adapter is bound, scrolling to the row saved in onPause
        // or in instance state.
        getComponent_ListView().setSelection(position);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here so the next onStart can restore the scroll position.
        position = getComponent_ListView().getListView().getFirstVisiblePosition();

    }

    @Override
    public void onDestroy() {
        LOG.dev(TAG, "onDestroy");
        // Listeners are unregistered before the reference is dropped, and the adapter is then
        // destroyed, before the superclass teardown runs.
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
