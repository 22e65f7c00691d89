/*
 * Lists countries for international airtime in a RecyclerView, loaded through a CountryPresenter
 * that calls back into this fragment as its ICountryView. initialiseView runs once the view is
 * bound: it clears the list, shows any cached countries, then starts a non-forced sync. Each batch
 * arrives via displayListOfCountries and replaces the list contents. The adapter gets a
 * CountryListener, either from getInstance or found on the parent fragment or activity, and the
 * options menu forces a fresh sync.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.AppLogger;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.adapters.InternationalAirtimeCountryAdapter;
import com.IxleVan.basemodules.Airtime.interfaces.CountryListener;
import com.IxleVan.basemodules.Airtime.interfaces.ICountryView;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.Airtime.model.Country;
import com.IxleVan.basemodules.Airtime.presenter.CountryPresenter;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.market.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class InternationalAirtimeCountryFragment extends BaseFragment implements ITabUpdatable, ICountryView {

    private static final String TAG = InternationalAirtimeCountryFragment.class.getName();

    /**
     * Bound by the InternationalAirtimeCountryFragment_ subclass and set to null when its view is
     * destroyed; list updates are skipped while it is null.
     */
    RecyclerView recyclerViewCountry;

    private IxleVanProgressDialog progressDialog;

    private InternationalAirtimeCountryAdapter adapter;

    private CountryListener countryListener;

    /**
     * Backing list handed to the adapter; it is changed in place so the adapter sees each update.
     */
    private ArrayList<Country> mCountryList = new ArrayList<Country>();

    private CountryPresenter presenter;

    /**
     * Created through the InternationalAirtimeCountryFragment_ builder so that subclass's view
     * binding and initialiseView call take place.
     */
    public static InternationalAirtimeCountryFragment getInstance(CountryListener countryListener) {
        final InternationalAirtimeCountryFragment fragment = InternationalAirtimeCountryFragment_.builder()
                .build();
        fragment.countryListener = countryListener;
        return fragment;
    }

    private void updateCountryListView(List<Country> countryList, boolean cleanupOldData) {

        if (recyclerViewCountry != null) {
            boolean isAdapterNull = false;
            // An empty backing list means the adapter is not set up yet, so the first batch fills
            // it and creates the layout manager and adapter. If that batch is itself empty, the
            // next call takes this branch again.
            if (mCountryList.size() == 0) {
                mCountryList.addAll(countryList);
                isAdapterNull = true;

                final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                mLayoutManager.setAutoMeasureEnabled(true);
                recyclerViewCountry.setLayoutManager(mLayoutManager);

                AppLogger.d(getClass().getName(), "adapter has been set");

                if (countryListener == null) {
                    countryListener = findCountryListener();
                }
                adapter = new InternationalAirtimeCountryAdapter(getActivity(), mCountryList, countryListener);
                recyclerViewCountry.setNestedScrollingEnabled(false);
                recyclerViewCountry.setHasFixedSize(false);
                recyclerViewCountry.setAdapter(adapter);
            }

            // isAdapterNull skips the replace step for the batch just used to build the adapter;
            // later batches with cleanupOldData replace the contents.
            if (cleanupOldData && !isAdapterNull) {
                // Removal is announced with the old size before clear(), then a full data change
                // is announced after the new items are added.
                adapter.notifyItemRangeRemoved(0, mCountryList.size());

                mCountryList.clear();
                mCountryList.addAll(countryList);

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The parent fragment wins over the activity; returns null if neither implements
     * CountryListener.
     */
    private CountryListener findCountryListener() {
        if (getParentFragment() instanceof CountryListener) {
            return (CountryListener) getParentFragment();
        }
        if (getActivity() instanceof CountryListener) {
            return (CountryListener) getActivity();
        }
        return null;
    }

    /**
     * The cast assumes the host activity is an AppCompatActivity.
     */
    public void initialiseView() {

        // sets the title
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .setTitle(getResources().getString(R.string.title_activity_international_airtime));

        this.setHasOptionsMenu(true);
        this.mCountryList.clear();
        progressDialog = new IxleVanProgressDialog();

        AppLogger.d(getClass().getName(), "country initialised");

        presenter = new CountryPresenter(this);
        // Cached countries are shown first, then a sync with false is requested; its result
        // arrives through displayListOfCountries.
        if (presenter.hasCache()) {
            presenter.displayFromCache();
        }
        presenter.syncCountries(false);
    }

    @Override
    public void update() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            AppLogger.d(TAG, "*** adapter is null in update() ***");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Toast.makeText(getActivity(), getResources().getString(R.string.refreshing), Toast.LENGTH_SHORT)
                .show();
        presenter.syncCountries(true);
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_refresh_CAS_install_base).setVisible(true);
    }

    @Override
    public void showLoadingUI() {
        progressDialog.showProgress(getContext());
    }

    @Override
    public void dismissLoadingUI() {
        progressDialog.hideProgress();
    }

    @Override
    public void displayListOfCountries(List<Country> countries) {
        updateCountryListView(countries, true);
    }

    @Override
    public void handleEmptyResponse(boolean isServerCallEmptyResponse) {

    }

    @Override
    public void onCountriesLoadingError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        // The error toast is shown only while attached to an activity.
        if (getActivity() != null) {
            Toast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
