/*
 * Runs the bill-payment screen as a pager of pages supplied by BillTabAdapter, and acts as the
 * BillAccountInterface through which those pages share the chosen account, its provider list and
 * the chosen provider. When opened with a transaction item, it first looks up the supplier. If the
 * lookup fails, or the supplier has no provider name, it shows a notice dialog and builds no view;
 * otherwise it opens on the third page. Without a transaction item, a page-change listener sends
 * the user back to the first or second page until an account and then a provider are set. Touches
 * on the pager are swallowed, and page changes refresh any page that implements ITabUpdatable.
 */
package com.IxleVan.basemodules.billPayment.fragments;

import com.IxleVan.basemodules.R;
import logging.AppLogger;

import androidx.core.content.ContextCompat;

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

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.billPayment.Interface.BillAccountInterface;
import com.IxleVan.basemodules.billPayment.adapters.BillTabAdapter;
import com.IxleVan.basemodules.billPayment.model.BillAccount;
import com.IxleVan.basemodules.billPayment.model.SupplierModel;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import androidx.appcompat.app.AppCompatActivity;

public class BillPaymentTab extends BaseFragment implements BillAccountInterface, QDialogFragment.NoticeDialogListener {
    private BillTabAdapter billAdapter;
    private ViewPager viewPager;
    /**
     * Starts empty and is replaced by reference in setCurrentAccountProviders, so the pages that
     * read it share the caller's list object.
     */
    private ArrayList<VPSProvider> selectedAccountProviders = new ArrayList<>();
    private BillAccount selectedAccount;
    private VPSProvider selectedProvider;
    /**
     * Assigned only by the getInstance overload that takes a transaction item; the other overload
     * fills a local variable of the same name and leaves this field unchanged.
     */
    private static BillPaymentTab _self;
    /**
     * Non-null only when built through the second getInstance. It decides whether the supplier
     * check runs, which adapter constructor is used, which page opens first, and whether the page
     * guards apply.
     */
    private TransactionItemforBillPayment transactionItem;
    /**
     * Returned by isOtherSelected and set through setOtherSelected, which also clears the account
     * and provider selections.
     */
    private  boolean isOthersClicked=false;

     /**
      * Gives an instance with no transaction item, so it opens on the first page and enforces the
      * account-then-provider order.
      */
     public static BillPaymentTab getInstance( FragmentSwitcher fragmentSwitcher) {

        BillPaymentTab _self = new BillPaymentTab();
        _self.fragmentSwitcher = fragmentSwitcher;
        return _self;
    }


    public static BillPaymentTab getInstance( FragmentSwitcher fragmentSwitcher, TransactionItemforBillPayment item) {
        _self = new BillPaymentTab();
           _self.fragmentSwitcher = fragmentSwitcher;
        _self.transactionItem = item;
        return _self;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // In navigate-back mode the fragment count is lowered and onCreateView returns null, so
        // this fragment shows no view.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.d(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();

            return null;
        }
        View view = inflater.inflate(R.layout.o_fragract_bill_payment_tab, container, false);
        if(transactionItem!=null){
    // A null supplier brings up an "unable to fetch" notice, and a supplier with a null provider
    // name is treated as inactive and brings up a contact notice. Either way onCreateView returns
    // null before any tab or listener is set up, and the dialog reports back to
    // onDialogPositiveClick.
    SupplierModel supplierModel=TransactionHelper.fetchSupplier(transactionItem);
    String name= transactionItem.getProductName();
    if(supplierModel==null){
        QDialogFragment dialog = QDialogFragment.getInstance(this);
        dialog.setTitle("PayDesk");
        dialog.setSecondaryTitle("Provider: " + transactionItem.getProductName());
        LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
        attributes.put("Message", "We are unable to fetch additional information related to this provider.");
        dialog.setAttributes(attributes);
        // getActivity() is dereferenced here, so the fragment must already be attached to an
        // activity when this runs.
        dialog.show(getActivity().getSupportFragmentManager(), "Q");
        return null;

    }else{
        if (supplierModel.getProvider_name() == null) {
            QDialogFragment dialog = QDialogFragment.getInstance(this);
            dialog.setTitle("PayDesk");
            dialog.setSecondaryTitle("Provider: " + transactionItem.getProductName());
            LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
            attributes.put("Message", "This provider is currently inactive. " +
                    " Please contact us on " + getString(R.string.menu_5) + " or alternatively email us at " + getString(R.string.supportEmail) + "");
            dialog.setAttributes(attributes);
            dialog.show(getActivity().getSupportFragmentManager(), "Q");
            return null;
        }
    }


}
        viewPager = view.findViewById(R.id.bill_viewpager);
        final TabLayout tabLayout = view.findViewById(R.id.tabs_bill);
        if(transactionItem!=null){
            // The transaction item goes to the adapter only on this path, which lets the pages
            // start from that transaction.
            billAdapter = new BillTabAdapter(getChildFragmentManager(), fragmentSwitcher, transactionItem,BillPaymentTab.this);

        }else {
            billAdapter = new BillTabAdapter(getChildFragmentManager(), fragmentSwitcher, BillPaymentTab.this);
        }
        viewPager.setAdapter(billAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Removes every page-change listener, including the one tab setup may have added. The
        // guard listener below therefore keeps the tab strip in step itself by selecting the
        // matching tab.
        viewPager.clearOnPageChangeListeners();
        tabLayout.setSelectedTabIndicatorHeight(6);
        viewPager.measure(0, 0);
        // Keeps up to three neighbouring pages attached, so pages out of view keep their state
        // when the user moves between tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Keeps this instance and its selection fields across configuration changes instead of
        // recreating it.
        setRetainInstance(true);
        if(isOtherSelected()!=null){
            isOthersClicked = isOtherSelected();
        }
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(getContext(),R.color.siiva_semi_dark_gray_blue));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab=tabLayout.getTabAt(position);

                // Tracks a screen only for positions 0 to 2. Pages 0 and 1 need a selected account
                // or a transaction item, and page 2 needs a selected provider or a transaction
                // item.
                switch (position) {
                    case 0:
                        if (getSelectedAccount() != null) {
                            IxleVanApplicationClass g = (IxleVanApplicationClass) getActivity().getApplication();
                            g.trackScreen(R.string.BillAccountTAB);
                        }else if(transactionItem!=null)
                        {
                            IxleVanApplicationClass g = (IxleVanApplicationClass) getActivity().getApplication();
                            g.trackScreen(R.string.BillAccountTAB);
                        }
                        break;
                    case 1:
                        if (getSelectedAccount() != null) {
                            IxleVanApplicationClass g = (IxleVanApplicationClass) getActivity().getApplication();
                            g.trackScreen(R.string.BillProviderTAB);
                        }else if(transactionItem!=null){
                            IxleVanApplicationClass g = (IxleVanApplicationClass) getActivity().getApplication();
                            g.trackScreen(R.string.BillProviderTAB);
                        }
                        break;
                    case 2:
                        if (getSelectedProvider() != null) {
                            IxleVanApplicationClass g = (IxleVanApplicationClass) getActivity().getApplication();
                            g.trackScreen(R.string.BillPaymentTab);
                        }else if(transactionItem!=null){
                            IxleVanApplicationClass g = (IxleVanApplicationClass) getActivity().getApplication();
                            g.trackScreen(R.string.BillPaymentTab);
                        }
                        break;
                }

                // Without a selected account or provider the user is kept on the earlier tab
                if (getSelectedAccount() == null && tab.getPosition() >= 0&&transactionItem==null) {
                    // Example: with no account, selecting page 2 re-selects tab 0 and scrolls back
                    // to page 0. With an account but no provider, page 2 is sent back to page 1
                    // while page 0 is still allowed.
                    tabLayout.getTabAt(0).select();
                    if(getViewPagerOf(BillPaymentTab.this).getCurrentItem() != 0)
                           getViewPagerOf(BillPaymentTab.this).setCurrentItem(0, true);
                }
                else if(getSelectedProvider() == null && tab.getPosition() >= 1&&transactionItem==null) {
                    tabLayout.getTabAt(1).select();
                    if(getViewPagerOf(BillPaymentTab.this).getCurrentItem() != 1)
                           getViewPagerOf(BillPaymentTab.this).setCurrentItem(1);
                }
                else{
                    int tabPos=tab.getPosition();
                    // The selection passes the guards, so only the tab strip is synced to the new
                    // page.
                    tabLayout.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        Objects.toString(transactionItem);
       // A transaction item opens straight on the payment page; otherwise the flow starts on the
       // account page.
       if(transactionItem!=null){
           tabLayout.getTabAt(2).select();
           viewPager.setCurrentItem(2);
       }else{
           tabLayout.getTabAt(0).select();
           viewPager.setCurrentItem(0);
       }

       viewPager.beginFakeDrag();

        // Every touch on the pager is consumed, so swipes cannot skip the steps; pages change
        // through the tab strip or moveToTab.
        viewPager.setOnTouchListener(new BillTabTouchListener());
        // Asks the adapter for the fragment at the new position and refreshes it if it is an
        // ITabUpdatable.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Fragment fragment = getBillAdapterOf(BillPaymentTab.this).getItem(position);
                if (fragment != null) {
                    if (fragment instanceof ITabUpdatable)
                        ((ITabUpdatable) fragment).update();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The host activity must be an AppCompatActivity; the title is set only when it has an action bar.
        if(getActivity()!=null && ((AppCompatActivity) getActivity()).getSupportActionBar() !=null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.bill_title);
        }

        // Without this call, onCreateOptionsMenu is not invoked and the transaction menu item is
        // not shown.
        setHasOptionsMenu(true);

        return view;
    }


    /**
     * Reached from the supplier notice dialogs. It replaces this screen with a fresh instance that
     * has no transaction item, so the user starts over on the account page.
     */
    @Override
    public void onDialogPositiveClick() {
        if (getActivity() != null) {

            BillPaymentTab recharge = BillPaymentTab.getInstance(fragmentSwitcher);
            fragmentSwitcher.backAndOpenFragment(BillPaymentTab.class, recharge);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.p_menu_con_transaction, menu);
        MenuItem item = menu.findItem(R.id.action_transaction);
        // UIHelper gets the activity and the transaction menu item to set up its click behaviour.
        UIHelper.transactionMenuItemClickforBillpayment(getActivity(), item);

    }

    // Swallows every touch so the pager cannot be swiped by hand
    static boolean consumeTouch(View inputView, MotionEvent event) {
        return true;
    }
    @Override
    public void update() {
        if (getActivity() != null) {}

    }
    @Override
    public Boolean isOtherSelected() {
        return isOthersClicked;}

    /**
     * Clearing both selections means that, without a transaction item, the guards hold the user on
     * page 0 until a new account is set.
     */
    @Override
    public void setOtherSelected(boolean isOthers) {
        isOthersClicked = isOthers;
        selectedProvider = null;
        selectedAccount = null;
    }
    /**
     * Static accessors that the anonymous page listeners use to reach this instance's adapter and
     * pager.
     */
    private static BillTabAdapter getBillAdapterOf(BillPaymentTab object) { return object.billAdapter; }
    private static ViewPager getViewPagerOf(BillPaymentTab object) { return object.viewPager; }

    @Override
    public ArrayList<VPSProvider> getCurrentAccountProviders(){
        return selectedAccountProviders;
    }
    @Override
    public BillAccount getSelectedAccount(){
        return selectedAccount;
    }
    @Override
    public VPSProvider getSelectedProvider(){
        return selectedProvider;
    }
    @Override
    public void setCurrentAccountProviders(ArrayList<VPSProvider> list){
        this.selectedAccountProviders = list;
    }
    @Override
    public void setSelectedAccount(BillAccount account) { this.selectedAccount = account; }
    @Override
    public void setSelectedProvider(VPSProvider provider){
        this.selectedProvider = provider;
    }


    /**
     * The animated move still passes through the guard listener, so a move past an unfinished step
     * is sent back. Page i's update can run here and also from the second page listener.
     */
    @Override
    public void moveToTab(int i) {
        viewPager.setCurrentItem(i, true);

        Fragment fragment = billAdapter.getItem(i);

        if (fragment instanceof ITabUpdatable) {
            ((ITabUpdatable) fragment).update();
        }
    }
    /**
     * Records the account-tab screen on every start, whatever page is showing. getActivity() must
     * be non-null here.
     */
    @Override
    public void onStart() {
        super.onStart();
            IxleVanApplicationClass g = (IxleVanApplicationClass) getActivity().getApplication();
            g.trackScreen(R.string.BillAccountTAB);
    }
}
