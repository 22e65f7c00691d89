/*
 * Lists the providers available for the city chosen on the previous tab, through a
 * MunicipalityAdapter built over the shared ProvinceInterface. When first created, the adapter
 * also receives the TransactionItem if there is one. Each later time the page becomes visible, it
 * logs the screen, rebuilds the adapter so it reads the current city's providers, and sets the
 * action bar title to the chosen city's name or to "Electricity".
 */
package com.IxleVan.basemodules.electricity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.electricity.adapter.MunicipalityAdapter;
import com.IxleVan.basemodules.electricity.interfaces.ProvinceInterface;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.models.TransactionItem;

import androidx.appcompat.app.AppCompatActivity;

public class MunicipalityFragment extends BaseFragment implements ITabUpdatable {

    private RecyclerView mRecycler;
    private MunicipalityAdapter providerAdap;
    private ProvinceInterface listener;
    /**
     * Null unless the three-argument factory was used.
     */
    private TransactionItem transactionItem;

    public static MunicipalityFragment getInstance(FragmentSwitcher fragmentSwitcher, ProvinceInterface listener){
        MunicipalityFragment municipalityFragment = new MunicipalityFragment();
        municipalityFragment.fragmentSwitcher = fragmentSwitcher;
        municipalityFragment.listener = listener;
        municipalityFragment.transactionItem = null;
        return municipalityFragment;
    }

    public void logScreenName(){

        if (getActivity() != null) {
            IxleVanApplicationClass ixleVanApplicationClass = (IxleVanApplicationClass) this.getActivity().getApplication();
            ixleVanApplicationClass.trackScreenView(R.string.GA_electricity_provider);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In navigate-back mode the count is lowered and no view is built, leaving mRecycler and
        // providerAdap null, so setUserVisibleHint only retitles.
        if (Helper.isInNavigateBackMode()) {
            Helper.decrementFragmentCount();
            return (View)null;
        } else {
            View view = inflater.inflate(R.layout.e_fragment_municipality, container,false);
            mRecycler = view.findViewById(R.id.mRecycler);
            mRecycler.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            mRecycler.setLayoutManager(layoutManager);
            // Only this first adapter can receive the transaction; the rebuilds in
            // setUserVisibleHint leave it out.
            if (transactionItem != null) {
                providerAdap = new MunicipalityAdapter(getContext(), listener, transactionItem);
            }else {
                providerAdap = new MunicipalityAdapter(getContext(), listener);
            }
            mRecycler.setAdapter(providerAdap);
            setRetainInstance(true);
            return view;
        }
    }
    public static MunicipalityFragment getInstance(FragmentSwitcher fragmentSwitcher, ProvinceInterface listener, TransactionItem transactionItem){
        MunicipalityFragment municipalityFragment = new MunicipalityFragment();
        municipalityFragment.fragmentSwitcher = fragmentSwitcher;
        municipalityFragment.listener = listener;
        municipalityFragment.transactionItem = transactionItem;
        return municipalityFragment;
    }

    /**
     * A null adapter means onCreateView never built the list, so only the title is updated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            logScreenName();
            if (providerAdap == null) {
                toolbarChange();
            }
            else {
                listener.getCurrentProviders();
                // rebuild the adapter so it picks up the providers of the currently selected city
                providerAdap = new MunicipalityAdapter(getContext(), listener);
                mRecycler.setAdapter(providerAdap);
                toolbarChange();
            }
        }
    }

    /**
     * Unlike the city page, this reads the listener without a null check, so a factory must have
     * set it. The city name is shown only when the cities, the providers and the selected city are
     * all non-null; a chosen city with a null provider list still shows "Electricity".
     */
    public void toolbarChange(){
        if (getActivity() != null && ((AppCompatActivity)getActivity()).getSupportActionBar() != null){
            if (listener.getCurrentCities() != null && listener.getCurrentProviders() != null && listener.getSelectedCity() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(listener.getSelectedCity().getCity_name());
            }else{
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Electricity");
            }
        }
    }

    /**
     * Nothing to refresh here; the list is rebuilt when the page becomes visible instead.
     */
    @Override
    public void update() { }
}
