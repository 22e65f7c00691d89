/*
 * Hosts the three checkout steps, address, shipping and payment, as pager pages whose tabs ignore
 * taps, so steps change only through moveToTab, which the child pages reach through the
 * CheckoutListener passed to them. Carrier id, shipping price and title, and payment settings are
 * held in fields here for the pages to share, while address validity is kept in Prefs under
 * IsUserValid. A tab selection listener checks those values and sends the user back to an earlier
 * step when one is incomplete. A local broadcast with an ErrorResponse status closes all fragments
 * and reopens the market dashboard.
 */
package com.IxleVan.basemodules.market.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.views.NonSwipeableViewPager;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.Cache.CacheProductIntent;
import com.IxleVan.basemodules.market.core.CheckoutListener;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.qmart.client.modelV2.PaymentSettingsDetails;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.material.tabs.TabLayout;

import logging.AppLogger;

public class QMarket extends BaseFragment implements CheckoutListener {
    private TabLayout tabLayout;
    private NonSwipeableViewPager viewPager;
    private CheckoutPager adapter;
    private int carrierId;
    private String subtotal;
    private float shippingAmount;
    private String shippingName;
    private PaymentSettingsDetails paymentSettings = new PaymentSettingsDetails();
    private static final String TAG = "QMarket";
    private Prefs pref;


    public QMarket() {

    }

    /**
     * Registered for addToCartResponse in onCreateView. Navigate-back mode is set before closing
     * fragments, so fragments that check Helper's flag return no view while the stack unwinds.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String status = intent.getStringExtra("AddToCart");

            if (status.equalsIgnoreCase("ErrorResponse")) {


                Helper.setInNavigateBackMode(true);
                fragmentSwitcher.closeAllFragments();

                MarketDashboardFragment marketDashboardFragment = MarketDashboardFragment.newInstance(fragmentSwitcher);
                fragmentSwitcher.openFragment(marketDashboardFragment);
            }
        }
    };

    /**
     * subtotal is passed on only to the payment page.
     */
    public static QMarket getInstance(FragmentSwitcher fragmentSwitcher, String subtotal) {
        QMarket f = new QMarket();
        f.fragmentSwitcher = fragmentSwitcher;
        f.subtotal = subtotal;
        return (f);
    }

    /**
     * Child 0 of the TabLayout is the strip of tab views; each tab's touch listener returns true,
     * consuming the touch so a tap never selects a tab.
     */
    private void setTabClickHandling() {
        ViewGroup viewGroup = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return true;
                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        if (Helper.isInNavigateBackMode()) {
            AppLogger.logInfo(this.getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        ((IxleVanApplicationClass) (getActivity().getApplication())).setScreenTitle(R.string.checkout_screen_title);
        UIHelper.setScreenName(getActivity(), R.string.checkout_ga_label);

        View view = inflater.inflate(R.layout.fragment_qmarket, container, false);

        pref = new Prefs(getActivity());

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("addToCartResponse"));

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
        // Uses the child fragment manager, so the pages belong to this fragment.
        adapter = new CheckoutPager(getChildFragmentManager());
        viewPager.setAdapter(adapter);



        tabLayout.setupWithViewPager(viewPager);



        // Removes the page listeners added by setupWithViewPager; a TabLayoutOnPageChangeListener
        // is added back after the tab listener below.
        viewPager.clearOnPageChangeListeners();

        tabLayout.setSelectedTabIndicatorHeight(6);
        viewPager.measure(0, 0);
        // A limit of 2 keeps all three pages alive whichever page is current.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {




        /* Only the next tab or an earlier one may be selected; if the checkout form has not been
        validated yet, moveToTab() goes back to the address tab */
                int pos = tab.getPosition();
                // Read on every selection, so a value set through setUserInfoValid takes effect at
                // once.
                boolean IsUserValid = pref.getBoolean("IsUserValid",false);

                viewPager.getCurrentItem();
                // getItem builds the page through its getInstance; update runs only when that page
                // implements ITabUpdatable.
                Fragment fragment = adapter.getItem( pos);



                // A step of one tab forward, for example 0 to 1 or 1 to 2, or a step back is
                // accepted. Going from 0 to 2 reselects the current tab.
                if(pos>viewPager.getCurrentItem()+1){
                    AppLogger.logInfo(TAG,"User is trying to jump tabs. Not allowed");
                    tabLayout.getTabAt(viewPager.getCurrentItem()).select();
                    tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0f, true);
                    return;
                }


                if(fragment instanceof  ITabUpdatable){
                    ((ITabUpdatable)fragment).update();
                }


                if(pos==0){
                    UIHelper.setScreenName(getActivity(), R.string.checkout_ga_label);
                    ((IxleVanApplicationClass) (getActivity().getApplication())).setScreenTitle(R.string.checkout_screen_title);

                }else if(pos==1)
                {


                    // Shipping needs a validated address; otherwise the user goes back to the
                    // address tab.
                    if(IsUserValid){


                        UIHelper.setScreenName(getActivity(), R.string.title_activity_shipping_details);
                        ((IxleVanApplicationClass) (getActivity().getApplication())).setScreenTitle(R.string.shipping_screen_title);

                    }else{
                        moveToTab(0);
                        tabLayout.setScrollPosition(0, 0f, true);

                    }



                } else if(pos==2)
                {


                    if(IsUserValid){

                        // A carrier id of 0 counts as none chosen, so payment needs both a valid
                        // address and a carrier; a missing carrier returns to tab 1, an invalid
                        // address to tab 0.
                        if(getCarrierID()!=0){

                            UIHelper.setScreenName(getActivity(), R.string.title_activity_payment);
                            CacheProductIntent.getInstance().setSelectedScreen("PAYMENT SCREEN");

                            ((IxleVanApplicationClass) (getActivity().getApplication())).setScreenTitle(R.string.payment_screen_title);

                        }else{

                            moveToTab(1);
                            tabLayout.setScrollPosition(1, 0f, true);
                        }

                    }else{


                        moveToTab(0);
                        tabLayout.setScrollPosition(1, 0f, true);
                    }



                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        setTabClickHandling();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void update() {


    }

    @Override
    public void moveToTab(int index) {

        // getTabAt returns null outside 0 to 2, so only those indexes work here. The cast to
        // ITabUpdatable expects every page to implement it.
        TabLayout.Tab tabToJumpTo = tabLayout.getTabAt(index);
        tabToJumpTo.select();

        tabLayout.setScrollPosition(index, 0f, true);

        Fragment fragment = adapter.getItem( index );
        fragment.getTag();
        ((ITabUpdatable)fragment).update();

    }

    @Override
    public void setCarrierID(int carrierId) {
        // Set by a page and read by the tab listener, where 0 means no carrier chosen.
        this.carrierId = carrierId;
    }

    @Override
    public int getCarrierID() {
        return carrierId;
    }

    @Override
    public void setPaymentSettings(PaymentSettingsDetails paymentSettings) {
        this.paymentSettings = paymentSettings;
    }

    @Override
    public PaymentSettingsDetails getPaymentSettings() {
        return paymentSettings;
    }

    @Override
    public void setUserInfoValid(boolean isValid) {

        // Kept in Prefs rather than a field, so it outlives this fragment and is read on each tab
        // selection.
        pref.setBoolean( "IsUserValid", isValid);

    }

    @Override
    public boolean getUserInfoValid() {

        return pref.getBoolean( "IsUserValid", false);
    }

    @Override
    public void setShippingPrice(float amount) {

        this.shippingAmount = amount;

    }

    @Override
    public float getShippingPrice() {
        return shippingAmount;
    }

    @Override
    public void setShippingTitle(String title) {
        shippingName = title;
    }

    @Override
    public String getShippingTitle() {
        return shippingName;
    }


    /**
     * Three fixed pages; any position outside 0 to 2 falls back to the address page and title.
     */
    public class CheckoutPager extends FragmentPagerAdapter {

        public CheckoutPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return CheckoutFragment.getInstance(fragmentSwitcher,QMarket.this);
                case 1:
                    return ShippingFragment.getInstance(fragmentSwitcher,QMarket.this);
                case 2:
                    return PaymentFragment.getInstance(fragmentSwitcher,subtotal,QMarket.this);
                default:
                    return CheckoutFragment.getInstance(fragmentSwitcher,QMarket.this);
            }
        }

        @Override
        public int getCount() {
            // Matches the three positions that the tab listener checks.
            return 3;
        }


        @Override
        public CharSequence getPageTitle(int position) {


            switch (position) {
                case 0:
                    return "ADDRESS";
                case 1:
                    return "SHIPPING";
                case 2:
                    return "PAYMENT";
                default:
                    return "ADDRESS";
            }

        }
    }

}
