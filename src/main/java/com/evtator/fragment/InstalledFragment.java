/*
 * Builds the installed-apps page in code: a RelativeLayout holding a PinnedHeaderListView backed
 * by an InstalledAdapter, with one uninstall control button, and above it a full-size LinearLayout
 * overlay that starts hidden, is handed out through getMutiUpgradeLayout and hides itself when
 * tapped. The lifecycle callbacks forward to the adapter: scroll listening is attached at creation
 * and on resume and detached on pause and stop, start, stop and configuration changes are passed
 * on, and a connection change calls adapter.start. onDestroy destroys the adapter and clears the
 * field, which is why every later callback checks adapter for null. onShow records pager position
 * 1 as showing and gives the host's title indicator a page change listener whose methods do
 * nothing.
 */
package com.evtator.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixlevan.BasePagerActivity;
import com.ixlevan.R;
import com.ixlevan.Zds_ApkManage_Activity;
import com.evtator.adapter.InstalledAdapter;
import com.evtator.adapter.ManagePageAdapter;
import com.evtator.data.type.SortType;
import com.evtator.ui.widget.PinnedHeaderListView;
import com.evtator.ui.widget.item.ManagePageItem;

public class InstalledFragment extends BaseFragment {

    public static final String TAG = "InstalledFragment";
    public static final String INSTALLED_GUIDER = "InstalledGuider";
    public static final String MUTIUPGRADE_GUIDER = "MutiUpgradeGuider";
    private PinnedHeaderListView listView;
    private SortType sortType;
    private InstalledAdapter adapter;
    private RelativeLayout layout;
    private LinearLayout mutiUpgradeLayout;

    public String getTagName() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = new RelativeLayout(inflater.getContext());
        // The API level string is parsed to pick the sort order: above 7 (for example level 8)
        // sorts by LOCATION, while 7 or lower falls back to NAME_ASC.
        if (Integer.valueOf(Build.VERSION.SDK).intValue() > 7) {
            sortType = SortType.LOCATION;
        } else {
            sortType = SortType.NAME_ASC;
        }
        listView = new PinnedHeaderListView(inflater.getContext());
        adapter = new InstalledAdapter(inflater.getContext(), listView, sortType);
        // The selection-count callback has an empty body, so changes to the selected rows update
        // nothing on this page.
        adapter.setOnSelectedListChangedLinstener(new ManagePageAdapter.OnSelectedListChangedLinstener() {

            @Override
            public void onSelectedListChanged(int number) {

            }
        });
        listView.setAdapter(adapter);
        // Scroll listening starts once the adapter is bound to the list; onPause and onStop detach
        // it and onResume attaches it again.
        adapter.setOnScrollListener();
        // Each row click goes to the adapter with the row view cast to ManagePageItem; any
        // exception, including a failed cast, is caught and ignored, so a click never ends in a
        // crash.
        listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    adapter.onItemClicked(position, (ManagePageItem) view);
                } catch (Exception e) {
                }
            }
        });
        // The title and background arrays are parallel, so index 0 is the uninstall button, the
        // same index that setCtrlBtnOnClick uses below.
        listView.setCtrlBtnTitle(new String[]{
                inflater.getContext().getString(R.string.uninstall),
        }, new int[]{
                R.drawable.ufo_manager_common_button_bg
        });
        listView.setCtrlBtnOnClick(new View.OnClickListener() {

            public void onClick(View v) {
                adapter.uninstallSelected();
            }
        }, 0);
        layout.addView(listView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The overlay is added after the list with MATCH_PARENT params, so when it becomes visible
        // it covers the list; it starts GONE and a tap on it hides it again.
        mutiUpgradeLayout = new LinearLayout(getActivity());
        mutiUpgradeLayout.setVisibility(View.GONE);
        mutiUpgradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mutiUpgradeLayout.setVisibility(View.GONE);
            }
        });
        mutiUpgradeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(mutiUpgradeLayout, lp);
        return layout;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public LinearLayout getMutiUpgradeLayout() {
        return mutiUpgradeLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying and then nulling the adapter makes the later lifecycle and connection
        // callbacks skip it.
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        listView = null;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.cancelScrollListener();
        }

    }

    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setOnScrollListener();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.onConfigChange();
        }
    }

    @Override
    public void onShow() {
        // The static field is written before the activity lookup, so it is set even when the
        // fragment is detached.
        Zds_ApkManage_Activity.showingPagerPosition = 1;
        BasePagerActivity activity = (BasePagerActivity) getActivity();
        if (activity != null) {
            // Replaces whatever page change listener the title indicator had with one whose
            // methods all do nothing.
            activity.getTitlePageIndicator().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            adapter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.cancelScrollListener();
            adapter.onStop();
        }
    }

    @Override
    public void onConnectChange() {
        // A connection change restarts the adapter's work through start().
        if (adapter != null) {
            adapter.start();
        }
    }

    public interface OnSelectListChangedLinstener {

        public void onSelectListChanged(int number);

    }
}
