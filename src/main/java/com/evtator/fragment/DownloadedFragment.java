/*
 * Shows the downloaded-package page. A vertical layout stacks a storage usage header, a
 * pinned-header list fed by DownloadedAdapter, and an empty-state view. Its single control button
 * deletes the selected entries through the adapter. The lifecycle callbacks forward to the
 * adapter: they attach its scroll listener in onCreateView and onResume, cancel it in onPause and
 * onStop, and onDestroy releases the adapter. onShow records this page's position in a static
 * field of Zds_ApkManage_Activity that DownloadingFragment also reads, and toGameDetail opens the
 * detail screen for one resource.
 */
package com.evtator.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixlevan.BasePagerActivity;
import com.ixlevan.R;
import com.ixlevan.Zds_ApkManage_Activity;
import com.ixlevan.Zds_Software_Detial_Activity;
import com.evtator.ZdsApp;
import com.evtator.adapter.DownloadedAdapter;
import com.evtator.adapter.ManagePageAdapter;
import com.evtator.data.to.ResourceTO;
import com.evtator.data.type.SortType;
import com.evtator.net.UriHelper;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.ui.widget.PinnedHeaderListView;
import com.evtator.ui.widget.Zds_NoApplication_Layout;
import com.evtator.ui.widget.item.ManagePageItem;
import com.evtator.ui.widget.item.zds_apk_storage_info_layout;
import com.evtator.util.PreferenceUitl;

public class DownloadedFragment extends BaseFragment
{
	public final static String			TAG			= "DownloadedFragment";
	public final static String DOWNLOADED_GUIDER = "downloaded_guider";

	private PinnedHeaderListView	listView;
	private DownloadedAdapter		adapter;
	private SortType				sortType;

	/**
	 * Becomes true the first time onShow finds an adapter while the service reports APKs still
	 * loading, and it stays true for the rest of this instance's life.
	 */
	private boolean					isToasted	= false;

	private Context mContext;

	@Override
	public String getTagName()
	{
		return TAG;
	}

	private zds_apk_storage_info_layout storageUsageDigest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mContext = inflater.getContext();

		PreferenceUitl.getInstance(getActivity()).getInt(TAG, 0);
		// The adapter below is always built with INSTALL_STATE ordering.
		sortType = SortType.INSTALL_STATE;

		listView = new PinnedHeaderListView(inflater.getContext());
		storageUsageDigest = new zds_apk_storage_info_layout(mContext);

		adapter = new DownloadedAdapter(inflater.getContext(), listView, sortType, storageUsageDigest, this);
		adapter.setOnSelectedListChangedLinstener(new ManagePageAdapter.OnSelectedListChangedLinstener()
		{
			@Override
			public void onSelectedListChanged(int listsize)
			{
				// Redraws every row after the selection changes so each row's selected state stays
				// current; the reported list size is not used.
				adapter.notifyDataSetChanged();
			}
		});

		listView.setAdapter(adapter);
		// Runs after setAdapter so the adapter is already attached; onResume attaches the listener
		// again after onPause or onStop has cancelled it.
		adapter.setOnScrollListener();

		listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The cast and the adapter call share one catch that ignores every exception, so a
				// click on a row that is not a ManagePageItem simply does nothing.
				try
				{
					adapter.onItemClicked(position, (ManagePageItem) view);
				}
				catch (Exception e)
				{
				}
			}
		});

		// One title and one background define a single control button at index 0, which the
		// listener set below binds to deleteApks.
		listView.setCtrlBtnTitle(	new String[] { mContext.getString(R.string.delete), },
											new int[] {
												R.drawable.ufo_manager_common_button_bg, });


		listView.setCtrlBtnOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				deleteApks();
			}
		}, 0);
		LinearLayout rootLayout = new LinearLayout(mContext);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(storageUsageDigest);
		rootLayout.addView(listView);

		noApplicationLayout = new Zds_NoApplication_Layout(getActivity());

		noApplicationLayout.setText(mContext.getString(R.string.no_package));
		noApplicationLayout.setVisibility(View.GONE);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The left, top and right margins are 20 scaled by SCALE_X and truncated to int, so a
		// SCALE_X of 1.5 gives 30 pixels; the bottom margin is 0.
		params.setMargins((int) (20 * ZdsApp.SCALE_X), (int) (20 * ZdsApp.SCALE_X),
				(int) (20 * ZdsApp.SCALE_X), 0);
		rootLayout.addView(noApplicationLayout, params);
		// The page starts with the list visible and the empty-state view gone, until
		// showNoApplicationLayout finds the adapter empty.
		hideNoApplicationLayout();
		return rootLayout;
	}

	private Zds_NoApplication_Layout noApplicationLayout;

	public void showNoApplicationLayout()
	{
		// The views change only when the adapter exists and holds zero rows and the empty view has
		// been built; in any other case nothing changes.
		if (adapter != null && adapter.getCount() == 0 && noApplicationLayout != null)
		{
			listView.setVisibility(View.GONE);
			noApplicationLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideNoApplicationLayout()
	{
		listView.setVisibility(View.VISIBLE);
		if (noApplicationLayout != null)
		{
			noApplicationLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The null check lets onDestroy run after the adapter has already been released. The
		// adapter and list references are then dropped so the fragment no longer holds them.
		if (adapter != null)
		{
			adapter.destroy();
			adapter = null;
		}
		listView = null;
	}

	/* *************************************************************************************
	 * Layout Operations
	 * *************************************************************************************
	 */

	private void selectAll()
	{
		// These helpers only forward to the adapter, which keeps the selected set.
		adapter.selectAll();
	}

	private void invert()
	{
		adapter.invert();
	}

	private void deleteApks()
	{
		adapter.deleteSelected();
	}

	private void installApks()
	{
		adapter.installSelected();
	}

	/* *************************************************************************************
	 * PagerActivity events
	 * *************************************************************************************
	 */

	@Override
	public void onShow()
	{
		// Other code reads this static shared value;
		// DownloadingFragment.unlockRequestedOrientation acts only when it is not 0.
		Zds_ApkManage_Activity.showingPagerPosition = 2;
		BasePagerActivity activity = (BasePagerActivity) getActivity();
		if (activity != null)
		{
			// Installs a page-change listener whose three callbacks are all empty.
			activity.getTitlePageIndicator().setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageSelected(int pos)
				{
				}
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
				{
				}

				@Override
				public void onPageScrollStateChanged(int pos)
				{
				}
			});

			if (!isToasted && adapter != null && ZdsService.getInstance() != null && ZdsService.getInstance().isApksLoading())
			{
				isToasted = true;
			}

		}
	}

	/* *************************************************************************************
	 * Activity state events
	 * *************************************************************************************
	 */

	@Override
	public void onResume()
	{
		super.onResume();
		if (adapter != null)
		{
			adapter.setOnScrollListener();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (adapter != null)
		{
			adapter.cancelScrollListener();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		adapter.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		if (adapter != null)
		{
			adapter.cancelScrollListener();
			adapter.onStop();
		}
	}

	public void toGameDetail(ResourceTO resTO)
	{
		Intent intent = new Intent(getActivity(), Zds_Software_Detial_Activity.class);
		// REORDER_TO_FRONT brings an existing detail activity in the task to the front instead of
		// stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		// The resource travels as a Parcelable under "KEY_ITEM", so the detail screen must read it
		// with that same key.
		bundle.putParcelable("KEY_ITEM", resTO);
		intent.putExtras(bundle);
		startActivity(intent);
		// Logs the page view with the item's URI built from its id, tagged with this page's source
		// name.
		ZdsApp.get().getAnalytics().logOnClick("PV", null, UriHelper.getItemUri(resTO.id), "DOWNLOADED_FRAGMENT");
	}

	@Override
	public void onConnectChange()
	{
		if (adapter != null)
		{
			// On a connectivity change the adapter starts again; without an adapter the call is
			// skipped.
			adapter.start();
		}
	}
}
