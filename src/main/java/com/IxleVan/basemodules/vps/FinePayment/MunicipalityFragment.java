/*
 * Shows the municipalities for the fine-payment flow in a vertical RecyclerView. The data and the
 * selection state come through the TrafficProvinceInterface listener given to getInstance. When
 * the three-argument getInstance supplies a previous transaction, the first adapter is built with
 * it. Each time the tab becomes visible after its view exists, the fragment calls the listener for
 * current providers and rebuilds the adapter. It also sets the action bar title from the selected
 * provider, else the selected province, else a fixed prompt. update() refreshes the existing
 * adapter.
 */
package com.IxleVan.basemodules.vps.FinePayment;

import logging.AppLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.Interface.TrafficProvinceInterface;
import com.IxleVan.basemodules.vps.adapters.MunicipalityAdapter;
import com.IxleVan.basemodules.vps.models.TransactionItemforFP;

import androidx.appcompat.app.AppCompatActivity;

public class MunicipalityFragment extends BaseFragment implements ITabUpdatable {

    private RecyclerView mRecycler;
    private TrafficProvinceInterface listener;
    private MunicipalityAdapter providerAdap;
    private TextView title;
    /**
     * Set only by the three-argument getInstance; when it is non-null, onCreateView passes it to
     * the adapter.
     */
    private TransactionItemforFP transactionItem;

    public static MunicipalityFragment getInstance(FragmentSwitcher fragmentSwitcher, TrafficProvinceInterface listener) {
        MunicipalityFragment fragment = new MunicipalityFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * The title is chosen in this order: provider name, then province name, then "Choose a
     * municipality". Nothing changes while the fragment is detached or has no action bar.
     */
    private void toolbarChange() {
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (listener.getSelectedProvider() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(listener.getSelectedProvider().getProductName());
            } else if (listener.getSelectedProvince() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(listener.getSelectedProvince().getProvince_name());
            } else
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Choose a municipality");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // In back-navigation mode, no view or adapter is built; the fragment count is lowered and
        // null is returned.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.debug(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_provinces, container, false);
        title = view.findViewById(R.id.tv_title);
        mRecycler = (RecyclerView) view.findViewById(R.id.recyclerViewMunicipalities);
        mRecycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(llm);

        /*
            this means there is a previous transaction so we will reprocess it
         */
        if (transactionItem != null) {
            // Only this first adapter receives the transaction; the ones rebuilt in
            // setUserVisibleHint do not.
            providerAdap = new MunicipalityAdapter(getContext(), listener, transactionItem);
        } else {
            providerAdap = new MunicipalityAdapter(getContext(), listener);

        }
        mRecycler.setAdapter(providerAdap);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            // Before onCreateView has built the adapter, mRecycler does not exist yet either, so
            // only the title is updated.
            if (providerAdap == null) {
                toolbarChange();

            } else {
                // The listener is asked for its current providers before the new adapter is built;
                // no value from this call is kept here.
                listener.getCurrentProviders();
                // A fresh two-argument adapter replaces the old one each time the tab becomes
                // visible, so it is built from the listener's current state.
                providerAdap = new MunicipalityAdapter(getContext(), listener);
                mRecycler.setAdapter(providerAdap);
                toolbarChange();
            }

        }
    }

    @Override
    public void update() {
        // Does nothing until onCreateView has created the adapter.
        if (providerAdap != null) {
            providerAdap.notifyDataRefreshed();
            toolbarChange();
        }

    }


    /**
     * Same as the two-argument getInstance, but it also keeps the previous transaction for the
     * first adapter.
     */
    public static MunicipalityFragment getInstance(FragmentSwitcher fragmentSwitcher, TrafficProvinceInterface listener, TransactionItemforFP transactionItem) {
        MunicipalityFragment fragment = new MunicipalityFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.listener = listener;
        fragment.transactionItem = transactionItem;
        return fragment;
    }
}
