/*
 * Runs the traffic fine payment flow as tabs in a ViewPager filled by FineTabAdapter, and holds
 * the chosen province, providers and "other" flag that child tabs share through
 * TrafficProvinceInterface. Page listeners gate navigation: without a province the pager returns
 * to tab 0, and without a provider it cannot pass tab 1, unless a transaction item was supplied. A
 * supplied transaction item first has its provider looked up; an inactive one shows a notice
 * dialog instead of the tabs, otherwise the pager opens on tab 2. Each selected page that
 * implements ITabUpdatable is refreshed.
 */
package com.IxleVan.basemodules.vps;

import logging.AppLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.Interface.TrafficProvinceInterface;
import com.IxleVan.basemodules.vps.adapters.FineTabAdapter;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.ProviderModel;
import com.IxleVan.basemodules.vps.models.TrafficProvince;
import com.IxleVan.basemodules.vps.models.TransactionItemforFP;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

@SuppressWarnings("ConstantConditions")
public class TrafficFineTab extends BaseFragment implements TrafficProvinceInterface,
        QDialogFragment.NoticeDialogListener {

    private ViewPager viewPager;

    /**
     * Cleared whenever a province is set or "other" is chosen, so a provider picked under one
     * province is dropped when the province changes.
     */
    private VPSProvider selectedProvider;

    private TrafficProvince selectedProvince;

    private FineTabAdapter mAdapter;

    /**
     * Mirrors the "other" choice made in a child tab; setting it also clears the province and the
     * provider.
     */
    private boolean isOthersClicked = false;

    private ArrayList<VPSProvider> selectedProviders = new ArrayList<>();

    /**
     * Non-null only when built through the two-argument getInstance. It switches onCreateView to
     * the provider check, lifts the tab gating and makes the flow open on tab 2.
     */
    private TransactionItemforFP transactionItem;

    /**
     * Builds a fresh flow with no transaction item, so it starts on tab 0 with gating active.
     */
    public static TrafficFineTab getInstance(FragmentSwitcher _fragmentSwitcher) {
        TrafficFineTab frag = new TrafficFineTab();
        frag.fragmentSwitcher = _fragmentSwitcher;
        return frag;
    }

    public static TrafficFineTab getInstance(FragmentSwitcher _fragmentSwitcher,
                                             TransactionItemforFP transactionItem) {
        TrafficFineTab frag = new TrafficFineTab();
        frag.fragmentSwitcher = _fragmentSwitcher;
        frag.transactionItem = transactionItem;
        return frag;
    }

    @Override
    public void update() {

    }

    /**
     * Scrolls smoothly to the given page, then asks that page's fragment, taken from the adapter,
     * to update itself if it implements ITabUpdatable.
     */
    @Override
    public void moveToTab(int tabIndex) {
        viewPager.setCurrentItem(tabIndex, true);

        Fragment fragment = mAdapter.getItem(tabIndex);
        if (fragment instanceof ITabUpdatable) {
            ((ITabUpdatable) fragment).update();
        }
    }

    /**
     * Positive answer to the inactive-provider notice: replaces this flow with a fresh one built
     * without the transaction item, so the user continues in the normal gated flow. Nothing
     * happens once the fragment is detached.
     */
    @Override
    public void onDialogPositiveClick() {
        if (getActivity() != null) {
            TrafficFineTab frag = getInstance(fragmentSwitcher);
            fragmentSwitcher.backAndOpenFragment(TrafficFineTab.class, frag);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_traffic_fine, menu);
        MenuItem menuItem = menu.findItem(R.id.action_go_to_transaction_voucher);
        // Click handling for the voucher menu item is handed to UIHelper together with the hosting
        // activity.
        UIHelper.transactionMenuItemClickforFinepayment(getActivity(), menuItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // In navigate-back mode no view is built: the shared fragment count is lowered by one and
        // null is returned.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_traffic_fine_tab, container, false);
        if (this.transactionItem != null) {
            // A null provider and a provider without a name both end with a notice dialog and a
            // null view, so no tabs are set up and none of the listeners below are registered.
            ProviderModel providerModel = TransactionHelper.fetchProvider(transactionItem);
            if (providerModel == null) {
                QDialogFragment dialog = QDialogFragment.getInstance(this);
                dialog.setTitle("Vendora");
                dialog.setSecondaryTitle("Provider: " + transactionItem.getProductName());
                LinkedHashMap map = new LinkedHashMap<>();
                StringBuilder text = new StringBuilder();
                text.append("This provider is not currently active.");
                text.append("Please contact support our Call Center at ");
                text.append(getString(R.string.qcalltoll));
                text.append(" or alternatively email us at ");
                text.append(getString(R.string.qmessageaddres));
                map.put("Message", text.toString());
                dialog.setAttributes(map);
                dialog.show(getActivity().getSupportFragmentManager(), "Q");
                return null;
            } else {
                if (providerModel.getProvider_name() == null) {
                    QDialogFragment dialog = QDialogFragment.getInstance(this);
                    dialog.setTitle("Vendora");
                    dialog.setSecondaryTitle("Provider: " + transactionItem.getProductName());
                    LinkedHashMap map = new LinkedHashMap<>();
                    StringBuilder text = new StringBuilder();
                    text.append("This provider is currently inactive.");
                    text.append("  Please contact us on ");
                    text.append(getString(R.string.qcalltoll));
                    text.append(" or alternatively email us at ");
                    text.append(getString(R.string.qmessageaddres));
                    map.put("Message", text.toString());
                    dialog.setAttributes(map);
                    dialog.show(getActivity().getSupportFragmentManager(), "Q");
                    return null;
                }
            }
        }
        viewPager = view.findViewById(R.id.fragment_traffic_fine_view_pager_bill_payment);
        TabLayout tabLayout = view.findViewById(R.id.fragment_traffic_fine_tabs_bill_payment);

        if (this.transactionItem != null) {
            mAdapter = new FineTabAdapter(getChildFragmentManager(), TrafficFineTab.this,
                    fragmentSwitcher, transactionItem);
        } else {
            mAdapter = new FineTabAdapter(getChildFragmentManager(), TrafficFineTab.this, fragmentSwitcher);
        }
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Removes every page-change listener, including the one setupWithViewPager just added to
        // move the tab indicator, so the onPageSelected handler below has to select tabs itself.
        viewPager.clearOnPageChangeListeners();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // This is only a starting page; the selection made at the end of this method, after both
        // listeners are attached, overrides it.
        if (transactionItem != null) {
            viewPager.setCurrentItem(3);
        } else {
            viewPager.setCurrentItem(0);
        }

        // Indicator height is given in pixels, so it is six pixels at any screen density.
        tabLayout.setSelectedTabIndicatorHeight((int) (6));
        // A spec of zero means unspecified with size zero, so the pager is measured at its natural
        // size.
        viewPager.measure(0, 0);

        // Keeps up to three pages on each side of the current one alive, so child tabs keep their
        // views and input while the user moves between them.
        viewPager.setOffscreenPageLimit(3);
        // The fragment instance, and with it the selected province, provider and flags, survives
        // activity recreation.
        setRetainInstance(true);

        if (isOtherSelected() != null) {
            isOthersClicked = isOtherSelected();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // Screen tracking: tabs 0 and 1 are reported once a province or a transaction item
                // exists, and tab 2 once a provider or a transaction item exists. Other pages send
                // nothing.
                switch (i) {
                    case 0: {
                        if (selectedProvinceOf(TrafficFineTab.this) != null
                                || transactionItemOf(TrafficFineTab.this) != null) {
                            ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.screen_name_traffic_violation);
                        }
                        break;
                    }
                    case 1: {
                        if (selectedProvinceOf(TrafficFineTab.this) != null) {
                            ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.screen_name_trajfic_police_station);
                        } else if (transactionItemOf(TrafficFineTab.this) != null) {
                            ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.screen_name_trajfic_police_station);
                        }
                        break;
                    }
                    case 2: {
                        if (selectedProviderOf(TrafficFineTab.this) != null) {
                            ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.screen_traffic_challan);
                        } else if (transactionItemOf(TrafficFineTab.this) != null) {
                            ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.screen_traffic_challan);
                        }
                        break;
                    }
                }

                // A tab taken from the layout has a position of 0 or more. So with neither a
                // province nor a transaction item, any page change returns to tab 0. With a
                // province but no provider, pages 2 and above return to tab 1. Example: province
                // set, provider null, swipe to page 3; tab 1 is selected and the pager scrolls
                // back to it.
                if (selectedProvinceOf(TrafficFineTab.this) == null && tab.getPosition() >= 0 &&
                        transactionItemOf(TrafficFineTab.this) == null) {
                    tabLayout.getTabAt(0).select();
                    boolean isOpened = viewPagerOf(TrafficFineTab.this).getCurrentItem() == 0;
                    if (!isOpened) {
                        viewPagerOf(TrafficFineTab.this).setCurrentItem(0, true);
                    }
                } else if (selectedProviderOf(TrafficFineTab.this) == null && tab.getPosition() >= 2 &&
                        transactionItemOf(TrafficFineTab.this) == null) {
                    tabLayout.getTabAt(1).select();
                    boolean isOpened = viewPagerOf(TrafficFineTab.this).getCurrentItem() == 1;
                    if (!isOpened) {
                        viewPagerOf(TrafficFineTab.this).setCurrentItem(1, true);
                    }
                } else {
                    int tabIndex = tab.getPosition();
                    // An allowed move; the tab strip is synced by hand because its own listener
                    // was cleared above.
                    tabLayout.getTabAt(i).select();
                }
            }
        });

        viewPager.beginFakeDrag();
        viewPager.setOnTouchListener(new TrafficFineTouchListener());

        // Second listener: refreshes the selected page's fragment, whether the page came from a
        // swipe, from moveToTab or from the gating above.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                Fragment fragment = adapterOf(TrafficFineTab.this).getItem(i);
                if (fragment != null && fragment instanceof ITabUpdatable)
                    ((ITabUpdatable) fragment).update();
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        Objects.toString(this.transactionItem);
        // Final starting page, set after both listeners are attached: tab 2 for a transaction
        // item, otherwise tab 0.
        if (transactionItem != null) {
            tabLayout.getTabAt(2).select();
            viewPager.setCurrentItem(2);
        } else {
            tabLayout.getTabAt(0).select();
            viewPager.setCurrentItem(0);
        }

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.traffic_fine_payment);
        }

        // Needed for onCreateOptionsMenu to be called, which adds the voucher menu.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void setCurrentProviders(ArrayList<VPSProvider> providers) {
        // Keeps the caller's list reference as given; the initial empty list is replaced, not
        // filled.
        selectedProviders = providers;
    }

    @Override
    public ArrayList<VPSProvider> getCurrentProviders() {
        return selectedProviders;
    }

    @Override
    public VPSProvider getSelectedProvider() {
        return selectedProvider;
    }

    @Override
    public void setSelectedProvider(VPSProvider provider) {
        selectedProvider = provider;
    }

    @Override
    public void setSelectedProvince(TrafficProvince province) {
        // A new province drops the earlier provider first. The name call below throws
        // NullPointerException for a null province, by which time the provider is already cleared.
        selectedProvider = null;
        selectedProvince = province;
        selectedProvince.getProvince_name();
    }

    @Override
    public TrafficProvince getSelectedProvince() {
        return selectedProvince;
    }

    @Override
    public void setOtherSelected(boolean other) {
        isOthersClicked = other;
        selectedProvider = null;
        selectedProvince = null;
    }

    @Override
    public Boolean isOtherSelected() {
        return isOthersClicked;
    }

    @Override
    public void onStart() {
        // Reports the traffic violation screen on every start, in addition to the per-tab reports
        // from the page listener.
        super.onStart();
        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.screen_name_traffic_violation);
    }

    /**
     * Static accessors through which the anonymous listeners in onCreateView read this fragment's
     * adapter, selections and pager at event time.
     */
    public static FineTabAdapter adapterOf(TrafficFineTab that) {
        return that.mAdapter;
    }

    public static VPSProvider selectedProviderOf(TrafficFineTab that) {
        return that.selectedProvider;
    }

    public static TrafficProvince selectedProvinceOf(TrafficFineTab that) {
        return that.selectedProvince;
    }

    /**
     * Reports every touch as consumed, whatever the view or event.
     */
    public static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }

    public static TransactionItemforFP transactionItemOf(TrafficFineTab that) {
        return that.transactionItem;
    }

    public static ViewPager viewPagerOf(TrafficFineTab that) {
        return that.viewPager;
    }
}
