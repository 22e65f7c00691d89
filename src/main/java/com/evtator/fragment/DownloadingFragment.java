/*
 * Shows the in-progress download page inside a RelativeLayout. An empty-state view is added first
 * and a ManageListView backed by DownloadingAdapter goes on top of it, ordered by ascending date.
 * Three control buttons pause, continue and cancel the selected package keys by calling
 * ProviderHelper, and each of them filters the keys by the status the adapter reports. Which of
 * the two views is shown is decided by broadcasts. The static refreshShakeLayout method sends one
 * app-wide, and a receiver that is registered only between onResume and onPause toggles the views.
 * Separate helpers lock the activity's orientation and later re-apply it from a background thread.
 */
package com.evtator.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.BasePagerActivity;
import com.ixlevan.R;
import com.ixlevan.Zds_ApkManage_Activity;
import com.evtator.ZdsApp;
import com.evtator.adapter.DownloadingAdapter;
import com.evtator.adapter.ManagePageAdapter;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.data.type.SortType;
import com.evtator.provider.ProviderHelper;
import com.evtator.ui.widget.ManageListView;
import com.evtator.ui.widget.Zds_NoApplication_Layout;
import com.evtator.ui.widget.item.ManagePageItem;
import com.evtator.util.LOG;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadingFragment extends BaseFragment
{
	public final static String	TAG				= "DownloadingFragment";

	private ManageListView		listView;
	/**
	 * Root container returned from onCreateView; the empty-state view and the list are both its
	 * direct children.
	 */
	private RelativeLayout layout;
	private DownloadingAdapter	adapter;
	private Context				context;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		context = inflater.getContext();
		layout = new RelativeLayout(inflater.getContext());
		noApplicationLayout = new Zds_NoApplication_Layout(getActivity());
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParam.setMargins((int) (20 * ZdsApp.SCALE_X), (int) (20 * ZdsApp.SCALE_X), (int) (20 * ZdsApp.SCALE_X), 0);
		// The empty view is added before the list, so the list, added later in
		// initDownMgrListView, is drawn above it.
		layout.addView(noApplicationLayout, layoutParam);
		// Both views start hidden, because initDownMgrListView also makes the list invisible; a
		// later show or hide call chooses which one appears.
		noApplicationLayout.setVisibility(View.INVISIBLE);
		initDownMgrListView(inflater);
		return layout;
	}

	@Override
	public String getTagName()
	{
		return TAG;
	}

	public ListView getListView()
	{
		return listView.getListView();
	}

	private void initDownMgrListView(final LayoutInflater inflater)
	{
		// The adapter always lists downloads by ascending date.
		SortType sortType = SortType.DATE_ASC;
		/* listView */
		listView = new ManageListView(inflater.getContext());

		TextView footView = new TextView(inflater.getContext());
		// The footer's height is 80 scaled through the list's X factor; passing false as
		// isSelectable to addFooterView keeps taps on it from counting as item clicks.
		footView.setHeight(listView.getIntForScalX(80));
		footView.setFocusable(false);
		listView.getListView().addFooterView(footView, null, false);
		layout.addView(listView);

		adapter = new DownloadingAdapter(context, sortType);
		listView.setAdapter(adapter);
		adapter.setOnSelectedListChangedLinstener(new ManagePageAdapter.OnSelectedListChangedLinstener()
		{
			@Override
			public void onSelectedListChanged(int listsize)
			{
			}
		});
		listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				try
				{
					adapter.onItemClicked(position, (ManagePageItem) view);
				}
				catch (Exception e)
				{
				}
			}
		});

		// Three titles and three backgrounds make buttons 0, 1 and 2, and the setCtrlBtnOnClick
		// calls below bind them to pause, continue and cancel; both arrays must stay the same
		// length.
		listView.setCtrlBtnTitle(new String[] { inflater.getContext().getString(R.string.pause),
				inflater.getContext().getString(R.string.button_continue), inflater.getContext().getString(R.string.cancel) },
				new int[] { R.drawable.ufo_manager_common_button_bg, R.drawable.ufo_manager_common_button_bg,
						R.drawable.ufo_manager_common_button_bg });

		listView.setCtrlBtnOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Pause does anything only in network mode. Keys whose status is PAUSED or INITING
				// are skipped: with "a" in any other status and "b" PAUSED, only "a" is sent.
				if(ZdsApp.get().isNetworkMode()){
					List<String> effectivePackages = new ArrayList<String>();
					for (String key : adapter.getmSelectedKeys())
					{
						ManagedItemStatus status = adapter.getManagedItemStatus(key);
						if (status != ManagedItemStatus.PAUSED && status != ManagedItemStatus.INITING)
						{

							effectivePackages.add(key);
						}
					}

					// The selection is cleared only when at least one key survives the filter;
					// otherwise it stays as it was.
					if (effectivePackages.size() > 0)
					{
						adapter.cleanSelected();
						ProviderHelper.pauseDownlaod(context, effectivePackages.toArray(new String[effectivePackages.size()]));
					}
				}
			}
		}, 0);

		listView.setCtrlBtnOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<String> effectivePackages = new ArrayList<String>();
				// Continue sends every selected key whatever its status; the status is looked up
				// only to be logged.
				for (String key : adapter.getmSelectedKeys())
				{
					ManagedItemStatus status = adapter.getManagedItemStatus(key);
					LOG.luofan("status", "status" + status);
					effectivePackages.add(key);
				}

				if (effectivePackages.size() > 0)
				{
					LOG.luofan("\u7ee7\u7eed", effectivePackages.size() + "keys" + adapter.getmSelectedKeys());
					adapter.cleanSelected();
					ProviderHelper.resumeDownlaoding(context, effectivePackages.toArray(new String[effectivePackages.size()]));
				}
			}
		}, 1);

		listView.setCtrlBtnOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<String> effectivePackages = new ArrayList<String>();

				// The iterator removes every visited key from the collection returned by
				// getmSelectedKeys, even the INITING keys that are left out of the cancel request.
				Iterator<String> iter = adapter.getmSelectedKeys().iterator();
				while (iter.hasNext())
				{
					String key = iter.next();
					ManagedItemStatus status = adapter.getManagedItemStatus(key);
					if (status != ManagedItemStatus.INITING) effectivePackages.add(key);
					iter.remove();
				}

				if (effectivePackages.size() > 0)
				{
					adapter.cleanSelected();
					ProviderHelper.removeDownlaoding(context, effectivePackages.toArray(new String[effectivePackages.size()]));
				}
			}
		}, 2);
		// The first display starts with nothing selected.
		adapter.cleanSelected();

		listView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// A ListView keeps one item-click listener, so this one replaces the listener set in
		// initDownMgrListView; it checks the view type before casting and logs any failure.
		listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (view instanceof ManagePageItem)
				{
					try
					{
						adapter.onItemClicked(position, (ManagePageItem) view);
					}
					catch (Exception e)
					{
						LOG.dev(TAG, e.getMessage(), e);
					}
				}
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	public void showShakeLayout()
	{
		// The isLoaded check keeps the current views until the adapter reports that loading has
		// finished, so an empty list that is still loading does not show the empty state.
		if (adapter != null && adapter.isLoaded() && adapter.getCount() == 0 && noApplicationLayout != null)
		{
			listView.setVisibility(View.INVISIBLE);
			noApplicationLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideShakeLayout()
	{
		listView.setVisibility(View.VISIBLE);
		if (noApplicationLayout != null)
		{
			noApplicationLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (adapter != null) adapter.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		if (adapter != null) adapter.onStop();
		LOG.dev(TAG, "onStop");
		LOG.luofan(TAG, "onStop");
	}

	@Override
	public void onDestroy()
	{
		// References are dropped and the containers emptied before super.onDestroy; the later show
		// and hide methods use listView without a check, so they must not run after this.
		adapter = null;
		listView = null;
		if(noApplicationLayout != null)
		{
			noApplicationLayout.removeAllViews();
		}
		noApplicationLayout = null;
		if(layout != null)
		{
			layout.removeAllViews();
		}
		layout = null;
		super.onDestroy();
	}

	@Override
	public void onShow()
	{
		BasePagerActivity activity = (BasePagerActivity) getActivity();
		if (activity != null)
		{
			BasePagerActivity baseActivity = (BasePagerActivity) getActivity();
			baseActivity.getTitlePageIndicator().setOnPageChangeListener(new ViewPager.OnPageChangeListener()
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
		}
	}

	/*
	 * *************************************************************************************
	 * Activity state events
	 * **************************
	 * ***********************************************************
	 */

	@Override
	public void onResume()
	{
		super.onResume();
		registerShakeReceiver();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		unregisterShakeReceiver();
	}

	private Zds_NoApplication_Layout noApplicationLayout;

	/* ----------- Shake layout start ---------- */

	private static final String	ACTION_REFRESH_SHAKELAYOUT	= "refresh_shakelayout";
	private static final String	SHOWSHAKELAYOUT		= "showshakelayout";

	/**
	 * Only the refresh action changes the views. CONNECTIVITY_ACTION broadcasts also reach this
	 * receiver but fail the action check. A refresh intent without the extra defaults to true and
	 * shows the empty state when it applies.
	 */
	private BroadcastReceiver	refreshShakeLayout		= new BroadcastReceiver()
														{
															@Override
															public void onReceive(Context context, Intent intent)
															{
																if (intent.getAction()
																		.equals(ACTION_REFRESH_SHAKELAYOUT))
																{
																	boolean isShowShakeLayout = intent.getBooleanExtra(SHOWSHAKELAYOUT,
																			true);
																	if (isShowShakeLayout)
																	{
																		showShakeLayout();
																	}
																	else
																	{
																		hideShakeLayout();
																	}

																}
															}
														};

	/**
	 * The receiver is registered on the application context in onResume and removed in onPause, so
	 * only a resumed instance reacts to broadcasts.
	 */
	private void registerShakeReceiver()
	{
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(ACTION_REFRESH_SHAKELAYOUT);
		ZdsApp.get().registerReceiver(refreshShakeLayout, filter);
	}

	/**
	 * This must stay paired with registerShakeReceiver, because Context.unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	private void unregisterShakeReceiver()
	{
		ZdsApp.get().unregisterReceiver(refreshShakeLayout);
	}

	protected void lockRequestedOrientation()
	{
		final Activity activity = this.getActivity();
		// Port mode locks to portrait. Otherwise the release string is read at index 0 and index
		// 2: "2.1" gives "2" and "1" and takes the delayed path, while "4.4" applies landscape at
		// once.
		if (ZdsApp.get().isPortMode())
		{
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			try
			{
				String value = Build.VERSION.RELEASE;
				String first = String.valueOf(value.charAt(0));
				String third = String.valueOf(value.charAt(2));

				// On 1.x and 2.0-2.2 the orientation change is applied after a short delay
				if ("1".equals(first) || ("2".equals(first) && ("0".equals(third) || "1".equals(third) || "2".equals(third))))
				{
					new Thread()
					{
						@Override
						public void run()
						{
							try
							{
								sleep(200);
							}
							catch (InterruptedException e)
							{
							}

							activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
						};
					}.start();
				}
				else
				{
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}
			}
			catch (Exception e)
			{
				// Any parse failure still applies sensor landscape at once; a release string
				// shorter than three characters, such as "9", throws at charAt(2) and lands here.
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}
	}

	protected void unlockRequestedOrientation()
	{
		// The orientation is re-applied one second later on a new thread, and only when the static
		// pager position is not 0.
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					sleep(1000);
				}
				catch (InterruptedException e)
				{
				}

				if (Zds_ApkManage_Activity.showingPagerPosition != 0)
				{
					FragmentActivity activity = getActivity();
					// getActivity is checked because the fragment may have been detached during
					// the one-second wait; the activity's current requested orientation is then
					// set again.
					if (activity != null) activity.setRequestedOrientation(activity.getRequestedOrientation());
				}
			}
		}.start();
	}

	/**
	 * Sends the toggle to any instance that is registered at that moment; true asks for the empty
	 * state and false shows the list.
	 */
	public static void refreshShakeLayout(boolean isShowShakeLayout)
	{
		Intent intent = new Intent(ACTION_REFRESH_SHAKELAYOUT);
		intent.putExtra(SHOWSHAKELAYOUT, isShowShakeLayout);
		ZdsApp.get().sendBroadcast(intent);
	}

	/* ----------- Shake layout end ---------- */

	@Override
	public void onConnectChange(){
		// On a connectivity change the adapter starts again, but only while it has not been
		// released by onDestroy.
		if(adapter!=null){
			adapter.start();
		}
	}
}
