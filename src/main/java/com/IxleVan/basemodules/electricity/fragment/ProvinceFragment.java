/*
 * Loads electricity provinces from a remote service, caches them in the local database and shows
 * them in a three-column grid for the user to pick from. Once the view is created, an AsyncUITask
 * calls loadInBackground off the main thread, which fetches and parses the data and flattens it
 * into province, city and provider model lists. updateUI then posts saveAllModels to the main
 * looper, which writes the three lists in separate database transactions and copies the loaded
 * provinces into the list the adapter was built with. A province named "other" is kept out of the
 * grid and reached through a separate layout that jumps straight to the provider tab.
 */
package com.IxleVan.basemodules.electricity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.CheckNetwork;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.database.IxleVanDB;
import com.IxleVan.basemodules.electricity.adapter.ProvinceAdapter;
import com.IxleVan.basemodules.electricity.interfaces.ProvinceInterface;
import com.IxleVan.basemodules.electricity.model.City;
import com.IxleVan.basemodules.electricity.model.Province;
import com.IxleVan.basemodules.electricity.model.ProvinceParser;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.CityModel;
import com.IxleVan.basemodules.vps.models.ProviderModel;
import com.IxleVan.basemodules.vps.models.ProvinceModel;
import com.IxleVan.basemodules.vps.models.TransactionItem;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

/**
 * Page to allow user to select their province
 *
 */
public class ProvinceFragment extends BaseFragment implements AsyncUITask.IUIExpensiveTask, ITabUpdatable {

    /**
     * Task id handed to AsyncUITask and passed back to each callback; the callbacks here ignore
     * it.
     */
    private static final int LOAD_IN_BACKGROUND = 100;
    /**
     * Created in onCreateView, so the show and hide helpers do nothing before the view exists.
     */
    private IxleVanProgressDialog dialog;

    private ProvinceAdapter provAdap;

    /**
     * Optional; when set, onCreateView builds the adapter with the transaction-aware constructor.
     */
    private TransactionItem transactionItem;

    /**
     * Receives the user's province, city and provider choices and is asked to switch tabs.
     */
    private ProvinceInterface listener;

    //Arraylist for province,city and provider model items
    private ArrayList<ProvinceModel> provinceModelArrayList = new ArrayList<>();
    /**
     * Holds one entry per city across all provinces, each tagged with its parent province id.
     */
    private ArrayList<CityModel> cityModelArrayList = new ArrayList<>();
    /**
     * Holds one entry per provider across all cities, each tagged with its parent city id.
     */
    private ArrayList<ProviderModel> providerModelArrayList = new ArrayList<>();

    /**
     * Safe to call before onCreateView because it returns when no dialog exists yet.
     */
    private void hideLoadingUI() {
        if (dialog == null) return;
        dialog.hideProgress();
    }

    /**
     * Shows the dialog only while the fragment is attached to an activity and the dialog has been
     * created.
     */
    private void showLoadingUI() {
        if (getActivity() != null) {
            if (dialog != null) dialog.showProgress(getActivity());
        }
    }


    /**
     * Factory Method to create the province page
     */
    public static ProvinceFragment getInstance(FragmentSwitcher fragmentSwitcher, ProvinceInterface listener) {
        // State is set directly on fields rather than through a Bundle, so it is available only on
        // this instance.
        ProvinceFragment fragment = new ProvinceFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Same as the two-argument factory, but also stores a transaction item that changes which
     * adapter constructor is used.
     */
    public static ProvinceFragment getInstance(FragmentSwitcher fragmentSwitcher, ProvinceInterface listener, TransactionItem transactionItem) {
        ProvinceFragment fragment = new ProvinceFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.transactionItem = transactionItem;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * The list instance given to the adapter; it is refilled in place so that the same instance is
     * kept.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * Written by the background load and read once by saveAllModels, which then sets it back to
     * null.
     */
    private ArrayList<Province> loadedProvinces;
    private LinearLayout others_layout;
    private LinearLayout divider_line;

    /**
     * Set during loading to the province whose name equals "other" in any letter case, and used by
     * the others layout click.
     */
    private Province other = null;

    /**
     * Nothing needs preparing before the background load.
     */
    @Override
    public void preconfigure(int taskId) {

    }

    private static final String PROVINCE_URL = "https://api.vendor.example/api/v2/vps/providers/electricity";

    /**
     * Runs off the main thread; the parsed results are only placed in fields here and are written
     * to the database later by updateUI.
     */
    @Override
    public void loadInBackground(int taskId) {
        //Check Network Connection

        if (CheckNetwork.isInternetAvailable(getContext())) {
            // A null result means the fetch or parse failed; the early return leaves
            // loadedProvinces as it was.
            ArrayList<Province> powers = ProvinceParser.fetchAndParse(getActivity(), PROVINCE_URL, "Electricity");
            if (powers == null) {
                return;
            }

            // Copies the parsed result so that removing "other" below does not change the list
            // returned by the parser.
            ArrayList<Province> loaded = new ArrayList<>(powers);
            // Cleared before refilling so a repeated load does not append duplicate rows to be
            // saved.
            cityModelArrayList.clear();
            providerModelArrayList.clear();
            provinceModelArrayList.clear();
            //Loop through list of returned provinces and put provinces into model for dbflow
            for (Province p : loaded) {
                // Each level is copied into its database model, keeping the parent id so cities
                // can later be found by province and providers by city.
                ProvinceModel provinceModel = new ProvinceModel();
                provinceModel.setProvince_id(p.getProvince_id());
                provinceModel.setImage_url(p.getImage_url());
                provinceModel.setProvince_name(p.getProvince_name());
                provinceModelArrayList.add(provinceModel);
                ArrayList<City> cityList = p.getCityList();
                for (City childCity : cityList) {
                    CityModel cityModel = new CityModel();
                    cityModel.setCity_id(childCity.getCity_id());
                    cityModel.setCity_name(childCity.getCity_name());
                    cityModel.setCity_image_url(childCity.getCity_image_url());
                    cityModel.setProvince_id(p.getProvince_id());
                    cityModelArrayList.add(cityModel);
                    ArrayList<VPSProvider> providerList = childCity.getProviders();
                    for (VPSProvider childProvider : providerList) {
                        ProviderModel providerModel = new ProviderModel();
                        providerModel.setCity_id(childCity.getCity_id());
                        providerModel.setImage_url(childProvider.getImageUrl());
                        providerModel.setProvider_name(childProvider.getProductName());
                        providerModel.setProvider_code(childProvider.getProductCode());
                        providerModelArrayList.add(providerModel);
                    }

                }
                // The "other" province is still saved to the database with its cities and
                // providers; it is only dropped from the grid list below.
                if (p.getProvince_name().equalsIgnoreCase("other"))
                    other = p;
            }

            // For example, a load with five provinces including "Other" leaves four for the grid.
            if (other != null) {
                loaded.remove(other);
            }
            loadedProvinces = loaded;

        } else {
            // Shown when there is no connection; dismissing it sends the activity back, leaving
            // the page.
            QDialogFragment mFragment = QDialogFragment.getInstance(() -> {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
            mFragment.setTitle("PayApp");
            mFragment.setSecondaryTitle("Internet Connection");
            LinkedHashMap<String, String> attrs = new LinkedHashMap<String, String>();

            attrs.put("Message", "We are unable to fetch Electricity data at this time. Please check your internet connection and try again later");
            mFragment.setAttributes(attrs);
            mFragment.show(getActivity().getSupportFragmentManager(), "Q");
        }
    }

    /**
     * The Handler moves the work to the main looper so the adapter and views are touched on the UI
     * thread.
     */
    @Override
    public void updateUI(int taskId) {
        if (getActivity() == null) return;
        Handler mainHandler = new Handler(getActivity().getMainLooper());

        Runnable myRunnable = new Runnable() {
        @Override
                public void run() {
           // update UI
            saveAllModels();
        }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Runs on the main thread after a load; besides saving, it ends the loading state and fills
     * the grid.
     */
    private void saveAllModels(){
        if (getActivity().getApplication() != null) {
            ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.GA_electricity_province);
        }
        //Saving models to db
        /**DbFlow save provinces*/
        DatabaseDefinition flowManager = FlowManager.getDatabase(IxleVanDB.class);
        // Each list gets its own transaction that calls save on every model; the three are started
        // in turn for provinces, cities, then providers.
        ProcessModelTransaction.Builder<ProvinceModel> provinceBuilder = new ProcessModelTransaction.Builder<>((model, wrapper) -> model.save(wrapper));
        provinceBuilder.addAll(provinceModelArrayList);
        ProcessModelTransaction<ProvinceModel> savedModel = new ProcessModelTransaction<>(provinceBuilder);
        Transaction.Builder provinceTransactionBuilder = new Transaction.Builder(savedModel, flowManager);
        provinceTransactionBuilder.error = (transaction, error) -> new StringBuilder().append("").append(transaction);
        provinceTransactionBuilder.success = transaction -> new StringBuilder().append("").append(transaction);
        new Transaction(provinceTransactionBuilder).execute();

        /**DbFlow save cities*/
        DatabaseDefinition cityFlowManager = FlowManager.getDatabase(IxleVanDB.class);
        ProcessModelTransaction.Builder<CityModel> cityBuilder = new ProcessModelTransaction.Builder<>((model, wrapper) -> model.save(wrapper));
        cityBuilder.addAll(cityModelArrayList);
        ProcessModelTransaction<CityModel> savedCityModel = new ProcessModelTransaction<>(cityBuilder);
        Transaction.Builder cityTransactionBuilder = new Transaction.Builder(savedCityModel, cityFlowManager);
        cityTransactionBuilder.error = (transaction, error) -> new StringBuilder().append("").append(transaction);
        cityTransactionBuilder.success = transaction -> new StringBuilder().append("").append(transaction);
        new Transaction(cityTransactionBuilder).execute();

        /**DbFlow save providers*/
        DatabaseDefinition providerFlowManager = FlowManager.getDatabase(IxleVanDB.class);
        ProcessModelTransaction.Builder<ProviderModel> providerBuilder = new ProcessModelTransaction.Builder<>((model, wrapper) -> model.save(wrapper));
        providerBuilder.addAll(providerModelArrayList);
        ProcessModelTransaction<ProviderModel> savedProviderModel = new ProcessModelTransaction<>(providerBuilder);
        Transaction.Builder providerTransactionBuilder = new Transaction.Builder(savedProviderModel, providerFlowManager);
        providerTransactionBuilder.error = (transaction, error) -> new StringBuilder().append("").append(transaction).append(error.getMessage());
        providerTransactionBuilder.success = transaction -> new StringBuilder().append("").append(transaction);
        new Transaction(providerTransactionBuilder).execute();
        // The null check repeats the one inside hideLoadingUI.
        if(dialog!=null)
        hideLoadingUI();
        // The others entry and its divider are shown only after a load completes.
        others_layout.setVisibility(View.VISIBLE);
        divider_line.setVisibility(View.VISIBLE);
        // A null value here means the load did not produce new data, so the existing list stays.
        if (loadedProvinces != null) {
            provinces.clear();
            provinces.addAll(loadedProvinces);
            loadedProvinces = null;
            // Shares the refreshed province list through TransactionHelper.
            TransactionHelper.setProvinces(provinces);
        }
        // Refreshes the grid even when no new provinces arrived.
        provAdap.notifyDataSetChanged();
    }

    /**
     * Returns no view while navigating back, so onViewCreated is not called and no load starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Helper.isInNavigateBackMode()) {
            Helper.decrementFragmentCount();
            return null;
        }
        dialog = new IxleVanProgressDialog();
        View v = inflater.inflate(R.layout.e_fragment_province, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.provinceView);
        recyclerView.setHasFixedSize(true);
        // Three spans, vertical, not reversed; it is held through LinearLayoutManager because the
        // recycler only needs that type.
        LinearLayoutManager layoutManager = new NpaGridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        layoutManager.onSaveInstanceState(); //save recycler view state

        // Clears any earlier "other" choice each time the page is built.
        if (listener != null) listener.setOtherSelected(false);

        others_layout = v.findViewById(R.id.others_layout);
        divider_line = v.findViewById(R.id.divider_line);
        others_layout.setOnClickListener(otherListener);

        // Both adapter constructors receive the same provinces list that saveAllModels later
        // refills.
        if (transactionItem != null)
            provAdap = new ProvinceAdapter(getActivity(), provinces, transactionItem, listener);
        else
            provAdap = new ProvinceAdapter(getActivity(), listener, provinces);
        recyclerView.setAdapter(provAdap);
        return v;
    }

    /**
     * Re-renders the grid whenever the page returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Keep list updated
        update();
    }

    /**
     * Starts the background load only the first time; on later creations the layout for "other" is
     * shown straight away.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (!isAlreadyLoaded) {
            showLoadingUI();
            new AsyncUITask(this, LOAD_IN_BACKGROUND).execute();
        } else {
            others_layout.setVisibility(View.VISIBLE);
            divider_line.setVisibility(View.VISIBLE);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Method reference bound at construction time, so it can be attached in onCreateView.
     */
    private View.OnClickListener otherListener = this::handleOtherClick;

    /**
     * Does nothing until a load has found an "other" province.
     */
    private void handleOtherClick(View v) {
        if (other == null) return;

        provAdap.notifyDataSetChanged();

        // Sets up the listener as if "other" and its first city were chosen, then skips to tab
        // index 2. The first city is taken with no check, so the province needs at least one city.
        listener.setOtherSelected(true);
        listener.setSelectedProvince(other);
        listener.setCurrentCities(other.getCityList());
        listener.setSelectedCity(other.getCityList().get(0));
        listener.setCurrentProviders(listener.getSelectedCity().getProviders());
        listener.moveToTab(2);
    }


    /**
     * Called from onResume and through ITabUpdatable when the tab is refreshed; before
     * onCreateView there is no adapter, so it does nothing.
     */
    @Override
    public void update() {
        if (provAdap != null) provAdap.notifyDataSetChanged();
    }
}
