/*
 * Shows bill-payment account categories in a three-column grid, loads them through AsyncUITask and
 * lets the user pick one. The first view creation, or a tap on the retry text while a network is
 * up, starts a task with this fragment as its IUIExpensiveTask. loadInBackground fetches the
 * categories, flattens each category and its suppliers into provider-type and supplier rows, and
 * keeps a renamed subset of known categories in pendingAccountList. updateUI posts populateUI to
 * the main thread, which shows the error layout or saves the rows, hides the progress dialog and
 * moves the pending accounts into the list the adapter holds. The BillAccountInterface listener is
 * handed to the adapter, and the Others row uses it to record the choice and move to tab 1.
 */
package com.IxleVan.basemodules.billPayment.fragments;

import storage.SupplierSaver;

import logging.AppLogger;

import storage.ProviderTypeSaver;

import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.billPayment.Interface.BillAccountInterface;
import com.IxleVan.basemodules.billPayment.adapters.BillAccountAdapter;
import com.IxleVan.basemodules.billPayment.model.BillAccount;
import com.IxleVan.basemodules.billPayment.model.ProviderTypeModel;
import com.IxleVan.basemodules.billPayment.model.SupplierModel;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.electricity.model.ProvinceParser;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BillAccountsFragment extends BaseFragment implements AsyncUITask.IUIExpensiveTask, ITabUpdatable {
  /**
   * Task id handed to AsyncUITask; loadInBackground ignores its taskLoad argument, so this value
   * does not change what is loaded.
   */
  private static final int LOAD_IN_BACKGROUND = 100;
  /**
   * This instance is passed to the adapter in onCreateView, so it is only cleared and refilled in
   * place; assigning a new list here would leave the adapter showing the old one.
   */
  private ArrayList<BillAccount> billAccountList = new ArrayList<>();
  /**
   * Hand-off from loadInBackground to populateUI: non-null only while freshly loaded accounts wait
   * to be shown, and populateUI sets it back to null after copying.
   */
  private ArrayList<BillAccount> pendingAccountList;
  /**
   * Provider-type and supplier rows, rebuilt on each successful load and written to the database
   * by populateUI.
   */
  private ArrayList<ProviderTypeModel> providerTypeModelArrayList = new ArrayList<>();
  private ArrayList<SupplierModel> supplierModelArrayList = new ArrayList<>();
  private RecyclerView account_recycler;
  private GridLayoutManager LayoutManager;
  private BillAccountInterface listener;
  private AsyncUITask asyncUITask;
  private BillAccountAdapter billAccountAdapter;
  private IxleVanProgressDialog dialog;
  private LinearLayout linearLayoutAccount, linearLayoutError, othersLayout, dividerLine;
  private TextView textViewTryAgain;
  /**
   * Set by a load that returned null, cleared by refresh, and read by populateUI to choose between
   * the error layout and the account grid.
   */
  private boolean isShowingErrorLayout = false;
  private TransactionItemforBillPayment transactionItemforBillPayment;
  /**
   * Category named "others", kept out of the grid and reached through othersLayout; until a load
   * finds it, it stays null and taps on that row do nothing.
   */
  private BillAccount others = null;
  /**
   * setSelectedAccount must run before setCurrentAccountProviders, because the providers are read
   * back through listener.getSelectedAccount().
   */
  private View.OnClickListener otherListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (others != null && others.getBillAccount_name() != null) {
        Helper.getTracker(getActivity())
            .send(
                new HitBuilders.EventBuilder().setCategory(
                    BillAccountsFragment.this.getResources().getString(R.string.title_bill_payment)
                        + " " + "- UI/UX").setLabel(
                    new Prefs(getActivity()).getQAgentId()).setAction(others.getBillAccount_name())
                    .build());
        billAccountAdapter.notifyDataSetChanged();
        listener.setOtherSelected(true);
        listener.setSelectedAccount(others);
        listener.setCurrentAccountProviders(listener.getSelectedAccount().getLstSuppliers());
        listener.moveToTab(1);
      }
    }
  };

  /**
   * Fragments built this way get the adapter constructor without a transaction item.
   */
  public static BillAccountsFragment getInstance(FragmentSwitcher fragmentSwitcher,
      BillAccountInterface listener) {
    BillAccountsFragment fragment = new BillAccountsFragment();
    fragment.fragmentSwitcher = fragmentSwitcher;
    fragment.listener = listener;
    return fragment;
  }

  /**
   * The transaction item is only passed on to the adapter in onCreateView.
   */
  public static BillAccountsFragment getInstance(FragmentSwitcher fragmentSwitcher,
      TransactionItemforBillPayment transactionItemforBillPayment,
      BillAccountInterface listener) {

    BillAccountsFragment fragment = new BillAccountsFragment();
    fragment.fragmentSwitcher = fragmentSwitcher;
    fragment.listener = listener;
    fragment.transactionItemforBillPayment = transactionItemforBillPayment;
    return fragment;
  }

  /**
   * Hide loading UI, usually this method is called when load data is done
   */
  private void hideLoadingUI() {
    dialog.hideProgress();
  }

  /**
   * Returns false when there is no active network or it is not connected, and also when a
   * NullPointerException is caught, such as when getContext() is null for a detached fragment.
   */
  private boolean isNetworkAvailable() {
    try {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
      return info != null && info.isConnected();
    } catch (NullPointerException e) {
      AppLogger.d("Error", e.getMessage() + "");
    }
    return false;
  }

  private void populateUI() {
    if (isShowingErrorLayout) {
      hideLoadingUI();
      linearLayoutAccount.setVisibility(View.GONE);
      linearLayoutError.setVisibility(View.VISIBLE);
    } else {
      // save provider types into db
      DatabaseDefinition db = FlowManager.c();
      ProcessModelTransaction.Builder providerBuilder = new ProcessModelTransaction.Builder<>(new ProviderTypeSaver());
      providerBuilder.addAll(providerTypeModelArrayList);
      ProcessModelTransaction providerTransaction = new ProcessModelTransaction<>(providerBuilder);

      Transaction.Builder providerTaskBuilder = new Transaction.Builder(providerTransaction, db);
      // Both callbacks only turn the transaction into a string and discard it, so neither a failed
      // nor a successful save changes the UI.
      providerTaskBuilder.error = (transaction, error) -> Objects.toString(transaction);
      providerTaskBuilder.success = transaction -> Objects.toString(transaction);
      Transaction bpaymentTask = new Transaction(providerTaskBuilder);
      bpaymentTask.execute();
      // save suppliers into db
      DatabaseDefinition db_suppliers = FlowManager.c();
      // Supplier rows are queued as a second, separate transaction after the provider types, using
      // the same pattern.
      ProcessModelTransaction.Builder supplierBuilder = new ProcessModelTransaction.Builder<>(new SupplierSaver(5));
      supplierBuilder.addAll(supplierModelArrayList);
      ProcessModelTransaction providerSupplierTransaction = new ProcessModelTransaction<>(supplierBuilder);
      Transaction.Builder supplierTaskBuilder =
          new Transaction.Builder(providerSupplierTransaction, db_suppliers);
      supplierTaskBuilder.error = (transaction, error) -> Objects.toString(transaction);
      supplierTaskBuilder.success = transaction -> Objects.toString(transaction);
      Transaction supplier_task = new Transaction(supplierTaskBuilder);
      supplier_task.execute();
      if (dialog != null) {
        hideLoadingUI();
      }
      othersLayout.setVisibility(View.VISIBLE);
      dividerLine.setVisibility(View.VISIBLE);
      // Replaces the grid contents in place with the newest load, then drops the pending reference
      // so a later populateUI without a new load keeps the current list.
      if (pendingAccountList != null) {
        billAccountList.clear();
        billAccountList.addAll(pendingAccountList);
        pendingAccountList = null;
      }
      billAccountAdapter.notifyDataSetChanged();
    }
  }

  /**
   * With no network nothing changes, so an error layout already on screen stays visible.
   */
  private void refresh() {
    isNetworkAvailable();
    if (isNetworkAvailable()) {
      linearLayoutAccount.setVisibility(View.VISIBLE);
      linearLayoutError.setVisibility(View.GONE);
      isShowingErrorLayout = false;
      showLoadingUI();
      // A new AsyncUITask is created for each attempt rather than reusing the previous one.
      asyncUITask = new AsyncUITask(this, LOAD_IN_BACKGROUND);
      asyncUITask.execute();
    }
  }

  /**
   * Show loading UI when a context is available.
   */
  private void showLoadingUI() {
    if (getContext() != null) {
      if (dialog != null) {
        dialog.showProgress(getContext());
      }
    }
  }

  /**
   * Runs the fetch and builds every list in one pass; the visible list is not touched here, only
   * published through pendingAccountList.
   */
  @Override public void loadInBackground(int taskLoad) {
    ArrayList<BillAccount> categories =
        ProvinceParser.fetchAndParse_bill(getActivity(), "https://api.billing.example/api/v2/vps/providers/billpayment", "Bill Payment");

    if (categories != null) {
      // The lists are cleared before being refilled, so a retry replaces the earlier results
      // instead of appending duplicates. Accounts are gathered in a local list that shadows the
      // adapter's list, and populateUI copies them into the adapter's list on the main thread.
      ArrayList<BillAccount> billAccountList = new ArrayList<>();
      providerTypeModelArrayList.clear();
      supplierModelArrayList.clear();
      linearLayoutError.setVisibility(View.GONE);
      for (BillAccount history : categories) {
        // The provider-type row is built before any renaming, so it stores the category name as
        // fetched.
        ProviderTypeModel provieders = new ProviderTypeModel();
        provieders.setProviderType_id(history.getBillAccount_id());
        provieders.setProviderType_name(history.getBillAccount_name());
        provieders.setImage_url(history.getImage_url());
        providerTypeModelArrayList.add(provieders);
        List<VPSProvider> supplierList = history.getLstSuppliers();

        // Each supplier row carries its category id as providerType_id, which links supplier rows
        // to provider-type rows.
        for (VPSProvider supplier : supplierList) {
          SupplierModel supplierModel = new SupplierModel();
          supplierModel.setProvider_code(supplier.getProductCode());
          supplierModel.setProvider_name(supplier.getProductName());
          supplierModel.setProviderType_id(history.getBillAccount_id());
          supplierModel.setImage_url(supplier.getImageUrl());
          supplierModelArrayList.add(supplierModel);
        }

        // Matching ignores case, and a matched category is renamed to a short label before being
        // added. None of the new labels match a later check, so each category is added at most
        // once. For example, categories "Loan Accounts", "Others" and "Water" give three
        // provider-type rows, a grid with only "Loans", others set to the "Others" category, and
        // "Water" stored but not shown.
        if (history.getBillAccount_name().equalsIgnoreCase("property rentals")) {
          billAccountList.add(history);
        }
        if (history.getBillAccount_name().equalsIgnoreCase("loan accounts")) {
          history.setBillAccount_name("Loans");
          billAccountList.add(history);
        }
        if (history.getBillAccount_name().equalsIgnoreCase("cellular accounts")) {
          history.setBillAccount_name("Cellular");
          billAccountList.add(history);
        }

        if (history.getBillAccount_name().equalsIgnoreCase("funeral plans and policies")) {
          history.setBillAccount_name("Funeral Plans & Policies");
          billAccountList.add(history);
        }

        if (history.getBillAccount_name()
            .equalsIgnoreCase("retail accounts and service account")) {
          history.setBillAccount_name("Retail & Service");
          billAccountList.add(history);
        }

        if (history.getBillAccount_name().equalsIgnoreCase("municipality accounts")) {
          history.setBillAccount_name("Municipality");
          billAccountList.add(history);
        }
        if (history.getBillAccount_name().equalsIgnoreCase("healthcare")) {
          history.setBillAccount_name("HealthCare");
          billAccountList.add(history);
        }
        // Not added to the grid; if several categories match, the last one wins.
        if (history.getBillAccount_name().equalsIgnoreCase("others")) {
          others = history;
        }
      }

      // Receives every fetched category, with the renamed labels, because the same objects were
      // renamed in place above.
      TransactionHelper.setProviderTypes(categories);
      // Publishing the pending list is the last step, so populateUI sees either nothing new or the
      // complete result.
      pendingAccountList = billAccountList;
    } else {
      if (categories == null) {
        isShowingErrorLayout = true;
      }
    }
  }

  /**
   * Required by IUIExpensiveTask; nothing needs preparing before the load.
   */
  @Override public void preconfigure(int taskPostLoad) {
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // In back-navigation mode the fragment only decrements the fragment count and returns no view.
    if (Helper.isInNavigateBackMode()) {
      AppLogger.log(this.getClass().getName(), "Is in navigation back mode");
      Helper.decrementFragmentCount();
      return null;
    }

    View myView;
    myView = inflater.inflate(R.layout.fragment_bill_account, container, false);

    account_recycler = (RecyclerView) myView.findViewById(R.id.account_recycler);
    account_recycler.setHasFixedSize(true);
    dialog = new IxleVanProgressDialog();

    // Three columns per row in the account grid.
    LayoutManager = new GridLayoutManager(getContext(), 3);
    account_recycler.setLayoutManager(LayoutManager);
    LayoutManager.onSaveInstanceState();

    // Each new view starts with the Others choice cleared on the listener.
    if (listener != null) {
      listener.setOtherSelected(false);
    }
    linearLayoutError = (LinearLayout) myView.findViewById(R.id.linearLayoutError);
    linearLayoutAccount = (LinearLayout) myView.findViewById(R.id.linearLayoutAccount);
    othersLayout = (LinearLayout) myView.findViewById(R.id.others_layout);
    dividerLine = (LinearLayout) myView.findViewById(R.id.divider_line_others);
    othersLayout.setOnClickListener(otherListener);
    textViewTryAgain = (TextView) myView.findViewById(R.id.textViewTryAgain);
    // Retry goes through refresh, which only reloads when a network is available.
    textViewTryAgain.setOnClickListener(v -> refresh());

    // Both adapter constructors receive billAccountList itself, which populateUI later refills.
    if (transactionItemforBillPayment != null) {
      billAccountAdapter =
          new BillAccountAdapter(getActivity(), billAccountList, transactionItemforBillPayment,
              listener);
    } else {
      billAccountAdapter = new BillAccountAdapter(getActivity(), billAccountList, listener);
    }
    account_recycler.setAdapter(billAccountAdapter);
    return myView;
  }

  @Override public void onResume() {
    super.onResume();
    // Only redraws the adapter from the current list; nothing is fetched on resume.
    update();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // isAlreadyLoaded comes from BaseFragment; when it is set no fetch starts, and only the Others
    // row and divider are shown again over the list already held.
    if (!isAlreadyLoaded) {
      showLoadingUI();
      asyncUITask = new AsyncUITask(this, LOAD_IN_BACKGROUND);
      asyncUITask.execute();
    } else {
      othersLayout.setVisibility(View.VISIBLE);
      dividerLine.setVisibility(View.VISIBLE);
    }
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void update() {
    if (billAccountAdapter != null) {
      billAccountAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Returns early when the fragment is detached. Otherwise it posts populateUI to the main looper,
   * so the view changes run on the main thread whichever thread calls this.
   */
  @Override public void updateUI(int taskUpdateUI) {
    Activity activity = getActivity();
    if (activity == null) return;
    new Handler(getActivity().getMainLooper()).post(() -> populateUI());
  }
}
