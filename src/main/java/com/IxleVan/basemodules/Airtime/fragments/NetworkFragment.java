/*
 * Lists the mobile networks of the country chosen on the main fragment and lets the user pick one
 * through NetworkAdapter. Each time the page becomes visible it clears its list, starts a fresh
 * NetworkPresenter that is handed this fragment as its view, and calls displayFromCache then
 * syncNetworks. Lists reach the screen through displayNetworks, empty results through
 * handleEmptyResponse, and errors through displayNetworkDetailsError. currentCountryCode remembers
 * which country the shown list belongs to, so an empty reply wipes the list only when it is from
 * another country.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.Airtime.adapters.NetworkAdapter;
import com.IxleVan.basemodules.Airtime.interfaces.CountryListener;
import com.IxleVan.basemodules.Airtime.interfaces.INetworkView;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.Airtime.model.Network;
import com.IxleVan.basemodules.Airtime.presenter.NetworkPresenter;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.market.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

public class NetworkFragment extends BaseFragment implements INetworkView, ITabUpdatable {

    private static final String TAG = NetworkFragment.class.getName();
    RecyclerView recycler_view_network;
    EditText edit_text_network_title;
    private CountryListener listener;
    private IxleVanProgressDialog progressDialog;
    private NetworkAdapter networkAdapter;
    /**
     * Starts empty, so before any displayNetworks call a country with a non-empty code never
     * matches it in handleEmptyResponse.
     */
    private String currentCountryCode = "";
    private List<Network> networkList = new ArrayList<>();
    private NetworkPresenter presenter;

    public NetworkFragment() {

    }

    public static NetworkFragment getInstance(CountryListener listener) {
        NetworkFragment networkFragment = NetworkFragment_.builder().build();
        networkFragment.listener = listener;
        return networkFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A page rebuilt by the system comes through the empty constructor: take the main fragment's selections.
        if (listener == null && getParentFragment() instanceof CountryListener)
            listener = (CountryListener) getParentFragment();
    }

    /**
     * Called from the generated subclass after views are bound; showLoadingUI and dismissLoadingUI
     * rely on the dialog made here.
     */
    public void initialiseViews() {
        this.progressDialog = new IxleVanProgressDialog();
    }

    private void updateCountryListView(List<Network> networks, boolean networkUpdate) {
        boolean showLatest = false;

        // An empty list means a fresh load, and the adapter is rebuilt around networkList, which
        // it shares. Without a context the data is still copied, but no adapter is made and
        // showLatest stays false, so the branch below clears and refills the list without
        // notifying.
        if (networkList.isEmpty()) {
            networkList.addAll(networks);

            if (getContext() != null) {
                showLatest = true;
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                recycler_view_network.setLayoutManager(layoutManager);
                recycler_view_network.setHasFixedSize(true);
                networkAdapter = new NetworkAdapter(getContext(), listener, networkList);
                recycler_view_network.setNestedScrollingEnabled(false);
                recycler_view_network.setAdapter(networkAdapter);
            }
        }

        // Refresh of an existing list: removal is announced for the old size before the list is
        // replaced.
        if (networkUpdate && !showLatest) {
            if (networkAdapter != null)
                networkAdapter.notifyItemRangeRemoved(0, networkList.size());
            networkList.clear();
            networkList.addAll(networks);
            if (networkAdapter != null)
                networkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void displayNetworkDetailsError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        if (getContext() == null)
            return;

        if (error == null) {
            Toast.makeText(getContext(), "An error occurred. Please try again later", Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void displayNetworks(List<Network> networks) {
        // Records the country these networks belong to before showing them.
        currentCountryCode = listener.getCountry().getCountryCode();
        updateCountryListView(networks, true);
    }

    @Override
    public void handleEmptyResponse(boolean isFirstCall) {
        if (listener.getCountry() == null)
            return;

        // Only a list from another country is wiped. Example: NG networks are shown, the user
        // picks GH and the first call comes back empty, so the loader shows, the list empties and
        // the old network choice is cleared; an empty reply for NG itself keeps the list.
        if (!currentCountryCode.equalsIgnoreCase(listener.getCountry().getCountryCode())) {
            if (isFirstCall) {
                showLoadingUI();
            } else if (getContext() != null) {
                Toast.makeText(getContext(), "No networks found for " + listener.getCountry().getCountryName(), Toast.LENGTH_LONG).show();
            }
            updateCountryListView(new ArrayList<>(), true);
            listener.clearPreviousNetworkSelection();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && listener != null) {
            // Clearing first makes the next updateCountryListView take the rebuild branch, giving
            // a new adapter for each visit.
            networkList.clear();
            presenter = new NetworkPresenter(this, listener);
            presenter.displayFromCache();
            presenter.syncNetworks();
        }
    }

    @Override
    public void update() {
        AppLogger.debug(this.getClass().getName(), "*** Not yet implemented ***");
    }

    @Override
    public void showLoadingUI() {
        if (getContext() == null)
            return;

        progressDialog.showProgress(getContext());
    }

    @Override
    public void dismissLoadingUI() {
        progressDialog.hideProgress();
    }
}
