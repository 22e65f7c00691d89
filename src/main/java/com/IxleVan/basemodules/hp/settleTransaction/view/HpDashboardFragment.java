/*
 * Shows the settle dashboard: three action tiles, a balance header and a menu list. Each of these
 * opens other screens through fragmentSwitcher. onCreateView inflates the layout, binds the tiles
 * to onClick and builds the menu adapter, whose selections come back to selectedMenuItem. It then
 * hides the settle tile when the stored Fica-compliance flag is false. The balance header style
 * comes from getBalanceViewType, which reads a row from the local database.
 */
package com.IxleVan.basemodules.hp.settleTransaction.view;

import logging.AppLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dashboard.entities.IDashboardFragment;
import com.IxleVan.basemodules.hp.settleTransaction.dashboard.HpMenuItem;
import com.IxleVan.basemodules.hp.settleTransaction.dashboard.ListMenuAdapter;
import com.IxleVan.basemodules.hp.views.AddRecipientStepOne;
import com.IxleVan.basemodules.hp.views.CreateTransactionVerifyCustomer;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentEarningFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HpDashboardFragment extends BaseFragment implements IDashboardFragment, View.OnClickListener, ListMenuAdapter.MenuItemSelectListener {

	private View rootView, buttonAddRecipient, buttonCreateSettle, buttonSettle;
	private RecyclerView recyclerViewMenulist;
	private Prefs mPrefs;
	private TextView textViewCreateSettle;
	private ListMenuAdapter menuListAdapter;


	@SuppressWarnings("unused")
	public static HpDashboardFragment newInstance(FragmentSwitcher fragmentSwitcher) {
		HpDashboardFragment fragment = new HpDashboardFragment();
		fragment.fragmentSwitcher = fragmentSwitcher;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		AppLogger.logLifecycle(getClass().getName(), getContext().getResources().getString(R.string.onCreateView));

		Helper.resetFragmentCount();
		if (getContext() == null) return null;
		mPrefs = new Prefs(getContext());

		// The title is set only when the host has a support action bar; the cast requires the host
		// to be an AppCompatActivity.
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.str_HpSettle));

		rootView = inflater.inflate(R.layout.fragment_hp_dashboard, container, false);
		buttonAddRecipient = rootView.findViewById(R.id.ll_hp_create_recipient);
		buttonCreateSettle = rootView.findViewById(R.id.ll_hp_create_settle);
		buttonSettle = rootView.findViewById(R.id.ll_hp_settle);
		textViewCreateSettle = rootView.findViewById(R.id.textView_hp_settle);

		BalanceUIHelper.showBalance(rootView, getBalanceViewType(), false);

		buttonAddRecipient.setOnClickListener(this);
		buttonCreateSettle.setOnClickListener(this);
		buttonSettle.setOnClickListener(this);

		// Titles and icons are parallel lists matched by index, so both must stay the same length;
		// each holds one entry.
		final List<String> menuList = Arrays.asList(getContext().getResources().getString(R.string.str_my_performance));
		final List<Integer> menuImageList = Arrays.asList(R.drawable.ic_my_dashboard);
		ArrayList<HpMenuItem> menuItemList = new ArrayList<>();
		for (int i = 0; i < menuList.size(); i++) {
			HpMenuItem hpMenuItem = new HpMenuItem(menuList.get(i), menuImageList.get(i));
			menuItemList.add(hpMenuItem);
		}
		// This fragment is the adapter's listener, so a tap on a row arrives in selectedMenuItem.
		menuListAdapter = new ListMenuAdapter(getContext(), this, menuItemList);
		RecyclerView.LayoutManager layoutManagerMenuList = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
		recyclerViewMenulist = rootView.findViewById(R.id.recyclerViewMenuList);
		recyclerViewMenulist.setLayoutManager(layoutManagerMenuList);
		recyclerViewMenulist.setAdapter(menuListAdapter);

		// This must run after the views are found, because it changes buttonSettle and
		// textViewCreateSettle.
		isFicaComplaintCheck();
		setHasOptionsMenu(true);
		return rootView;
	}

	/**
	 * When the stored flag is false, the settle tile is hidden and the create-settle tile shows
	 * the creat_settle text. When it is true, the layout defaults stay.
	 */
	private void isFicaComplaintCheck() {
		mPrefs.getIsFicaCompliant();
		if (!mPrefs.getIsFicaCompliant()) {
			buttonSettle.setVisibility(View.GONE);
			textViewCreateSettle.setText(getContext().getResources().getString(R.string.creat_settle));
		}
	}

	private void launchAddRecipientFragment() {
		fragmentSwitcher.openFragment(AddRecipientStepOne.getInstance(fragmentSwitcher));
	}

	private void launchCreateSettleFragment() {
		fragmentSwitcher.openFragment(CreateTransactionVerifyCustomer.getInstance(fragmentSwitcher));
	}

	private void launchSettleFragment() {
		fragmentSwitcher.openFragment(SettleTransactionFragment.newInstance(fragmentSwitcher, null));
	}

	@Override
	public void refreshContent(int tileViewType) {
	}

	@Override
	public void scrollToContent(int tileViewType) {
	}

	@Override
	public int getBalanceViewType() {
		// Reads the QAssistTaken row with id 1. A missing row or a count of zero or less gives 2,
		// and a positive count gives 3; for example, a getQassistTaken() of 5 returns 3.
		QAssistTaken qAssistTaken = SQLite.select().from(QAssistTaken.class).where(QAssistTaken_Table.id.eq(1L)).querySingle();
		if (qAssistTaken == null)
			return 2;
		if (qAssistTaken.getQassistTaken() > 0)
			return 3;
		return 2;
	}

	@Override
	public void onClick(View view) {
		// The clicked view is matched by id against the three tiles; a click from any other view
		// does nothing.
		if (view.getId() == buttonAddRecipient.getId()) {
			launchAddRecipientFragment();
		} else if (view.getId() == buttonCreateSettle.getId()) {
			launchCreateSettleFragment();
		} else if (view.getId() == buttonSettle.getId()) {
			launchSettleFragment();
		}
	}

	@Override
	public void onResume() {
		// The screen title is set again on every resume; the cast requires the application to be
		// IxleVanApplicationClass.
		super.onResume();

		((IxleVanApplicationClass) getActivity().getApplication()).setScreenTitle(R.string.str_dashboard);
	}

	@Override
	public void selectedMenuItem(HpMenuItem menuItem, int position) {
		// Titles are compared case-insensitively with localized strings, and both checks run, so a
		// title matching both strings would open two screens.
		if (menuItem.getMenuTitle().equalsIgnoreCase(getContext().getResources().getString(R.string.hp_verify_customer))) {
			CreateTransactionVerifyCustomer createTransactionVerifyCustomer = CreateTransactionVerifyCustomer.getInstance(fragmentSwitcher);
			fragmentSwitcher.openFragment(createTransactionVerifyCustomer);
		}
		if (menuItem.getMenuTitle().equalsIgnoreCase(getContext().getResources().getString(R.string.str_my_performance))) {
			AgentEarningFragment agentHpPerformance = AgentEarningFragment.getInstance(fragmentSwitcher);
			fragmentSwitcher.openFragment(agentHpPerformance);
		}
	}
}
