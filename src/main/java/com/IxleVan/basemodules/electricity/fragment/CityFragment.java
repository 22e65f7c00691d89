/*
 * Shows, as a vertical list, the cities of the province chosen on the host's first tab, with a
 * text box that narrows the list as the user types. The city list and the chosen province come
 * from the shared ProvinceInterface. Typing sends the text to filter, which hands the matching
 * cities to the CityAdapter. Each time the page becomes visible it logs the screen, rebuilds the
 * adapter so it reads the current province's cities, and retitles the action bar. A factory must
 * set the listener before the view is created, because the adapter is built from it.
 */
package com.IxleVan.basemodules.electricity.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.electricity.adapter.CityAdapter;
import com.IxleVan.basemodules.electricity.interfaces.ProvinceInterface;
import com.IxleVan.basemodules.electricity.model.City;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.models.TransactionItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class CityFragment extends BaseFragment implements ITabUpdatable {

    private RecyclerView recyclerCity;
    private ProvinceInterface listener;
    private CityAdapter cityAdap;
    /**
     * Null unless the three-argument factory was used; only the adapter built in onCreateView
     * receives it.
     */
    private TransactionItem transactionItem;



    /**
     * Case-insensitive substring match over the host's current cities: typing "port" keeps "Port
     * Alfred" and drops "Durban". Empty text matches every city, and a null listener gives an
     * empty list. Needs cityAdap, which exists once onCreateView has built the view.
     */
    private void filter(String text) {
        ArrayList<City> filteredlist = new ArrayList<>();
        if (listener != null) {
            for (City city : listener.getCurrentCities()) {
                if (city.getCity_name().toLowerCase().contains(text.toLowerCase())) {
                    filteredlist.add(city);
                }
            }
        }

        cityAdap.filterList(filteredlist);
    }
    /**
     * Builds the page without a transaction; the fields are assigned directly instead of through
     * fragment arguments.
     */
    public static CityFragment getInstance(FragmentSwitcher fragmentSwitcher, ProvinceInterface listener){
        CityFragment cityFragment = new CityFragment();
        cityFragment.fragmentSwitcher = fragmentSwitcher;
        cityFragment.listener = listener;
        cityFragment.transactionItem = null;
        return cityFragment;
    }

    private void logScreenName(){

        if (getActivity() != null) {
            IxleVanApplicationClass ixleVanApplicationClass = (IxleVanApplicationClass) this.getActivity().getApplication();
            ixleVanApplicationClass.trackScreenView(R.string.GA_electricity_city);
        }
    }
    /**
     * Titles the action bar with the chosen province's name, or "Electricity" when no province is
     * chosen. Relies on the host activity being an AppCompatActivity.
     */
    private void toolbarChange(){
        if (getActivity() != null && ((AppCompatActivity)getActivity()).getSupportActionBar() != null){
            if (listener != null && listener.getSelectedProvince() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(listener.getSelectedProvince().getProvince_name());
            }else{
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Electricity");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In navigate-back mode no view is built: the shared fragment count is lowered and a null
        // view is returned, which leaves recyclerCity and cityAdap unset.
        if (Helper.isInNavigateBackMode()) {
            Helper.decrementFragmentCount();
            return (View)null;
        } else {
            View view = inflater.inflate(R.layout.e_fragment_city, container, false);
            recyclerCity = view.findViewById(R.id.recyclerCity);
            recyclerCity.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerCity.setLayoutManager(layoutManager);

            EditText editText = view.findViewById(R.id.txTitle);

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    filter(editable.toString());
                }
            });

            // Built after the text watcher is attached, but filter only needs it once the text
            // changes.
            cityAdap = new CityAdapter(getContext(), listener, transactionItem);
            recyclerCity.setAdapter(cityAdap);
            setRetainInstance(true);
            return view;
        }
    }

    /**
     * Runs when the pager shows or hides this page. A null adapter means the view was never built,
     * so only the title is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            logScreenName();
            if (cityAdap == null) {
                toolbarChange();
            } else {
                // rebuild the adapter so it picks up the cities of the currently selected province
                cityAdap = new CityAdapter(getContext(), listener);
                // The replacement adapter is built without the transaction item.
                recyclerCity.setAdapter(cityAdap);
                toolbarChange();
            }
        }
    }

    /**
     * Asks the existing adapter to reload its data; does nothing until onCreateView has built it.
     */
    @Override
    public void update() {
        new StringBuilder("checking if there is data on cityAdap is ").append(recyclerCity);
        if(cityAdap !=null) {
            cityAdap.refreshData();
        }
    }
    public static CityFragment getInstance(FragmentSwitcher fragmentSwitcher, ProvinceInterface listener, TransactionItem transactionItem){
        CityFragment cityFragment = new CityFragment();
        cityFragment.fragmentSwitcher = fragmentSwitcher;
        cityFragment.listener = listener;
        cityFragment.transactionItem = transactionItem;
        return cityFragment;
    }
}
