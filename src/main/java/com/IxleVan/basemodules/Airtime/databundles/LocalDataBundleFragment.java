/*
 * Shows the data bundle products for the network picked earlier as a vertical list the user can
 * select from. When the view is created, it reads the selected network from the static
 * LocalDataBundleSelections holder and shows a progress dialog. It then asks the activity-scoped
 * view model to fetch bundles by the network's short name, and observes the view model's list,
 * error and network-failure LiveData. The first list delivered fills dataBundleList, which is
 * handed to the adapter, and taps reported back by the adapter leave exactly one product marked.
 * Whichever of the three outcomes arrives hides the progress dialog.
 */
package com.IxleVan.basemodules.Airtime.databundles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.databundles.adapter.LocalDataAmountAdapter;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataAmountMessage;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataAmountResponse;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataBundleSelections;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataProduct;
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataBundlesViewModel;
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataBundlesViewModelFactory;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class LocalDataBundleFragment extends BaseFragment implements LocalDataAmountListener, IGeneralView {

    private RecyclerView recyclerViewDataAmount;
    /**
     * Final and created per fragment instance, so it starts empty only for a new fragment. If the
     * view is rebuilt from the back stack on the same instance, it still holds the earlier
     * products and the fetch below is skipped.
     */
    private final List<LocalDataProduct> dataBundleList = new ArrayList<>();
    private LocalDataAmountAdapter adapter;
    private IxleVanProgressDialog progressDialog;
    private LocalDataBundlesViewModel localDataBundlesViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_data_bundle, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The prefs, the progress dialog's host and the activity-scoped view model below all need
        // the hosting activity, so nothing is set up while detached.
        if (getActivity() == null) return;

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.local_data_amount));

        initialiseViews(view);

        // Resets static state kept in LocalDataAmountMessage each time this view is created,
        // before any bundle is listed.
        LocalDataAmountMessage.resetMessageFlag();

        final Prefs prefs = new Prefs(getActivity());
        progressDialog = new IxleVanProgressDialog();

        // Scoped to the activity rather than the fragment, so this view model and its LiveData
        // outlive this fragment's view and are the same instance on every visit.
        localDataBundlesViewModel = new ViewModelProvider(getActivity(),
                new LocalDataBundlesViewModelFactory(getActivity()))
                .get(LocalDataBundlesViewModel.class);

        LinearLayoutManager verticalLayoutManager
                = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

        recyclerViewDataAmount.setLayoutManager(verticalLayoutManager);
        recyclerViewDataAmount.setHasFixedSize(true);
        adapter = new LocalDataAmountAdapter(getActivity(), dataBundleList, prefs, this);
        recyclerViewDataAmount.setAdapter(adapter);

        // Get selected network
        LocalDataNetworkResponse selectedNetwork = LocalDataBundleSelections.getSelectedNetwork();

        // Fetch data bundles if not already loaded
        if (dataBundleList.isEmpty() && selectedNetwork != null) {
            // A fetch happens only when the list is empty and a network was chosen. With no
            // selected network nothing loads, no observers are attached and the list stays empty.
            showLoadingUI();
            localDataBundlesViewModel.fetchLocalDataBundleList(selectedNetwork.getShortName());
            // Observers are attached after the request starts. LiveData hands its current value to
            // a newly active observer, so a result posted before this call still reaches
            // onLocalDataBundlesLoaded.
            setUpLocalDataObservers();
        }
    }

    private void initialiseViews(View view) {
        recyclerViewDataAmount = view.findViewById(R.id.recyclerViewDataBundles);
    }

    /**
     * Clears the selection flag on every product, then sets it on the tapped one and writes that
     * object back at its position. For example, tapping position 2 after position 0 leaves only
     * index 2 marked, and the full rebind redraws both rows.
     */
    @Override
    public void onLocalDataItemSelected(LocalDataProduct localDataProduct, int position) {
        // Deselect all items
        for (LocalDataProduct dataProduct : dataBundleList) {
            dataProduct.setUserSelection(false);
        }

        // Select the clicked item
        localDataProduct.setUserSelection(true);
        dataBundleList.set(position, localDataProduct);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the switcher in the inherited fragmentSwitcher field of the new instance instead of
     * passing arguments through a Bundle.
     */
    public static LocalDataBundleFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        LocalDataBundleFragment localDataBundleFragment = new LocalDataBundleFragment();
        localDataBundleFragment.fragmentSwitcher = fragmentSwitcher;
        return localDataBundleFragment;
    }

    /**
     * All three observers are tied to the view lifecycle, so they stop receiving once this view is
     * destroyed.
     */
    private void setUpLocalDataObservers() {
        // Observe data bundles list
        localDataBundlesViewModel.getLocalDataBundlesList().observe(getViewLifecycleOwner(),
                this::onLocalDataBundlesLoaded);

        // Observe errors
        localDataBundlesViewModel.getErrorLiveData().observe(getViewLifecycleOwner(),
                this::onErrorReceived);

        // Observe network failures
        localDataBundlesViewModel.getNetworkFailure().observe(getViewLifecycleOwner(),
                this::onNetworkFailure);
    }

    private void onLocalDataBundlesLoaded(List<LocalDataAmountResponse> responses) {
        // Detaching after the first delivery stops a later emission of the same LiveData from
        // appending the products again, since prepareDataBundleList adds rather than replaces.
        localDataBundlesViewModel.getLocalDataBundlesList().removeObservers(getViewLifecycleOwner());
        prepareDataBundleList(responses);
        dismissLoadingUI();
    }

    private void onErrorReceived(String errorMessage) {
        localDataBundlesViewModel.getNetworkFailure().removeObservers(this);
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        dismissLoadingUI();
    }

    private void onNetworkFailure(String failureMessage) {
        dismissLoadingUI();
        // The failure text passed in is not shown; the toast always uses the fixed no-internet
        // string.
        Toast.makeText(getActivity(), getString(R.string.no_internet_connection),  Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the first response's product list is used, and an empty responses list adds nothing.
     * Products are appended to whatever the list already holds.
     */
    private void prepareDataBundleList(List<LocalDataAmountResponse> dataBundleAmountResponses) {
        // Without this guard, get(0) below would throw IndexOutOfBoundsException on an empty
        // response.
        if (dataBundleAmountResponses.isEmpty()) return;
        // Extract local data product list from the response
        List<LocalDataProduct> localDataProductList = dataBundleAmountResponses.get(0).getLocalDataProductList();

        // Add items to the list
        dataBundleList.addAll(localDataProductList);

        // Notify the adapter that the data set has changed
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingUI() {
        // With no activity attached, no progress dialog is shown.
        if (getActivity() == null) return;
        progressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        // Reached from each of the list, error and network-failure callbacks.
        progressDialog.hideProgress();
    }

    /**
     * Required by IGeneralView; this screen takes no action on an empty response.
     */
    @Override
    public void handleEmptyResponse(boolean isViewElements) {
        // no-op
    }
}
