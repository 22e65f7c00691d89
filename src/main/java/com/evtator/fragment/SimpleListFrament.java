/*
 * Shows one list of resources chosen by the KEY_ITEM argument, inside a Zds_OnlyHasList_Activity
 * whose navigation bar it uses. onStart builds the ResourcePaginatedList and its adapter once. The
 * argument's prefix picks the URL and whether ratings are shown. onStart then attaches the
 * adapter, the item click handler and the back button, and starts loading. The first visible row
 * is saved in onPause and restored in onStart, and onConnectChange reloads the data.
 */
package com.evtator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixlevan.Zds_OnlyHasList_Activity;
import com.ixlevan.Zds_Software_Detial_Activity;
import com.evtator.ZdsApp;
import com.evtator.adapter.ResourceListAdapter;
import com.evtator.data.api.Api;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.ResourceTO;
import com.evtator.net.UriHelper;
import com.evtator.provider.ProviderHelper;
import com.evtator.ui.widget.Component_ListView;
import com.evtator.ui.widget.Zds_TitleBar;

public class SimpleListFrament extends BaseListFragment {

    private ResourceListAdapter adapter;
    /**
     * Taken from the inflater in onCreateView and used for the detail intent and the upgradable
     * count query.
     */
    private Context context;
    String urlcatogory;
    int position;
    private ResourcePaginatedList data;
    private Zds_TitleBar navigationBar;
    boolean hasTitle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = inflater.getContext();
        // The cast throws ClassCastException if the host is any other activity type. The
        // navigation bar is read here so it is ready when onStart sets the back button.
        Zds_OnlyHasList_Activity activity = (Zds_OnlyHasList_Activity) getActivity();
        navigationBar = activity.getNavigationBar();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onStart() {
        super.onStart();

        urlcatogory = getArguments().getString("KEY_ITEM");
        Api api = ZdsApp.get().getDfeApi();
        // The source and adapter are built only on the first start; later starts reuse both.
        if (data == null) {
            // Matching is by prefix, so a value such as "activity_x" also takes this branch.
            // "activity" gets no page arguments, while ranking and musthave ask for page 1 at the
            // app's default page size. Any other value is passed on as a tag, and a null KEY_ITEM
            // throws here.
            if (urlcatogory.startsWith("activity")) {
                data = new ResourcePaginatedList(api,
                        UriHelper.getDynamicDirUri(urlcatogory), true);
                adapter = new ResourceListAdapter(data);
                adapter.setRating(false);
            } else if (urlcatogory.startsWith("ranking")) {
                data = new ResourcePaginatedList(api,
                        UriHelper.getDynamicDirUri(urlcatogory, 1, ZdsApp
                                .get().getDefaultPageSize()), true);
                adapter = new ResourceListAdapter(data);
                // Of the four branches, only the ranking list shows ratings.
                adapter.setRating(true);
            } else if (urlcatogory.startsWith("musthave")) {
                data = new ResourcePaginatedList(api,
                        UriHelper.getDynamicDirUri(urlcatogory, 1, ZdsApp
                                .get().getDefaultPageSize()), true);
                adapter = new ResourceListAdapter(data);
                adapter.setRating(false);
            } else {
                data = new ResourcePaginatedList(api,
                        UriHelper.getTagDetailUri(urlcatogory), true);
                adapter = new ResourceListAdapter(data);
                adapter.setRating(false);
            }
        }
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                    long id) {

                Intent intent = new Intent(context,
                        Zds_Software_Detial_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle data = new Bundle();
                // The cast assumes that the row at this position of the list's adapter is a
                // ResourceTO.
                ResourceTO item = (ResourceTO) getComponent_ListView()
                        .getAdapter().getItem(position);
                data.putParcelable("KEY_ITEM", item);
                intent.putExtras(data);
                startActivity(intent);
                // The click is logged only when both the app and its analytics object are present.
                // The second URI is built from the item's id as a tag detail URI.
                if ((ZdsApp.get() != null)
                        && (ZdsApp.get().getAnalytics() != null)) {
                    ZdsApp.get()
                            .getAnalytics()
                            .logOnClick("PV", null, UriHelper.getItemUri(item.id),
                                    UriHelper.getTagDetailUri(item.id));
                }
            }
        });

        data.startLoadItems();

        // The loading bar is hidden on every data change.
        data.addDataChangedListener(new OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                hideLoadingBar();
            }
        });

        // Restores the row saved in onPause; it is 0 on the first start.
        listview.setSelection(position);
        getNavigationBar().setBackBtnOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Zds_OnlyHasList_Activity) getActivity()).onBackPressed();
            }
        });

        adapter.registerLocalReceiver();
        // Refreshes the upgradable count on the navigation bar each time the fragment starts.
        notifyUpgradeCnt();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.registerLocalReceiver();
        }

    }

    public void notifyUpgradeCnt() {
        int cnt = ProviderHelper.getUpgradableCnt(context);
        navigationBar.setUpgradeCnt(cnt);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.unregisterLocalReceiver();
        }
        // Saved here and applied by setSelection in the next onStart.
        position = listview.getListView().getFirstVisiblePosition();

    }

    @Override
    public Component_ListView getComponent_ListView() {
        return listview;
    }

    public Zds_TitleBar getNavigationBar() {
        return navigationBar;
    }

    /**
     * Does nothing before the first onStart has created data.
     */
    public void refreshData() {
        if (data != null) {
            data.refresh();
        }
    }

    @Override
    public void onConnectChange() {
        refreshData();
    }
}
