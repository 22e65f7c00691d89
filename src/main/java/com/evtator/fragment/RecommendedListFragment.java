/*
 * Shows a recommended list whose first row is a header holding a slideshow and four shortcut
 * images, each of which opens another screen. onCreateView builds that header and adds it to the
 * list. onStart wires two ResourcePaginatedList sources, slideData for the slideshow and data for
 * the list, registers this fragment as their change and error listener, and starts loading both.
 * The first visible row is saved in onPause and onSaveInstanceState, read back in onCreate, and
 * applied with setSelection at the end of onStart. onShow sets the scroll and refresh listeners,
 * and onDestroy releases data and the adapter.
 */
package com.evtator.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixlevan.BasePagerActivity;
import com.ixlevan.R;
import com.ixlevan.Ufo_CategoryActivity;
import com.ixlevan.Zds_OnlyHasList_Activity;
import com.ixlevan.Zds_Software_Detial_Activity;
import com.evtator.Constants;
import com.evtator.ZdsApp;
import com.evtator.adapter.ResourceListAdapter;
import com.evtator.adapter.SlideViewAdapter;
import com.evtator.data.api.Api;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.ResourceTO;
import com.evtator.net.UriHelper;
import com.evtator.ui.widget.CustomDragListView;
import com.evtator.ui.widget.SlideShowView;
import com.evtator.util.LOG;

/*
 * 游戏列表
 * 
 * 推荐
 * 
 */
public class RecommendedListFragment extends BaseListFragment implements
        Constants {

    public static final String TAG = "GameListFragment";
    private SlideShowView mSlideShowView = null;
    private ResourceListAdapter adapter;
    /**
     * Index of the first visible list row. It is written in onPause and onSaveInstanceState, read
     * from the saved bundle in onCreate, and passed to setSelection in onStart. Because the header
     * is row 0, a value of 0 scrolls back to the header.
     */
    private int position;
    private View tab = null;
    /**
     * Fixed relative query for the slideshow source; it is used only when slideData is still null
     * in onStart.
     */
    private String extensionUrl = "dir/extension?pn=1&ps=5&rt=0";

    // 滑动停止后重新投递的空任务
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }

    };
    // 监听listview的滑动改变
    private CustomDragListView.onScrollStateChangedListener scrollStatedChangedListener = new CustomDragListView.onScrollStateChangedListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Each scroll state change removes any pending runnable and posts it again 3000 ms
            // later on the app handler, so this listener never leaves more than one copy queued.
            // The cast requires the host to be a BasePagerActivity, and nothing is posted once the
            // fragment has no activity.
            BasePagerActivity activity = (BasePagerActivity) getActivity();
            if (activity != null) {
                ZdsApp.get().getHandler().removeCallbacks(runnable);
                ZdsApp.get().getHandler().postDelayed(runnable, 3000);
            }
        }
    };

    @Override
    public String getTagName() {
        Bundle arg = this.getArguments();
        // Uses the KEY_URL argument as the tag, so the fragment must be created with arguments
        // that hold it; with no arguments set, getArguments() returns null and this line throws.
        return arg.getString("KEY_URL");
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent so it can be added to the list as a header below. Its four
        // images get the click listeners declared after this method.
        tab = inflater.inflate(R.layout.ufo_recommend_tab, null);
        mSlideShowView = (SlideShowView) tab.findViewById(R.id.slideshowView);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ZdsApp.SCREEN_WIDTH / 16 * 9);
        mSlideShowView.setLayoutParams(rl);
        ((ImageView) tab.findViewById(R.id.category))
                .setOnClickListener(category);
        ((ImageView) tab.findViewById(R.id.activity))
                .setOnClickListener(activity);
        ((ImageView) tab.findViewById(R.id.necessary))
                .setOnClickListener(musthave);
        ((ImageView) tab.findViewById(R.id.ranking))
                .setOnClickListener(ranking);
        // Once the header is added it becomes row 0, and positions the list reports include it.
        // The item click handler in onStart uses getItemAtPosition and a type check so the header
        // row is skipped.
        getComponent_ListView().getListView().addHeaderView(tab);
        return view;
    }

    /*
     * 类别
     */
    private View.OnClickListener category = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(),
                    Ufo_CategoryActivity.class);
            // REORDER_TO_FRONT brings an existing instance of the target activity forward instead
            // of stacking a new one; all four shortcuts use it.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            Bundle data = new Bundle();
            intent.putExtras(data);
            startActivity(intent);
        }
    };
    /*
     * 运营
     */
    private View.OnClickListener activity = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(),
                    Zds_OnlyHasList_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            Bundle data = new Bundle();
            // The three shortcuts to Zds_OnlyHasList_Activity differ only in this KEY_ITEM value.
            data.putString("KEY_ITEM", "activity");
            intent.putExtras(data);
            startActivity(intent);
        }
    };
    /*
     * 必备
     */
    private View.OnClickListener musthave = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(),
                    Zds_OnlyHasList_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            Bundle data = new Bundle();
            data.putString("KEY_ITEM", "musthave");
            intent.putExtras(data);
            startActivity(intent);
        }
    };
    /*
     * 排行
     */
    private View.OnClickListener ranking = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(),
                    Zds_OnlyHasList_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            Bundle data = new Bundle();
            data.putString("KEY_ITEM", "ranking");
            intent.putExtras(data);
            startActivity(intent);
        }
    };

    @Override
    public void onShow() {
        BasePagerActivity activity = (BasePagerActivity) getActivity();
        if (activity != null) {

            // The scroll listener is set only when the KEY_DATA_TYPE_LISTENER argument is true; it
            // defaults to false when absent.
            if (shouldShowDangling()) {
                getComponent_ListView().setonScrollStateChangedListener(
                        scrollStatedChangedListener);
            }

            getArguments().getString("KEY_URL");

            // 下拉刷新
            getComponent_ListView().setCanDrag(false);

            // On refresh the indicator is closed first, and then data.refresh() reloads the list.
            getComponent_ListView().setonRefreshListener(
                    new CustomDragListView.OnRefreshListener() {

                        @Override
                        public void onRefresh() {
                            getComponent_ListView().onRefreshComplete();
                            data.refresh();
                        }
                    });
        }
    }

    private boolean shouldShowDangling() {
        return getArguments().getBoolean("KEY_DATA_TYPE_LISTENER", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LOG.luofan(TAG,
                "onSaveInstanceState"
                        + getComponent_ListView().getListView()
                                .getFirstVisiblePosition());
        // Stored under "position" so that onCreate can read it back when the fragment is
        // recreated.
        outState.putInt("position", getComponent_ListView().getListView()
                .getFirstVisiblePosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start there is no bundle, so position stays 0 and the list opens at the
        // header.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStart() {
        super.onStart();

        Bundle arg = this.getArguments();
        String url = arg.getString("KEY_URL");
        boolean bAutoLoadNextPage = arg.getBoolean("KEY_AUTO_LOAD_NEXT_PAGE");
        // Forces the rt query parameter of the list URL to 0; for example, a KEY_URL carrying rt=2
        // is requested with rt=0.
        Uri uri = UriHelper.replaceQueryParameter(Uri.parse(url), "rt", "0");

        // slideData and data are created only while null, so across a stop and a later start the
        // same sources are reused. The adapters and listener registrations are redone on each
        // start.
        if (slideData == null) {
            slideData = new ResourcePaginatedList(extensionUrl);
        }
        slideData.addDataChangedListener(this);
        slideData.addErrorListener(this);
        SlideViewAdapter slideAdapter = new SlideViewAdapter(slideData,
                mSlideShowView);
        mSlideShowView.setAdapter(slideAdapter);
        slideData.startLoadItems();

        Api api = ZdsApp.get().getDfeApi();
        if (data == null) {
            // The list source takes the API client and the bAutoLoadNextPage flag, which reads as
            // false when that argument is absent.
            data = new ResourcePaginatedList(api, uri.toString(),
                    bAutoLoadNextPage);
        }

        data.addDataChangedListener(this);
        data.addErrorListener(this);

        adapter = new ResourceListAdapter(data);
        getComponent_ListView().setAdapter(adapter);

        data.startLoadItems();

        getComponent_ListView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                            int position, long id) {

                        Intent intent = new Intent(getActivity(),
                                Zds_Software_Detial_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        Bundle data = new Bundle();
                        // The header row, and any other row that is not a ResourceTO, returns here
                        // before any activity starts or any click is logged.
                        Object clicked = parent.getItemAtPosition(position);
                        if (!(clicked instanceof ResourceTO)) {
                            return;
                        }
                        ResourceTO item = (ResourceTO) clicked;
                        data.putParcelable("KEY_ITEM", item);
                        intent.putExtras(data);
                        startActivity(intent);

                        // Logs a PV click with the item URI and this fragment's KEY_URL; this runs
                        // after the detail screen has been started.
                        ZdsApp.get()
                                .getAnalytics()
                                .logOnClick(
                                        "PV",
                                        null,
                                        UriHelper.getItemUri(item.id),
                                        getArguments().getString(
                                                "KEY_URL"));
                    }
                });

        adapter.registerLocalReceiver();
        // Restores the row saved in onPause or read from the bundle; a fresh fragment gets 0.
        listview.getListView().setSelection(position);
    }

    @Override
    public void onResume() {
        LOG.luofan(TAG, "onResume" + position);
        super.onResume();
        // Registers the adapter's local receiver again, pairing with the unregister call in
        // onPause.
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
        // Captured on every pause, so the next onStart scrolls back to the same row.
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
        // Only data and the adapter are released here; slideData is left as it is.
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
