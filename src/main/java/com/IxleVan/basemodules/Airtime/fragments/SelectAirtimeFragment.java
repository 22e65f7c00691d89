/*
 * Entry screen for airtime: shows the balance, an optional promotional banner and a list of
 * airtime options, and opens the matching screen when an option is picked. onCreateView builds the
 * presenter, preferences and list, then asks the presenter to load options, which appear when
 * displayAirtimeOptionList is called with them. When Helper reports navigate-back mode, no view is
 * made at all. Every picked option is logged to the analytics tracker before navigation goes
 * through the shared fragmentSwitcher.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import androidx.appcompat.app.AppCompatActivity;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;

import logging.AppLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.Airtime.adapters.SelectAirtimeAdapter;
import com.IxleVan.basemodules.Airtime.interfaces.IAirtimeOptionView;
import com.IxleVan.basemodules.Airtime.model.AirtimeImplModel;
import com.IxleVan.basemodules.Airtime.model.AirtimeOption;
import com.IxleVan.basemodules.Airtime.presenter.AirtimePresenter;
import com.IxleVan.basemodules.Airtime.transaction.AirtimeDataTransactionHistory;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SelectAirtimeFragment extends BaseFragment implements SelectAirtimeAdapter.OnAirtimeSelectedListener, IAirtimeOptionView {

    private RecyclerView rvAirtimeOption;
    private AirtimePresenter presenter;
    private Prefs pref;

    /**
     * Made with the plain constructor, so views are found by hand in onCreateView; the switcher is
     * set directly on the fragment.
     */
    public static SelectAirtimeFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        SelectAirtimeFragment fragment = new SelectAirtimeFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    private void openUniqueDealPurchase(View mView) {
        DirectUniqueDealPurchase directUniqueDealPurchase = DirectUniqueDealPurchase.newInstance(fragmentSwitcher);
        fragmentSwitcher.openFragment(directUniqueDealPurchase);
    }

    @Override
    public void displayAirtimeOptionList(List<AirtimeOption> airtimeOptionList) {
        // Each call replaces the adapter, and this fragment receives selections through
        // selectAirtime.
        SelectAirtimeAdapter adapter = new SelectAirtimeAdapter(getContext(), this, airtimeOptionList);
        rvAirtimeOption.setAdapter(adapter);
    }

    @Override
    public void handleEmptyAirtimeOptionList(String message) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater mInflater) {
        super.onCreateOptionsMenu(menu, mInflater);
        // Of the shared airtime menu, only the balance item is shown here; the other three are
        // hidden.
        mInflater.inflate(R.menu.menu_airtime_main, menu);
        MenuItem balanceItem = menu.findItem(R.id.balance);
        balanceItem.setVisible(true);

        MenuItem bulkAddBeneficiaryItem = menu.findItem(R.id.bulk_add_local_beneficiary);
        bulkAddBeneficiaryItem.setVisible(false);

        MenuItem addBeneficiaryItem = menu.findItem(R.id.add_local_beneficiary);
        addBeneficiaryItem.setVisible(false);

        MenuItem syncNetworks = menu.findItem(R.id.sync_networks);
        syncNetworks.setVisible(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In navigate-back mode a null view is returned after decrementing the fragment count, so
        // the framework skips onViewCreated and none of the fields below are set.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.info(this.getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }
        View fragmentView = inflater.inflate(R.layout.fragment_select_airtime, container, false);
        // The balance style comes from getBalanceViewType, which reads the database.
        BalanceUIHelper.showBalance(fragmentView, getBalanceViewType(), false);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Airtime and Data");
        }

        presenter = new AirtimePresenter(this, new AirtimeImplModel());
        // pref must be set here because onViewCreated and selectAirtime read it.
        pref = new Prefs(getActivity());;
        rvAirtimeOption = (RecyclerView) fragmentView.findViewById(R.id.rv_airtime_option);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The layout manager is in place before options are requested, so the list can lay out as
        // soon as an adapter is set.
        rvAirtimeOption.setLayoutManager(layoutManager);
        presenter.loadAirtimeOption();
        setHasOptionsMenu(true);
        return fragmentView;
    }

    @Override
    public int getBalanceViewType() {
        // Reads the QAssistTaken row with id 1: no row gives 2, a count above zero gives 3, and
        // otherwise the result is 2. Example: a row with count 0 yields 2, and a row with count 4
        // yields 3.
        From modelQueryBuilder = new From<>(new Select(), QAssistTaken.class);
        QAssistTaken qAssistTaken = (QAssistTaken) new Where<>(modelQueryBuilder, QAssistTaken_Table.id.eq(1L)).querySingle();
        if (qAssistTaken == null) {
            return 2;
        }

        if (qAssistTaken.getQassistTaken() > 0) {
            return 3;
        }

        return 2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView banner = (ImageView) view.findViewById(R.id.iw_airtime_banner);

        String image = pref.getAirtimeBannerUrl();
        // Only a non-empty URL loads the banner and makes it clickable; otherwise the image view
        // keeps its layout default.
        if (!image.isEmpty()) {
            Picasso.get().load(image).into(banner, null);
            banner.setOnClickListener(v -> openUniqueDealPurchase(v));
        }
    }

    @Override
    public void selectAirtime(AirtimeOption airtimeOption, int index) {
        Tracker tracker = Helper.getTracker(getContext());
        // The option title is the event action and the agent id the label, and the event is sent
        // for every pick, even one that opens nothing.
        tracker.send(new HitBuilders.EventBuilder().setCategory("Airtime-UIX").setAction(airtimeOption.getAirtimeOptionTitle()).setLabel(pref.getQAgentId()).build());

        // Titles are compared without case and each check runs on its own, so a title matching
        // none opens no screen. Example: "international airtime" opens
        // InternationalAirtimeMainFragment.
        if (airtimeOption.getAirtimeOptionTitle().equalsIgnoreCase("Local Airtime & Data")) {
            AirtimeDataMainFragment airtimeDataMainFragment = AirtimeDataMainFragment.newInstance(fragmentSwitcher);
            fragmentSwitcher.openFragment(airtimeDataMainFragment);
        }

        if (airtimeOption.getAirtimeOptionTitle().equalsIgnoreCase("International Airtime")) {
            InternationalAirtimeMainFragment internationalFrag = InternationalAirtimeMainFragment.getInstance(fragmentSwitcher);
            fragmentSwitcher.openFragment(internationalFrag);
        }

        if (airtimeOption.getAirtimeOptionTitle().equalsIgnoreCase("Transaction History")) {
            AirtimeDataTransactionHistory airtimeDataTransactionHistory = AirtimeDataTransactionHistory.newInstance(fragmentSwitcher);
            fragmentSwitcher.openFragment(airtimeDataTransactionHistory);
        }

    }
}
