/*
 * Hosts a two-tab pager inside a fragment, with bill-payment suppliers on tab 0 and recent
 * transactions on tab 1. onCreateView builds both child fragments first, then the adapter, which
 * hands those fields back through static accessors, so the adapter depends on them being set.
 * Selecting a tab records a screen view and sets the action bar title to that tab's title,
 * replacing the title set when the view is created. In navigate-back mode no view is built at all.
 */
package com.IxleVan.basemodules.vps.BillPayment;

import app.search.callbacks.DelayedTaskRunnable;

import logging.AppLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.billPayment.Interface.BillAccountInterface;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.fragments.VPSProvidersList;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

public class BillPaymentContainerFragment extends BaseFragment
{
	private FragmentSwitcher fragmentSwitcher;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private BillPaymentPagerAdapter adapter;

	private VPSProvidersList fragmentBillPayment;
	private BillPaymentTransactionsFragment fragmentTransactions;
	/**
	 * Stays null when the one-argument getInstance is used, and is then passed as null to the
	 * providers list.
	 */
	private BillAccountInterface listener;

	public class BillPaymentPagerAdapter extends FragmentPagerAdapter
	{

		public BillPaymentPagerAdapter(FragmentManager fm)
		{
			super(fm, 1);
		}

		@Override
		public int getCount()
		{
			return 2;
		}

		@Override
		public Fragment getItem(int position)
		{
			// Returns the instances held in the outer fragment's fields rather than creating new
			// ones, and any position other than 1 yields the suppliers fragment.
			switch (position)
			{

			case 0:
				return getProvidersFragment(BillPaymentContainerFragment.this);
			case 1:
				return getTransactionsFragment(BillPaymentContainerFragment.this);
			default:
				return getProvidersFragment(BillPaymentContainerFragment.this);
			}
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// Any position other than 1 is titled SUPPLIERS.
			switch (position)
			{
			case 1:
				return "RECENT";
			case 0:
			default:
				return "SUPPLIERS";
			}
		}

	}

	public static BillPaymentContainerFragment getInstance(FragmentSwitcher fragmentSwitcher2)
	{
		BillPaymentContainerFragment fragment = new BillPaymentContainerFragment();
		fragment.fragmentSwitcher = fragmentSwitcher2;
		return fragment;
	}

	public static BillPaymentContainerFragment getInstance(FragmentSwitcher fragmentSwitcher2, BillAccountInterface listener)
	{
		BillPaymentContainerFragment fragment = new BillPaymentContainerFragment();
		fragment.fragmentSwitcher = fragmentSwitcher2;
		fragment.listener = listener;
		return fragment;
	}

	private void setupTabsWithViewPager()
	{
		this.tabLayout.setupWithViewPager(this.viewPager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// In navigate-back mode the fragment count is decremented and no view is returned, so none
		// of the fields below are assigned.
		if (Helper.isInNavigateBackMode())
		{
			AppLogger.d(this.getClass().getName(), "Is in navigation back mode");
			Helper.decrementFragmentCount();
			return null;
		}
		View rootView;
		rootView = inflater.inflate(R.layout.fragment_tabs, container, false);
		// The child fragments must exist before the adapter is set, since getItem returns these
		// fields.
		fragmentBillPayment = VPSProvidersList.getBillPaymentInstance(fragmentSwitcher, listener);
		fragmentTransactions = BillPaymentTransactionsFragment.getInstance(fragmentSwitcher);
		viewPager = rootView.findViewById(R.id.pager);
		tabLayout = rootView.findViewById(R.id.tabs);
		adapter = new BillPaymentPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		// post queues the runnable on the tab layout's message queue, so it runs after this method
		// has returned.
		tabLayout.post(new DelayedTaskRunnable(this, 5));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
        // Page 0 is tracked as the bill-payment screen and page 1 as transactions, and the title
        // then becomes SUPPLIERS or RECENT.
        switch (position)
        {
        case 0:
          ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(
              R.string.BillPayment_Title);
          break;

        case 1:
          ((IxleVanApplicationClass) getActivity()
              .getApplication()).trackScreen(R.string.Transactions);
          break;

        default:
          break;
        }
       ((AppCompatActivity) getActivity()).getSupportActionBar()
            .setTitle(adapter.getPageTitle(position));
			}
		});

		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.vps_CTS_Payments));

		return rootView;

	}

	@Override
	public void onResume()
	{
		// Records the bill-payment screen on every resume, whichever tab is showing.
		super.onResume();
		((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.BillPayment_Title);
	}

	/**
	 * These static accessors expose private state to code outside this class. setupTabs links the
	 * tab strip to the pager and needs onCreateView to have assigned both views first.
	 */
	public static void setupTabs(BillPaymentContainerFragment fragment)
	{
		fragment.setupTabsWithViewPager();
	}

	public static BillPaymentPagerAdapter getAdapter(BillPaymentContainerFragment fragment)
	{
		return fragment.adapter;
	}

	public static VPSProvidersList getProvidersFragment(BillPaymentContainerFragment fragment)
	{
		return fragment.fragmentBillPayment;
	}

	public static BillPaymentTransactionsFragment getTransactionsFragment(BillPaymentContainerFragment fragment)
	{
		return fragment.fragmentTransactions;
	}
}
