/*
 * Fragment that lists service providers of one kind, chosen by the provider_type argument set in
 * the static factories: 1 electricity, 2 bill payment, 3 fine payment. Each resume or menu action
 * starts an AsyncUITask. loadInBackground picks the endpoint and title for the type, fetches and
 * parses providers, and hands them over through loadedProviders. updateUI copies them into the
 * list behind the adapter. Tapping a row stores the selected provider and, for bill and fine
 * payment, opens the matching payment screen through the FragmentSwitcher.
 */
package com.IxleVan.basemodules.vps.fragments;

import logging.AppLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.billPayment.Interface.BillAccountInterface;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.BillPayment.BillPaymentFragment;
import com.IxleVan.basemodules.vps.FinePayment.FinePaymentFragment;
import com.IxleVan.basemodules.vps.Interface.IVPSProvider;
import com.IxleVan.basemodules.vps.helpers.ProviderAdapter;
import com.IxleVan.basemodules.vps.helpers.VPSProviderParser;
import com.IxleVan.basemodules.vps.models.VPSProvider;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class VPSProvidersList extends BaseFragment implements AsyncUITask.IUIExpensiveTask, IVPSProvider {
    /**
     * Task code passed to every AsyncUITask started here; the callbacks receive it as what but
     * never branch on it.
     */
    public static final int LOAD_IN_BACKGROUND = 0xa;
    private ProviderAdapter adapter;
    private ListView mainListView;
    private FragmentSwitcher fragmentSwitcher;
    private int provider_type;
    private String title;
    private BillAccountInterface listener;
    /**
     * The adapter's backing list; updateUI changes it in place, so the adapter keeps the same
     * reference.
     */
    private ArrayList<VPSProvider> providersList = new ArrayList<VPSProvider>();
    /**
     * Carries results from loadInBackground to updateUI and is set to null once consumed, so each
     * fetch is applied once. A null or empty fetch leaves it untouched, so the list keeps its
     * previous rows.
     */
    private volatile ArrayList<VPSProvider> loadedProviders = null;
    VPSProvider selectedProvider = null;
    /**
     * Set when the parser returned null, which makes updateUI show the retry toast.
     */
    private boolean provider_flag;


    /**
     * Returns instance of this fragment class.
     *
     * @return VPSProvidersList instance.
     */
    public static VPSProvidersList getInstance(final FragmentSwitcher fragmentSwitcher) {
        // No arguments are set here, so onCreateView backs out for this instance.
        VPSProvidersList vpsProvidersList = new VPSProvidersList();
        vpsProvidersList.fragmentSwitcher = fragmentSwitcher;
        return vpsProvidersList;
    }

    public static VPSProvidersList getElectricityInstance(final FragmentSwitcher fragmentSwitcher) {
        VPSProvidersList vpsProvidersList = new VPSProvidersList();
        vpsProvidersList.fragmentSwitcher = fragmentSwitcher;
        Bundle args = new Bundle();
        args.putInt("provider_type", 1);
        vpsProvidersList.setArguments(args);
        return vpsProvidersList;
    }

    public static VPSProvidersList getBillPaymentInstance(final FragmentSwitcher fragmentSwitcher, final BillAccountInterface billPaymentFragment) {
        VPSProvidersList vpsProvidersList = new VPSProvidersList();
        vpsProvidersList.fragmentSwitcher = fragmentSwitcher;
        vpsProvidersList.listener = billPaymentFragment;
        Bundle args = new Bundle();
        args.putInt("provider_type", 2);
        vpsProvidersList.setArguments(args);
        return vpsProvidersList;
    }

    public static VPSProvidersList getFinePaymentInstance(final FragmentSwitcher fragmentSwitcher) {
        VPSProvidersList vpsProvidersList = new VPSProvidersList();
        vpsProvidersList.fragmentSwitcher = fragmentSwitcher;
        Bundle args = new Bundle();
        args.putInt("provider_type", 3);
        vpsProvidersList.setArguments(args);
        return vpsProvidersList;
    }

    @Override
    public VPSProvider getSelectedProvider() {
        return selectedProvider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In navigate-back mode no view is built and the fragment count is decremented. adapter
        // stays null, so onResume starts no load.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.info(this.getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        Bundle args = getArguments();
        // Without arguments the provider type is unknown, so the fragment navigates back.
        if (args == null) {
            getActivity().onBackPressed();
            return null;
        } else {
            provider_type = args.getInt("provider_type");
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                // Only types 2 and 3 set an action bar title here; type 1 keeps the current title.
                switch (provider_type) {
                    case 2:
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.navigation_drawer_menu_vps_billpayment);
                        break;
                    case 3:
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.navigation_drawer_menu_vps_finepayment);
                        break;
                }
            }
        }

        View view = inflater.inflate(R.layout.vps_providers_list_layout, container, false);
        mainListView = view.findViewById(R.id.providers_lv);

        // The adapter shares providersList, so updateUI's in-place changes show after
        // notifyDataSetChanged.
        adapter = new ProviderAdapter(getActivity(), providersList, this);
        mainListView.setAdapter(adapter);

        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Handle the menu item buttons.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item triggers a refresh: the current time is saved under a key built from the
        // title set by the last loadInBackground, and a new background load starts.
        Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();
        Prefs prefs = new Prefs(getContext());
        long tmStmp = System.currentTimeMillis();
        prefs.setTimeStamp(title + "_timestamp", tmStmp);
        AsyncUITask task = new AsyncUITask(this, LOAD_IN_BACKGROUND);
        task.execute();
        return true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is set only at the end of onCreateView, so null means no view was built. For a
        // new view, the first load also starts here.
        if (adapter == null) {
            return;
        }
        AsyncUITask securityHelper = new AsyncUITask(this, LOAD_IN_BACKGROUND);
        securityHelper.execute();
    }

    @Override
    public void preconfigure(int what) {
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void loadInBackground(final int what) {

        // An unknown type keeps this electricity endpoint and leaves title as it was.
        String url = "https://api.vendor.example/api/v1/vps/providers/electricity";

        switch (provider_type) {
            case 1:
                url = "https://api.vendor.example/api/v1/vps/providers/electricity";
                title = "Electricity";
                break;
            case 2:
                url = "https://api.vendor.example/api/v1/vps/providers/billpayment";
                title = "Bill Payment";
                break;
            case 3:
                url = "https://api.vendor.example/api/v1/vps/providers/finepayment";
                title = "Fine Payment";
                break;
            default:
                break;
        }

        // A detached fragment skips the fetch, leaving loadedProviders and provider_flag
        // unchanged.
        if (getActivity() == null) {
            return;
        }
        ArrayList<VPSProvider> items = null;

        items = VPSProviderParser.fetchAndParse(getActivity(), url, title);

        provider_flag = false;
        // null marks a failed fetch. An empty list is not treated as a failure, but it also does
        // not replace the shown rows.
        if (items == null) {
            provider_flag = true;
        }

        if (items != null && !items.isEmpty()) {
            // The clone keeps the handed-over list separate from the list the parser returned.
            loadedProviders = (ArrayList<VPSProvider>) items.clone();
        }

        // provider_type is replaced with the parser's cached category value, which the click
        // listener then switches on.
        provider_type = VPSProviderParser.CACHED_PRODUCT_CATEGORY;
    }


    @Override
    public void updateUI(final int what) {
        if (getActivity() == null) {
            return;
        }
        // provider_flag is reset only in loadInBackground, so it reflects the most recent fetch
        // that reached the parser.
        if (provider_flag) {
            Toast.makeText(getContext(), "Looks like we encountered an issue fetching providers.  Please try again using the refresh button", Toast.LENGTH_LONG).show();
        }
        // Reading the volatile field once into a local keeps the null check and the copy on the
        // same list.
        ArrayList<VPSProvider> loaded = loadedProviders;
        if (loaded != null) {
            loadedProviders = null;
            providersList.clear();
            providersList.addAll(loaded);
        }
        adapter.notifyDataSetChanged();
        // The click listener is attached only after a load finishes, so rows do nothing when
        // tapped before the first updateUI.
        mainListView.setOnItemClickListener(providerClickListener);


    }

    private AdapterView.OnItemClickListener providerClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            selectedProvider = (VPSProvider) parent.getItemAtPosition(i);
            // Only types 2 and 3 open a payment screen; other values just record the selection for
            // getSelectedProvider.
            switch (provider_type) {
                case 2:
                    BillPaymentFragment fragment1 = BillPaymentFragment.getInstance(fragmentSwitcher, selectedProvider);
                    fragmentSwitcher.openFragment(fragment1);
                    break;
                case 3:
                    FinePaymentFragment fragment2 = FinePaymentFragment.getInstance(fragmentSwitcher, selectedProvider);
                    fragmentSwitcher.openFragment(fragment2);
                    break;
            }
        }
    };
}
