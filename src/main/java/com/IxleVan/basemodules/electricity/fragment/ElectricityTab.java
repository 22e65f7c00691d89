/*
 * Hosts the electricity purchase flow as four tabs in a ViewPager and holds the selection state
 * the pages share: the chosen province, its cities, the chosen city, its providers and the chosen
 * provider. Child fragments get this object as their ProvinceInterface, record choices through its
 * setters and call moveToTab to move on. With a TransactionItem, the provider is looked up first;
 * if the lookup fails or the provider has no name, a dialog replaces the tabs, and confirming it
 * closes all fragments. Without one, a page listener sends the user back to the first tab whose
 * choice is still missing.
 */
package com.IxleVan.basemodules.electricity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.billPayment.fragments.TouchListeners;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.electricity.adapter.TabAdapter;
import com.IxleVan.basemodules.electricity.interfaces.ProvinceInterface;
import com.IxleVan.basemodules.electricity.model.City;
import com.IxleVan.basemodules.electricity.model.Province;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.ProviderModel;
import com.IxleVan.basemodules.vps.models.TransactionItem;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ElectricityTab extends BaseFragment implements ProvinceInterface, QDialogFragment.NoticeDialogListener {

    private TabLayout tabLayout;
    private TabAdapter mAdapter;
    private ViewPager viewPager;

    private Province selectedProvince;
    private ArrayList<City> selectedProvinceCities = new ArrayList<>();
    private City selectedCity;
    private ArrayList<VPSProvider> selectedCitiesProviders = new ArrayList<>();
    private VPSProvider selectedProvider;
    private boolean isOthersClicked = false;
    private QDialogFragment qDialogFragment;
    private TransactionItem transactionItem;
    /**
     * Assigned only by the overload that takes a transaction.
     */
    private static ElectricityTab selfInstance = null;

    public static ElectricityTab getInstance(FragmentSwitcher fragmentSwitcher){
        ElectricityTab electricityTab = new ElectricityTab();
        electricityTab.fragmentSwitcher = fragmentSwitcher;
        electricityTab.transactionItem = null;
        return electricityTab;
    }

    public static ElectricityTab getInstance(FragmentSwitcher fragmentSwitcher, TransactionItem transactionItem){
        ElectricityTab electricityTab = new ElectricityTab();
        selfInstance = electricityTab;
        electricityTab.fragmentSwitcher = fragmentSwitcher;
        electricityTab.transactionItem = transactionItem;
        return electricityTab;
    }

    /**
     * Always reports the touch as consumed, whatever the view or event.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return consumeTouchEvent(v, event);
    }

    private static boolean consumeTouchEvent(View v, MotionEvent event) {
        return true;
    }

    /**
     * Clears province, city and provider whatever state is passed, so turning the flag on or off
     * both restart the selections.
     */
    @Override
    public void setOtherSelected(boolean state) {
        isOthersClicked = state;
        this.selectedProvider = null;
        this.selectedProvince = null;
        this.selectedCity = null;
    }

    @Override
    public Boolean isOtherSelected() {
        return this.isOthersClicked;
    }

    @Override
    public void setSelectedProvince(Province province) {
        this.selectedProvince = province;
    }

    @Override
    public Province getSelectedProvince() {
        return this.selectedProvince;
    }

    /**
     * Keeps the caller's list reference; the city page filters over this same list.
     */
    @Override
    public void setCurrentCities(ArrayList<City> cities) {
        this.selectedProvinceCities = cities;
    }

    @Override
    public ArrayList<City> getCurrentCities() {
        return this.selectedProvinceCities;
    }

    @Override
    public void setSelectedCity(City city) {
        this.selectedCity = city;
    }

    @Override
    public City getSelectedCity() {
        return this.selectedCity;
    }

    @Override
    public void setCurrentProviders(ArrayList<VPSProvider> providers) {
        this.selectedCitiesProviders = providers;
    }

    @Override
    public ArrayList<VPSProvider> getCurrentProviders() {
        return this.selectedCitiesProviders;
    }

    @Override
    public void setSelectedProvider(VPSProvider provider) {
        this.selectedProvider = provider;
    }

    @Override
    public VPSProvider getSelectedProvider() {
        return this.selectedProvider;
    }

    /**
     * Animates to the page, then calls update on a fragment from getItem. Because getItem builds a
     * new instance, that fragment is not the one attached to the pager.
     */
    @Override
    public void moveToTab(int position) {
        viewPager.setCurrentItem(position, true);
        Fragment fragment = this.mAdapter.getItem(position);
        if (fragment instanceof ITabUpdatable){
            ((ITabUpdatable)fragment).update();
        }
    }

    /**
     * Confirming either provider dialog leaves the whole flow.
     */
    @Override
    public void onDialogPositiveClick() {
        this.fragmentSwitcher.closeAllFragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Helper.isInNavigateBackMode()) {
            Helper.decrementFragmentCount();
            return (View)null;
        } else {
            // Created before the checks below so setqDialogFragment can use it in the early
            // returns.
            this.qDialogFragment = QDialogFragment.getInstance(this);
            View view = inflater.inflate(R.layout.e_tab,container,false);

            if(transactionItem != null) {
                ProviderModel providerModel = TransactionHelper.fetchProvider(this.transactionItem);

                String provider_code = this.transactionItem.getProductName();
                // A failed lookup here, or an empty provider name below, returns a null view after
                // showing the dialog, so the tabs, adapter and pager are never set up.
                if (providerModel == null) {
                    String message = "We are unable to fetch additional information related to this provider.";
                    this.setqDialogFragment(message);
                    return null;
                }
                if (providerModel.getProvider_name().isEmpty()) {
                    String message = String.format("%s %s %s %s",
                            "This provider is currently inactive.  Please contact us on",
                            getString(R.string.contact_support_number),
                            "or alternatively email us at",
                            getString(R.string.contact_support_email));
                    this.setqDialogFragment(message);
                    return null;
                }
            }

            this.tabLayout = view.findViewById(R.id.tabLayout);
            this.viewPager = view.findViewById(R.id.pager);
            // The constructor chosen decides whether each page receives the transaction.
            if(this.transactionItem != null) {
                this.mAdapter = new TabAdapter(getChildFragmentManager(), fragmentSwitcher, this.transactionItem, this);
            }else{
                this.mAdapter = new TabAdapter(getChildFragmentManager(), this, fragmentSwitcher);
            }
            this.viewPager.setAdapter(this.mAdapter);
            this.tabLayout.setupWithViewPager(viewPager);

            this.viewPager.clearOnPageChangeListeners();
            this.viewPager.measure(0, 0);
            // A limit of 4 covers more than the three pages beside the current one, so every page
            // stays alive once it has been created.
            this.viewPager.setOffscreenPageLimit(4);
            this.setRetainInstance(true);
            Boolean b = isOtherSelected();
            if (b != null){
                isOthersClicked = b;
            }
            // keeps the user on the first step whose selection is still missing
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    // Without a transaction the checks run in order: province, city, provider.
                    // Every position is >= 0, so with no province any page goes back to tab 0.
                    // Example: province chosen, city missing, user lands on tab 3: the second test
                    // holds because 3 >= 1, so tab 1 is selected. The corrected setCurrentItem
                    // fires this listener again, and it stops because the pager is already on that
                    // page.
                    if (selectedProvince == null && tab.getPosition() >= 0 && ElectricityTab.this.transactionItem == null) {
                        tabLayout.getTabAt(0).select();
                        if (viewPager.getCurrentItem() != 0){
                            viewPager.setCurrentItem(0, true);
                        }
                        return;
                    } else if (selectedCity == null && tab.getPosition() >= 1 && ElectricityTab.this.transactionItem == null) {
                        tabLayout.getTabAt(1).select();
                        if (viewPager.getCurrentItem() != 1){
                            viewPager.setCurrentItem(1);
                        }
                        return;
                    } else if (selectedProvider == null && tab.getPosition() >= 2 && ElectricityTab.this.transactionItem == null) {
                        tabLayout.getTabAt(2).select();
                        if (viewPager.getCurrentItem() != 2){
                            viewPager.setCurrentItem(2, true);
                        }
                        return;
                    } else {
                        int remember = tab.getPosition();
                        tabLayout.getTabAt(i).select();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            new StringBuilder().append("").append(transactionItem);
            // A transaction opens directly on the Pay tab, which the guard allows because it
            // ignores transactions; otherwise the flow starts at tab 0.
            if (transactionItem != null) {
                tabLayout.getTabAt(3).select();
                viewPager.setCurrentItem(3);
            }else {
                tabLayout.getTabAt(0).select();
                viewPager.setCurrentItem(0);
            }

            // swiping between the pages is disabled
            viewPager.beginFakeDrag();
            viewPager.setOnTouchListener(TouchListeners.g);

            // Added after the initial page is set, so only later page changes trigger update. As
            // in moveToTab, update reaches a new fragment from getItem rather than the one shown.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Fragment fragment = mAdapter.getItem(position);
                    if (fragment instanceof ITabUpdatable){
                        ((ITabUpdatable)fragment).update();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Relies on the host activity being an AppCompatActivity. The title is set only when it has an
            // action bar.
            if (((AppCompatActivity)this.getActivity()).getSupportActionBar() != null) {
                AppCompatActivity appActivity = (AppCompatActivity)this.getActivity();
                appActivity.getSupportActionBar().setTitle(R.string.title_electricity_screen);
            }
            // Required for onCreateOptionsMenu to be called for this fragment.
            setHasOptionsMenu(true);
            return view;
        }
    }
    /**
     * Shows the provider dialog with the transaction's product name as secondary title and one
     * Message entry. It is only called while transactionItem is non-null, and it needs the
     * fragment attached to an activity.
     */
    private void setqDialogFragment(String message) {
        qDialogFragment.setTitle("IxleVan");
        qDialogFragment.setSecondaryTitle("Provider: " + this.transactionItem.getProductName());
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("Message", message);
        qDialogFragment.setAttributes(hashMap);
        qDialogFragment.show(ElectricityTab.this.getActivity().getSupportFragmentManager(), "Q");
    }


    /**
     * Inflates the transaction menu and passes its transaction icon item, with the activity, to
     * UIHelper.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.vps_transaction_menu,menu);
        MenuItem item = menu.findItem(R.id.transaction_icon);
        UIHelper.transactionMenuItemClickforElectricity(getActivity(),item);
    }
    /**
     * The host has nothing of its own to refresh.
     */
    @Override
    public void update() { }
}
