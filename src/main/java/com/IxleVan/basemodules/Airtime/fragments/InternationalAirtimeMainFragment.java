/*
 * Runs a four-step international airtime wizard: a tab strip and pager show Country, Network,
 * Product and Number pages, and each page is built with this fragment as its CountryListener, so
 * the pages read and write the selections kept here. Changing an earlier selection clears the one
 * after it: a new country drops the network, and a new network drops the product. The tab listener
 * sends the user back to the first step that is still missing. The pager and adapter are rebuilt
 * on every onResume. The generated subclass binds the views and then calls initialise, which shows
 * the balance in the style chosen by getBalanceViewType.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;

import android.app.Activity;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.IxleVan.basemodules.Airtime.interfaces.CountryListener;
import com.IxleVan.basemodules.Airtime.interfaces.IBalanceUpdatable;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.Airtime.model.Country;
import com.IxleVan.basemodules.Airtime.model.Denominator;
import com.IxleVan.basemodules.Airtime.model.Network;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.core.views.RecyclerViewPager;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.R;
import com.google.android.material.tabs.TabLayout;

import androidx.core.content.ContextCompat;
import logging.AppLogger;

public class InternationalAirtimeMainFragment extends BaseFragment implements CountryListener, IBalanceUpdatable {

    /**
     * Builds through the generated subclass so that view binding runs. The switcher stored here is
     * later handed to the Number page in getItem.
     */
    public static InternationalAirtimeMainFragment getInstance(FragmentSwitcher fragmentSwitch) {
        InternationalAirtimeMainFragment fragment = InternationalAirtimeMainFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitch;
        return fragment;
    }

    RecyclerViewPager intl_viewpager;

    TabLayout intl_tablayout;

    NestedScrollView mainScrollView;

    private AirtimePagerAdapter adapter;

    private Country selectedCountry;
    private Network selectedNetwork;
    private Denominator selectedProduct;
    private String selectedNumber;
    private String selectedLabel;

    private Prefs pref;

    /**
     * Runs on every resume and creates a new adapter each time, and its pages are held by the
     * child fragment manager. With four pages, an offscreen limit of 4 keeps every page within the
     * limit of the current one.
     */
    private void initialiseViewPager() {

        adapter = new AirtimePagerAdapter(getChildFragmentManager());
        intl_viewpager.setAdapter(adapter);
        intl_viewpager.setOffscreenPageLimit(4);
        intl_tablayout.setupWithViewPager(intl_viewpager);
        intl_tablayout.setTabTextColors(ContextCompat.getColorStateList(getContext(), R.color.tab_text_selector));
        intl_tablayout.setTabGravity(TabLayout.GRAVITY_FILL);

        intl_viewpager.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Clearing also removes the tab listener that setupWithViewPager just added, so the
        // listener below alone decides which page a tapped tab opens. Repeated resumes therefore
        // never stack duplicate listeners.
        intl_tablayout.clearOnTabSelectedListeners();

        intl_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Example: a country is chosen, the network is still null, and the user taps
                // Product (2). The second branch selects tab 1 and moves the pager there. With no
                // country, every tab leads back to Country, because any position passes the >= 0
                // test.
                int pos = tab.getPosition();

                // Send the user back to the first step whose selection is still missing
                if (selectedCountry == null && tab.getPosition() >= 0) {
                    TabLayout.Tab requiredTab = intl_tablayout.getTabAt(0);
                    requiredTab.select();
                    if (intl_viewpager.getCurrentItem() != 0)
                        intl_viewpager.setCurrentItem(0, true);
                } else if (selectedNetwork == null && tab.getPosition() >= 1) {
                    TabLayout.Tab requiredTab = intl_tablayout.getTabAt(1);
                    requiredTab.select();
                    if (intl_viewpager.getCurrentItem() != 1)
                        intl_viewpager.setCurrentItem(1);
                } else if (selectedProduct == null && tab.getPosition() >= 2) {

                    TabLayout.Tab requiredTab = intl_tablayout.getTabAt(2);
                    requiredTab.select();
                    if (intl_viewpager.getCurrentItem() != 2)
                        intl_viewpager.setCurrentItem(2, true);
                } else {
                    intl_viewpager.setCurrentItem(pos);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // This replaces the page listener that setupWithViewPager installed with a subclass of the
        // same type, so swipes still move the tab indicator and also refresh the page.
        intl_viewpager.clearOnPageChangeListeners();
        intl_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(intl_tablayout) {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // instantiateItem returns the page fragment the pager already holds, so update()
                // runs on the visible instance.
                Fragment fragment = (Fragment) adapter.instantiateItem(intl_viewpager, position);
                if (fragment != null && fragment instanceof ITabUpdatable) {
                    ITabUpdatable updatable = (ITabUpdatable) fragment;
                    updatable.update();
                }

                // The layout is re-measured after each page change because pages differ in
                // content.
                intl_viewpager.requestLayout();
                intl_viewpager.invalidate();
            }
        });
    }

    /**
     * Pages call this to jump to a step, for example the Number page moves to 0 when no country is
     * set. It goes through the page change listener, so the target page's update() runs.
     */
    @Override
    public void moveToTab(int tab) {
        intl_viewpager.setCurrentItem(tab, true);
    }

    @Override
    public Country getCountry() {
        return selectedCountry;
    }

    /**
     * Only the network is cleared here, and the product stays until setNetwork runs.
     */
    @Override
    public void setCountry(Country country) {
        selectedCountry = country;
        selectedNetwork = null;

    }

    @Override
    public Network getNetwork() {
        return selectedNetwork;
    }

    /**
     * The argument must not be null, because getDisplayName is called on it. Setting a network
     * always clears the product chosen for the previous one.
     */
    @Override
    public void setNetwork(Network network) {
        selectedNetwork = network;
        selectedProduct = null;
        String netwrk = selectedNetwork.getDisplayName();

    }

    @Override
    public Denominator getProduct() {
        return selectedProduct;
    }

    /**
     * The argument must not be null, because getProduct is called on it.
     */
    @Override
    public void setProduct(Denominator product) {
        selectedProduct = product;
        String prd = selectedProduct.getProduct();
    }

    /**
     * Resets every selection after the country, including the number and label the Number page
     * restores in onResume.
     */
    @Override
    public void clearPreviousNetworkSelection() {
        selectedNetwork = null;
        selectedProduct = null;
        selectedNumber = null;
        selectedLabel = null;
    }

    @Override
    public String getNumber() {
        return selectedNumber;
    }

    @Override
    public void setNumber(String number) {
        selectedNumber = number;
    }

    @Override
    public String getLabel() {
        return selectedLabel;
    }

    @Override
    public void setLabel(String label) {
        selectedLabel = label;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.d(getClass().getName(), "*** on resume ***");
        initialiseViewPager();
    }

    /**
     * Called from the generated onViewChanged once the views are bound. Prefs is created only on
     * the first call.
     */
    public void initialise() {
        if (pref == null) {
            pref = new Prefs(getActivity());
        }

        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
    }

    @Override
    public void update() {

        Activity activity = getActivity();

    }

    /**
     * Reads the row with id 1. The result is 3 when its counter is above 0, and 2 when the counter
     * is 0 or less or the row is missing. For example, a counter of 0 gives 2.
     */
    @Override
    public int getBalanceViewType() {
        QAssistTaken qAssistTaken = (QAssistTaken) new Where(new From(new Select(), QAssistTaken.class), QAssistTaken_Table.id.eq(1L)).querySingle();
        if (qAssistTaken == null) {
            return 2;
        } else {
            if (qAssistTaken.getQassistTaken() > 0)
                return 3;
            else
                return 2;
        }
    }

    /**
     * The fragment manager asks getItem only for a position it holds no fragment for. Every page
     * receives the enclosing fragment as its listener.
     */
    public class AirtimePagerAdapter extends FragmentPagerAdapter {

        public AirtimePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0:
                    return InternationalAirtimeCountryFragment.getInstance(InternationalAirtimeMainFragment.this);

                case 1:
                    return NetworkFragment.getInstance(InternationalAirtimeMainFragment.this);

                case 2:
                    return IntlProductFragment.getInstance(InternationalAirtimeMainFragment.this);

                case 3:
                    return IntlNumberFragment.getInstance(InternationalAirtimeMainFragment.this, fragmentSwitcher);
            }

            // Positions outside 0 to 3 fall back to the Country page, and getPageTitle falls back
            // to the matching title.
            return InternationalAirtimeCountryFragment.getInstance(InternationalAirtimeMainFragment.this);

        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {

                case 0:
                    return "Country";

                case 1:
                    return "Network";

                case 2:
                    return "Product";

                case 3:
                    return "Number";

            }

            return "Country";

        }

    }

}
