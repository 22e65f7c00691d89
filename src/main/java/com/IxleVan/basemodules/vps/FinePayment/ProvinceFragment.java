/*
 * Loads traffic-fine provinces and their providers from the network, shows the provinces in a
 * three-column grid, and saves both to the local database. onViewCreated shows a progress dialog
 * and starts AsyncUITask with LOAD_IN_BACKGROUND unless the inherited flag says the data is
 * already loaded. loadInBackground fetches the list and posts the swap of the shared provinces
 * list to the main thread. It also flattens the same result into ProvinceModel and ProviderModel
 * lists. updateUI then posts onProvincesLoaded, whose saveLoadedData writes both lists in two
 * transactions, hides the dialog and refreshes the grid. Without a connection, a dialog is shown,
 * and closing it makes the activity go back.
 */
package com.IxleVan.basemodules.vps.FinePayment;

import logging.AppLogger;

import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.CheckNetwork;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.electricity.model.ProvinceParser;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.Interface.TrafficProvinceInterface;
import com.IxleVan.basemodules.vps.adapters.TrafficProvinceAdapter;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.ProviderModel;
import com.IxleVan.basemodules.vps.models.ProvinceModel;
import com.IxleVan.basemodules.vps.models.TrafficProvince;
import com.IxleVan.basemodules.vps.models.TransactionItemforFP;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

public class ProvinceFragment extends BaseFragment implements ITabUpdatable, AsyncUITask.IUIExpensiveTask {

    /**
     * The task id handed to AsyncUITask; preconfigure does no setup for it.
     */
    private static final int LOAD_IN_BACKGROUND = 100;
    private TrafficProvinceInterface listener;
    private TrafficProvinceAdapter provAdap;
    private GridLayoutManager LayoutManager;
    private RecyclerView provinceView;
    private LinearLayout others_layout;
    private LinearLayout divider_line;
    /**
     * The list the adapter is built on; its contents are replaced, but the reference stays the
     * same.
     */
    private ArrayList<TrafficProvince> provinces = new ArrayList<>();
    /**
     * Filled by loadInBackground and written to the database by saveLoadedData. Nothing here
     * clears it, so entries build up across loads.
     */
    private ArrayList<ProvinceModel> provinceModelArrayList = new ArrayList<>();
    /**
     * Holds one entry per provider of every loaded province; like the province list, it is never
     * cleared here.
     */
    private ArrayList<ProviderModel> providerModelArrayList = new ArrayList<>();
    /**
     * Set only by the three-argument getInstance; when it is non-null, onCreateView passes it to
     * the adapter.
     */
    private TransactionItemforFP transactionItem;
    private IxleVanProgressDialog dialog;

    public static ProvinceFragment getInstance(FragmentSwitcher fragmentSwitcher, TrafficProvinceInterface listener) {
        ProvinceFragment fragment = new ProvinceFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.listener = listener;
        return fragment;
    }

    // Called from the connection dialog's listener when it closes.
    public static void onConnectionDialogClosed(ProvinceFragment fragment) {
        fragment.goBack();
    }

    // Posted to the main thread once loading has finished.
    public static void onProvincesLoaded(ProvinceFragment fragment) {
        fragment.saveLoadedData();
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    private void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Writes province models first and provider models second, each in its own transaction that
     * calls save on every model. Then it hides the dialog and refreshes the grid.
     */
    private void saveLoadedData() {
        // Save the provinces to the db
        DatabaseDefinition provinceDatabase = FlowManager.c();
        ProcessModelTransaction.Builder<ProvinceModel> provinceBuilder = new ProcessModelTransaction.Builder<ProvinceModel>(
                (model, wrapper) -> model.save(wrapper));
        provinceBuilder.addAll(provinceModelArrayList);
        ProcessModelTransaction<ProvinceModel> provinceTransaction = new ProcessModelTransaction<>(provinceBuilder);
        Transaction.Builder provinceTaskBuilder = new Transaction.Builder(provinceTransaction, provinceDatabase);
        // Both callbacks only call Objects.toString and discard the result, so a failed save is
        // not reported anywhere in this class.
        provinceTaskBuilder.error = (transaction, error) -> Objects.toString(transaction);
        provinceTaskBuilder.success = transaction -> Objects.toString(transaction);
        new Transaction(provinceTaskBuilder).execute();

        // Save the providers to the db
        DatabaseDefinition providerDatabase = FlowManager.c();
        ProcessModelTransaction.Builder<ProviderModel> providerBuilder = new ProcessModelTransaction.Builder<ProviderModel>(
                (model, wrapper) -> model.save(wrapper));
        providerBuilder.addAll(providerModelArrayList);
        ProcessModelTransaction<ProviderModel> providerTransaction = new ProcessModelTransaction<>(providerBuilder);
        Transaction.Builder providerTaskBuilder = new Transaction.Builder(providerTransaction, providerDatabase);
        // The provider transaction uses the same do-nothing callbacks as the province one.
        providerTaskBuilder.error = (transaction, error) -> Objects.toString(transaction);
        providerTaskBuilder.success = transaction -> Objects.toString(transaction);
        new Transaction(providerTaskBuilder).execute();

        // dialog stays null if onCreateView returned early in back-navigation mode.
        if (dialog != null)
            hideLoadingUI();

        // This runs from a message posted after the list swap that loadInBackground queued on the
        // same main looper, so provinces already holds the new items.
        provAdap.notifyDataSetChanged();
    }

    private void showLoadingUI() {
        // No dialog is shown while the fragment is detached.
        if (getActivity() == null)
            return;

        dialog.showProgress(getActivity());
    }

    @Override
    public void loadInBackground(int taskId) {
        // Without a connection nothing is fetched, and the connection dialog is shown instead.
        if (CheckNetwork.isInternetAvailable(getContext())) {
            ArrayList<TrafficProvince> provs = ProvinceParser.fetchAndParseTrafficProviders(getActivity(), "https://api.finepay.example/api/v2/vps/providers/finepayment", "Traffic Fine");
            // On a null result, neither the shown list nor the model lists change, but updateUI
            // still saves whatever the model lists already hold.
            if (provs != null) {
                // The list is replaced in place on the main thread, so the adapter built in
                // onCreateView sees the new items. The same list is also shared through TransactionHelper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    this.provinces.clear();
                    this.provinces.addAll(provs);
                    TransactionHelper.setTrafficProvinces(provinces);
                });

                /*
                    Collect the provinces to save to the db
                 */

                for (TrafficProvince province : provs) {
                    // One ProvinceModel per province, copying its id, image URL and name.
                    ProvinceModel provinceModel = new ProvinceModel(); provinceModel.setProvince_id(province.getProvince_id());
                    provinceModel.setImage_url(province.getImage_url());
                    provinceModel.setProvince_name(province.getProvince_name());
                    provinceModelArrayList.add(provinceModel);
                    /*
                        and their providers
                     */
                    for (VPSProvider vpsProvider : province.getVpsProviders()) {
                        ProviderModel providerModel = new ProviderModel();
                        providerModel.setProvince_id(province.getProvince_id());
                        providerModel.setImage_url(vpsProvider.getImageUrl());
                        providerModel.setProvider_name(vpsProvider.getProductName());
                        providerModel.setProvider_code(vpsProvider.getProductCode());
                        providerModelArrayList.add(providerModel);
                    }

                }
            }
        } else {
            // The dialog's close goes to onConnectionDialogClosed, which goes back.
            QDialogFragment baseDialogFragment = QDialogFragment.getInstance(() -> onConnectionDialogClosed(this));
            baseDialogFragment.setTitle("PayHub");
            baseDialogFragment.setSecondaryTitle("Internet Connection");
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("Message", "We are unable to fetch Traffic Fines data at this time. Please check your internet connection and try again later");
            baseDialogFragment.setAttributes(linkedHashMap);
            // The dialog is shown through the activity's support fragment manager under the tag
            // "Q".
            baseDialogFragment.show(getActivity().getSupportFragmentManager(), "Q");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In back-navigation mode, no view, dialog or adapter is created; the fragment count is
        // lowered and null is returned.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.debug(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_provinces_scroller, container, false);
        provinceView = view.findViewById(R.id.pull_to_refresh_recycler);
        provinceView.setHasFixedSize(true);
        dialog = new IxleVanProgressDialog();
        // The grid shows provinces three per row.
        LayoutManager = new GridLayoutManager(getContext(), 3);
        provinceView.setLayoutManager(LayoutManager);
        // The state returned here is not kept.
        LayoutManager.onSaveInstanceState();

        if (this.listener != null) {
            // Clears the listener's "other" selection whenever this view is built.
            listener.setOtherSelected(false);
        }

        others_layout = view.findViewById(R.id.others_layout);
        divider_line = view.findViewById(R.id.divider_line);
        // The others section and its divider are hidden here and again on every resume.
        others_layout.setVisibility(View.GONE);
        divider_line.setVisibility(View.GONE);
        if (transactionItem != null) {
            provAdap = new TrafficProvinceAdapter(getActivity(), listener, provinces, transactionItem);
        } else {
            provAdap = new TrafficProvinceAdapter(getActivity(), listener, provinces);
        }
        provinceView.setAdapter(provAdap);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (others_layout != null && divider_line != null) {
            others_layout.setVisibility(View.GONE);
            divider_line.setVisibility(View.GONE);
        }
        update();
    }

    @Override
    public void update() {
        if (provAdap != null) {
            provAdap.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The load starts only while the inherited isAlreadyLoaded flag is false; the dialog shown
        // here is hidden later in saveLoadedData.
        if (!isAlreadyLoaded) {
            showLoadingUI();
            new AsyncUITask(this, LOAD_IN_BACKGROUND).execute();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void preconfigure(int taskId) {
        switch (taskId) {

            // LOAD_IN_BACKGROUND falls through to the default case, so no setup happens before the
            // load.
            case LOAD_IN_BACKGROUND:

            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() == null)
            return;

        if (isVisibleToUser && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            // Here the province name takes precedence over the provider name, then "Fine Payment";
            // MunicipalityFragment checks the two in the opposite order.
            if (listener != null && listener.getSelectedProvince() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(listener.getSelectedProvince().getProvince_name());
            } else if (listener != null && listener.getSelectedProvider() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(listener.getSelectedProvider().getProductName());
            } else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Fine Payment");
            }

        }
    }

    @Override
    public void updateUI(int taskId) {
        // When the fragment is detached, nothing is posted, so the data is not saved and the
        // dialog is not hidden by this path.
        if (getActivity() == null)
            return;

        // Hands off to the main thread through the static onProvincesLoaded, so the save and the
        // adapter refresh run there.
        new Handler(getActivity().getMainLooper()).post(() -> onProvincesLoaded(this));
    }

    /**
     * Same as the two-argument getInstance, but it also keeps the previous transaction for the
     * adapter.
     */
    public static ProvinceFragment getInstance(FragmentSwitcher fragmentSwitcher, TrafficProvinceInterface listener, TransactionItemforFP transactionItem) {
        ProvinceFragment fragment = new ProvinceFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.listener = listener;
        fragment.transactionItem = transactionItem;
        return fragment;
    }

}
