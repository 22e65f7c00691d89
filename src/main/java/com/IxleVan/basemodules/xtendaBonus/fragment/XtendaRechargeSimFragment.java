/*
 * Shows a paged list of SIMs that qualify for a bonus on one mobile network and buys airtime for a
 * SIM the user picks from that list. initialise wires the views, both activity-scoped view models,
 * the adapter and the listeners. The spinner, onResume and the swipe refresh each store a network
 * code in QualifiesSimsData and then invalidate the paged data source so that the list reloads. A
 * purchase starts when the adapter calls onQualifiesSimPurchased, and the result goes back through
 * OnSuccessfulPurchaseInterface. onResume and showLoadingUI use objects that initialise creates,
 * so initialise must run first.
 */
package com.IxleVan.basemodules.xtendaBonus.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.GeneralLiveDataRepository;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dashboard.model.DashboardIconsResponse;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaActiveNetworkResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaPurchaseAirtimeRequest;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaactivenetworkresponseData;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaqualifyingsimsresponseData;
import com.IxleVan.basemodules.xtendaBonus.purchaserecharge.OnSuccessfulPurchaseInterface;
import com.IxleVan.basemodules.xtendaBonus.purchaserecharge.PurchaseQualifiesSimsInterface;
import com.IxleVan.basemodules.xtendaBonus.purchaserecharge.XtendaPurchaseAirtimeViewModel;
import com.IxleVan.basemodules.xtendaBonus.purchaserecharge.XtendaPurchaseAirtimeViewModelFactory;
import com.IxleVan.basemodules.xtendaBonus.qualifyingsims.QualifiesSimsData;
import com.IxleVan.basemodules.xtendaBonus.qualifyingsims.XtendaQualifiesSimPagedListAdapter;
import com.IxleVan.basemodules.xtendaBonus.qualifyingsims.XtendaQualifiesSimsViewModel;
import com.IxleVan.basemodules.xtendaBonus.qualifyingsims.XtendaQualifiesSimsViewModelFactory;
import com.IxleVan.basemodules.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class XtendaRechargeSimFragment extends BaseFragment implements IGeneralView, PurchaseQualifiesSimsInterface {
	private static final String TAG = "com.IxleVan.basemodules.xtendaBonus.fragment.XtendaRechargeSimFragment";
	private XtendaActiveNetworkResponse activeNetworks;
	private XtendaQualifiesSimPagedListAdapter adapter;
	ConstraintLayout constraintLayoutRechargeSims;
	private Dialog customDialog;
	/**
	 * Read once in initialise from the shared repository; it decides whether the transaction
	 * history menu item is added.
	 */
	private DashboardIconsResponse dashboardIconsResponse;
	// Skips the spinner selection event fired by the initial/default selection
	private boolean isDefaultSelected;
	/**
	 * Set to true when a network load starts or an error message arrives, and cleared when a page
	 * loads; a FAILURE progress while it is still true shows the no-qualifying-sims dialog.
	 */
	private boolean noData;
	/**
	 * Callback from the latest purchase request; each purchase replaces it before the request is
	 * sent.
	 */
	private OnSuccessfulPurchaseInterface purchaseInterface;
	private IxleVanDialogs ixleVanDialogs;
	private IxleVanProgressDialog ixleVanProgressDialog;
	private XtendaQualifiesSimsViewModel qualifiesSimsViewModel;
	RecyclerView recyclerViewQualifiesSims;
	AppCompatSpinner spinnerNetworks;
	SwipeRefreshLayout swipeDown;
	TextView textViewNoNetwork;
	private XtendaPurchaseAirtimeViewModel xtendaPurchaseAirtimeViewModel;

	/**
	 * A null activeNetworks makes initialise show the no-network text instead of the spinner and
	 * list.
	 */
	public static XtendaRechargeSimFragment getInstance(FragmentSwitcher fragmentSwitcher,
			XtendaActiveNetworkResponse activeNetworks) {
		XtendaRechargeSimFragment fragment = XtendaRechargeSimFragment_.builder().build();
		fragment.fragmentSwitcher = fragmentSwitcher;
		fragment.activeNetworks = activeNetworks;
		return fragment;
	}

	// Maps a network display name to its service provider code
	private String getNetworkCode(String networkName) {
		// The map is rebuilt on each call and keys are case-sensitive, so "Vodacom" gives "VSP"
		// but "vodacom" or any unlisted name gives null, which then goes to QualifiesSimsData
		// unchanged.
		HashMap<String, String> map = new HashMap<>();
		map.put("Hello Mobile", "HMSP");
		map.put("Cell C", "CCSP");
		map.put("MTN", "MTNSP");
		map.put("Vodacom", "VSP");
		map.put("Telkom Mobile", "TMSP");
		return map.get(networkName);
	}

	/**
	 * Names keep the order of the response data, so spinner position 0 matches getData().get(0),
	 * the network used as the default. A detached fragment gets an empty list.
	 */
	private List<String> getNetworkList(XtendaActiveNetworkResponse response) {
		if (getContext() != null) {
			List<XtendaactivenetworkresponseData> data = response.getData();
			ArrayList<String> list = new ArrayList<>();
			for (XtendaactivenetworkresponseData network : data) {
				list.add(network.getNetworkDisplayName());
			}
			return list;
		}
		return new ArrayList<>();
	}

	private void navigateToXtendaBonusTransaction(Activity activity, MenuItem item) {
		if (item == null) {
			return;
		}
		// Returning false when the activity is not a FragmentSwitcher leaves the click unconsumed,
		// so normal menu handling still runs.
		item.setOnMenuItemClickListener(clickedItem -> {
			if (activity instanceof FragmentSwitcher) {
				FragmentSwitcher switcher = (FragmentSwitcher) activity;
				switcher.openFragment(XtendaNetworkTransactionHistoryFragment.newInstance(switcher));
				return true;
			}
			return false;
		});
	}

	private void setActiveNetworkAdapter(XtendaActiveNetworkResponse response) {
		if (getContext() != null) {
			List<String> networkList = getNetworkList(response);
			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_xtenda_network, networkList);
			spinnerNetworks.setAdapter(spinnerAdapter);
		}
	}

	private void setUpObservers() {
		qualifiesSimsViewModel.getQualifiesSimsLiveData().observe(getViewLifecycleOwner(), adapter::submitList);
		// LOADING shows the progress dialog and LOADED hides it. FAILURE also hides it, but only
		// shows the dialog if no page has loaded since the last reset.
		qualifiesSimsViewModel.getProgress().observe(getViewLifecycleOwner(), (NetworkModelResponse response) -> {
			Objects.toString(response);
			if (response == NetworkModelResponse.LOADED) {
				noData = false;
				dismissLoadingUI();
			}
			if (response == NetworkModelResponse.LOADING) {
				showLoadingUI();
			}
			if (response == NetworkModelResponse.FAILURE) {
				if (noData) {
					ixleVanDialogs.showChashOutDialog(customDialog, "No qualifying sims for networks found");
				}
				dismissLoadingUI();
			}
		});
		qualifiesSimsViewModel.getErrorResponseMutableLiveData().observe(getViewLifecycleOwner(), (String message) -> {
			// clearDown sets null; that is no error.
			if (message == null) {
				return;
			}
			dismissLoadingUI();
			ixleVanDialogs.showChashOutDialog(customDialog, message);
			// Set after the dialog so that a FAILURE progress that follows this error also reports
			// no qualifying sims.
			noData = true;
		});
		// A network failure only hides the progress dialog and shows no message.
		qualifiesSimsViewModel.getNetworkFailure().observe(getViewLifecycleOwner(),
				(String message) -> dismissLoadingUI());
		qualifiesSimsViewModel.getEndOfList().observe(getViewLifecycleOwner(),
				(String message) -> {
					if (message != null) {
						Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * The observers are attached after purchaseAirtime is called. LiveData hands a newly active
	 * observer its current value, so a result already posted still reaches them.
	 */
	private void setUpPurchaseObservers() {
		if (getView() == null) {
			return;
		}
		xtendaPurchaseAirtimeViewModel.getPurchaseAirtimeResponse().observe(getViewLifecycleOwner(), response -> {
			// Success is reported at once, while the balance redraw and hiding the progress dialog
			// wait for the confirmation dialog's callback.
			purchaseInterface.onSuccessfulPurchase(true);
			ixleVanDialogs.showRegiostrationLoginConfirmations(customDialog, response.getMessage(), () -> {
				BalanceUIHelper.clearBalanceCache();
				BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
				dismissLoadingUI();
			});
		});
		// The error and no-network paths behave the same way: they show the message, report
		// failure, rebind the rows and hide the progress dialog.
		xtendaPurchaseAirtimeViewModel.getErrorMutableLiveData().observe(getViewLifecycleOwner(), (String message) -> {
			ixleVanDialogs.showChashOutDialog(customDialog, message);
			purchaseInterface.onSuccessfulPurchase(false);
			adapter.notifyDataSetChanged();
			dismissLoadingUI();
		});
		xtendaPurchaseAirtimeViewModel.getNoNetworkMutableLiveData().observe(getViewLifecycleOwner(), (String message) -> {
			ixleVanDialogs.showChashOutDialog(customDialog, message);
			purchaseInterface.onSuccessfulPurchase(false);
			adapter.notifyDataSetChanged();
			dismissLoadingUI();
		});
	}

	@Override
	public void dismissLoadingUI() {
		if (ixleVanProgressDialog != null) {
			ixleVanProgressDialog.hideProgress();
		}
	}

	@Override
	public int getBalanceViewType() {
		// Reads the QAssistTaken row with id 1. A value of 5.0 returns 3, while 0.0 or a missing
		// row returns 2.
		QAssistTaken taken = SQLite.select()
				.from(QAssistTaken.class)
				.where(QAssistTaken_Table.id.eq(1L))
				.querySingle();
		if (taken == null) {
			return 2;
		}
		if (taken.getQassistTaken() > 0.0F) {
			return 3;
		}
		return 2;
	}

	@Override
	public void handleEmptyResponse(boolean empty) {}

	public void initialise() {
		// Runs before the activity check, so the balance is drawn even when the rest of the setup
		// is skipped.
		BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
		if (getActivity() == null) {
			return;
		}
		UIHelper.setScreenName(getActivity(), getResources().getString(R.string.title_xtenda_recharge_sim));
		setHasOptionsMenu(true);
		ixleVanProgressDialog = new IxleVanProgressDialog();
		// Armed before the spinner adapter is set, so the selection event that setting it fires is
		// ignored; onResume already loads the first network.
		isDefaultSelected = true;
		dashboardIconsResponse = (DashboardIconsResponse) GeneralLiveDataRepository.getLiveDataRepo()
				.getDashboardIconsResponseMutableLiveData().getValue();
		ixleVanDialogs = new IxleVanDialogs();
		customDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		xtendaPurchaseAirtimeViewModel = new ViewModelProvider(getActivity(),
				new XtendaPurchaseAirtimeViewModelFactory(getActivity())).get(XtendaPurchaseAirtimeViewModel.class);
		if (activeNetworks != null) {
			// Uses the first active network as the default, which assumes getData() has at least
			// one entry.
			QualifiesSimsData.setNetwork(activeNetworks.getData().get(0).getNetworkCode());
		}
		adapter = new XtendaQualifiesSimPagedListAdapter(getLayoutInflater(), getContext(), this);
		LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		recyclerViewQualifiesSims.setLayoutManager(manager);
		recyclerViewQualifiesSims.setHasFixedSize(true);
		recyclerViewQualifiesSims.setAdapter(adapter);
		if (activeNetworks != null) {
			setActiveNetworkAdapter(activeNetworks);
		} else {
			textViewNoNetwork.setVisibility(View.VISIBLE);
			recyclerViewQualifiesSims.setVisibility(View.GONE);
		}
		// After a 1000 ms delay, invalidating the current data source makes paging build a new
		// list for the stored network. The refresh indicator is then stopped whether or not a list
		// existed.
		swipeDown.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
			if (adapter.getCurrentList() != null) {
				adapter.getCurrentList().getDataSource().invalidate();
				recyclerViewQualifiesSims.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			if (swipeDown != null) {
				swipeDown.setRefreshing(false);
			}
		}, 1000L));
		spinnerNetworks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				String networkName = parent.getItemAtPosition(position).toString();
				if (isDefaultSelected) {
					isDefaultSelected = false;
					return;
				}
				if (qualifiesSimsViewModel != null) {
					// Resets the view model's live data before the reload so that errors from the
					// previous network are not shown again.
					qualifiesSimsViewModel.clearDown();
				}
				// Marked as having no data so that a failed first load for the new network shows
				// the no-qualifying-sims dialog.
				noData = true;
				showLoadingUI();
				// The code is stored before the invalidate below, so the reload happens after the
				// new network is in place.
				QualifiesSimsData.setNetwork(getNetworkCode(networkName));
				recyclerViewQualifiesSims.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				if (adapter.getCurrentList() != null) {
					adapter.getCurrentList().getDataSource().invalidate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		constraintLayoutRechargeSims.setOnClickListener(view -> {
			// Re-armed before leaving so that the next spinner selection event is skipped when the
			// user comes back.
			isDefaultSelected = true;
			openFragment(XtendaPerformanceFragment.getInstance(this));
		});
		// Created last, after the listeners, which check it for null. setUpObservers needs both
		// this view model and the adapter.
		qualifiesSimsViewModel = new ViewModelProvider(getActivity(),
				new XtendaQualifiesSimsViewModelFactory(getActivity())).get(XtendaQualifiesSimsViewModel.class);
		setUpObservers();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// dashboardIconsResponse is only set by initialise, so if the menu is built before that,
		// no history item appears.
		if (dashboardIconsResponse != null && dashboardIconsResponse.getExtendaHistoryFeatureEnabled()) {
			inflater.inflate(R.menu.menu_transactions, menu);
			MenuItem item = menu.findItem(R.id.action_transactions);
			navigateToXtendaBonusTransaction(getActivity(), item);
			item.setVisible(true);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (qualifiesSimsViewModel != null) {
			// The view model is scoped to the activity and outlives this view, so its state is
			// cleared here.
			qualifiesSimsViewModel.clearDown();
		}
	}

	@Override
	public void onQualifiesSimPurchased(XtendaqualifyingsimsresponseData data,
			OnSuccessfulPurchaseInterface purchaseInterface) {
		// The adapter, which was built with this fragment as its listener, calls this method with
		// the chosen row.
		data.toString();
		this.purchaseInterface = purchaseInterface;
		showLoadingUI();
		// Clears the previous purchase result before the new request and before the observers are
		// attached again.
		xtendaPurchaseAirtimeViewModel.clearDown();
		XtendaPurchaseAirtimeRequest request = new XtendaPurchaseAirtimeRequest();
		request.setMsisdn(data.getMsisdn());
		// The network code is the one last stored in QualifiesSimsData, which is the network the
		// list was loaded for.
		request.setNetworkCode(QualifiesSimsData.getNetwork());
		request.setSimSerial(data.getSimSerial());
		xtendaPurchaseAirtimeViewModel.purchaseAirtime(request);
		setUpPurchaseObservers();
	}

	@Override
	public void onResume() {
		// Each resume goes back to the first network. It resets the view model, marks that no data
		// has loaded, selects spinner position 0 and invalidates the list so it reloads.
		super.onResume();
		if (qualifiesSimsViewModel != null) {
			qualifiesSimsViewModel.clearDown();
		}
		noData = true;
		if (activeNetworks != null && activeNetworks.getData() != null) {
			showLoadingUI();
			QualifiesSimsData.setNetwork(this.activeNetworks.getData().get(0).getNetworkCode());
			spinnerNetworks.setSelection(0);
		}
		recyclerViewQualifiesSims.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if (adapter.getCurrentList() != null) {
			adapter.getCurrentList().getDataSource().invalidate();
		}
	}

	@Override
	public void showLoadingUI() {
		if (getActivity() == null) {
			return;
		}
		// ixleVanProgressDialog is created in initialise, so this requires initialise to have run.
		ixleVanProgressDialog.showProgress(getActivity());
	}
}
