/*
 * Shows a tab strip bound to a view pager whose pages come from
 * DigitalMediaContentProviderTabAdapter, and keeps the user from moving ahead until earlier pages
 * have supplied their data. Pages report back through the DmcpAccountsInterface methods: the
 * setters store the chosen account and subscriber, unlockTab opens a tab to touch, and moveToTab
 * pages forward and refreshes the target page. Two guards work together: tabLockMap makes touches
 * on locked tab views get consumed, and the tab-selected listener sends selections back to tab 0
 * while no account is chosen, or to tab 1 while no subscriber is set. initialise must run after
 * the view fields are bound.
 */
package com.IxleVan.basemodules.dmcp.fragments;

import logging.AppLogger;

import androidx.core.content.ContextCompat;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dmcp.adapters.DigitalMediaContentProviderTabAdapter;
import com.IxleVan.basemodules.dmcp.interfaces.DmcpAccountsInterface;
import com.IxleVan.basemodules.dmcp.models.SubscriberDetails;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Objects;

public class DigitalMediaContentProviderTab extends BaseFragment implements DmcpAccountsInterface {

    public final String TAG = DigitalMediaContentProviderTab.class.getName();

    ViewPager dmcpViewpager;

    TabLayout dmcpTabLayout;

    ViewStub stub_balance_layout;

    /**
     * Null until a page reports a chosen account; while null, the selection listener returns every
     * tab selection to tab 0.
     */
    public String selectedDmcpAccount;
    /**
     * Null until setSubscriberDetails stores a value; while null, any selection of tab 1 or later
     * is returned to tab 1.
     */
    public SubscriberDetails selectedDmcpSubscriber;

    /**
     * Maps a tab index to whether touches on that tab are swallowed. initialise fills keys 0 to 2,
     * with only tab 0 open, and unlockTab sets an entry to false.
     */
    private HashMap<Integer, Boolean> tabLockMap = new HashMap<>();

    private DigitalMediaContentProviderTabAdapter digitalMediaContentProviderTabAdapter;

    /**
     * Builds the subclass so that its view binding and the call to initialise take place; the
     * switcher is stored straight on the field rather than in the arguments.
     */
    public static DigitalMediaContentProviderTab getInstance(FragmentSwitcher fragmentSwitcher) {
        DigitalMediaContentProviderTab fragment = DigitalMediaContentProviderTab_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    /**
     * Left empty, so a call to update changes nothing in this fragment.
     */
    @Override
    public void update() {

    }

    /**
     * The TabLayout's first child is the strip holding one view per tab. Each listener looks the
     * map up at touch time, so a changed entry takes effect on the next touch.
     */
    private void setTabClickHandling() {
        ViewGroup vg = (LinearLayout) dmcpTabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            View vgTab = vg.getChildAt(j);
            // Copied into an effectively final local so the lambda can capture this tab's index.
            int finalJ = j;
            // A locked tab consumes its touch events so it cannot be selected.
            vgTab.setOnTouchListener((view, motionEvent) -> tabLockMap.get(finalJ));
        }
    }

    /**
     * Reads the QAssistTaken row with id 1 and returns 3 when its count is positive. It returns 2
     * when the row is missing or its count is zero or less, so a row holding 0 gives 2.
     */
    @Override
    public int getBalanceViewType() {
        QAssistTaken assistTaken = (QAssistTaken) new Where<>(
                new From<>(new Select(new IProperty[0]), QAssistTaken.class),
                new SQLOperator[]{QAssistTaken_Table.id.eq(1L)}).querySingle();

        if (assistTaken == null)
            return 2;

        if (assistTaken.getQassistTaken() > 0)
            return 3;
        else
            return 2;
    }

    /**
     * Returns early when the app is navigating back, after logging and lowering the helper's
     * fragment count, and also when the fragment has no context, in which case no views are set
     * up.
     */
    public void initialise() {

        if (Helper.isInNavigateBackMode()) {
            AppLogger.d(DigitalMediaContentProviderTab.this.getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return;
        }

        if (getContext() == null)
            return;

        ColorStateList cl = ContextCompat.getColorStateList(getContext(), R.color.market_tablayout_tab_text_selector);

        // Only the first tab starts open; the others stay locked until unlockTab is called for
        // them.
        tabLockMap.put(0, false);
        tabLockMap.put(1, true);
        tabLockMap.put(2, true);

        // Records the first tab's screen and event here, because the selection listener is added
        // further down and hears only selections made after that.
        if (getActivity() != null) {
            UIHelper.setScreenName(getActivity(), R.string.dmcp_screen_name_dashboard);
            ((IxleVanApplicationClass) getActivity().getApplication()).trackEvent(getResources().getString(R.string.dmcp_action_subscriber_details_gtm));
        }

        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);

        // The adapter gets this fragment as its DmcpAccountsInterface, so its pages can store
        // choices and unlock or move tabs; the child fragment manager makes the pages belong to
        // this fragment.
        digitalMediaContentProviderTabAdapter = new DigitalMediaContentProviderTabAdapter(getChildFragmentManager(), fragmentSwitcher, this, getActivity());

        dmcpViewpager.setAdapter(digitalMediaContentProviderTabAdapter);

        dmcpTabLayout.setupWithViewPager(dmcpViewpager);


        // Clears every page listener, including the one setupWithViewPager adds; a single tab-sync
        // listener is added back at the end of this method.
        dmcpViewpager.clearOnPageChangeListeners();
        dmcpTabLayout.setSelectedTabIndicatorHeight(6);
        dmcpViewpager.measure(0, 0);
        // A limit of 3 keeps tabs 0 to 2 alive together, so a page keeps its state while the user
        // moves between them.
        dmcpViewpager.setOffscreenPageLimit(3);
        dmcpTabLayout.setTabTextColors(cl);
        dmcpTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Must follow setupWithViewPager, because the tab views it walks exist only once the tabs
        // have been created.
        setTabClickHandling();
        dmcpTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab g) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab g) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab g) {

                Objects.toString(selectedDmcpSubscriber);
                // Reports a screen name and an analytics event for the chosen tab. Tabs 1 and 2
                // use the account string as the screen name, and tabs 0 to 2 are reported only
                // when an account is chosen.
                switch (g.getPosition()) {
                    case 0:
                        if (selectedDmcpAccount != null && getActivity() != null) {
                            UIHelper.setScreenName(getActivity(), R.string.dmcp_screen_name_dashboard);
                            ((IxleVanApplicationClass) getActivity().getApplication()).trackEvent(getResources().getString(R.string.dmcp_action_subscriber_details_gtm));
                        }
                        break;

                    case 1:
                        if (selectedDmcpAccount != null && getActivity() != null) {
                            UIHelper.setScreenName(getActivity(), selectedDmcpAccount);
                            ((IxleVanApplicationClass) getActivity().getApplication()).trackEvent(getResources().getString(R.string.dmcp_action_account_details_gtm));
                        }
                        break;

                    case 2:
                        if (selectedDmcpAccount != null && getActivity() != null) {
                            UIHelper.setScreenName(getActivity(), selectedDmcpAccount);
                            ((IxleVanApplicationClass) getActivity().getApplication()).trackEvent(getResources().getString(R.string.dmcp_action_purchased_packages_gtm));
                        }
                        break;

                    default:
                        if (getActivity() != null) {
                            ((IxleVanApplicationClass) getActivity().getApplication()).trackEvent(getResources().getString(R.string.dmcp_action_subscriber_details_gtm));
                        }
                }

                // Send the user back to the first tab whose prerequisite is still missing.
                if (selectedDmcpAccount == null && g.getPosition() >= 0) {

                    // Tab 0 is selected again and the pager is moved only if it has drifted. For
                    // example, a swipe from 0 to 1 leaves the current item at 1, so it is set back
                    // to 0.
                    dmcpTabLayout.getTabAt(0).select();

                    if (dmcpViewpager.getCurrentItem() != 0)
                        dmcpViewpager.setCurrentItem(0, true);

                    return;
                }

                // An account is chosen but no subscriber is set: selecting tab 2 gives position 2,
                // which is at least 1, so tab 1 is selected instead.
                if (selectedDmcpSubscriber == null && g.getPosition() >= 1) {
                    dmcpTabLayout.getTabAt(1).select();

                    if (dmcpViewpager.getCurrentItem() != 1)
                        dmcpViewpager.setCurrentItem(1);

                    return;
                }

                // Both prerequisites are set, so the chosen tab is selected again; for a tab that
                // is already selected this reaches only onTabReselected.
                dmcpTabLayout.getTabAt(g.getPosition()).select();
            }
        });

        // Restores the page-to-tab link removed above, so that swiping the pager moves the tab
        // indicator.
        dmcpViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(dmcpTabLayout));
    }

    /**
     * Pages to the given tab, then gets that page from the adapter. instantiateItem is paired with
     * finishUpdate, as the pager adapter calls require, and the page is refreshed only if it
     * implements ITabUpdatable.
     */
    @Override
    public void moveToTab(int TabPosition) {
        dmcpViewpager.setCurrentItem(TabPosition, true);

        Fragment fragment = (Fragment) digitalMediaContentProviderTabAdapter.instantiateItem(dmcpViewpager, TabPosition);
        digitalMediaContentProviderTabAdapter.finishUpdate(dmcpViewpager);

        if (fragment instanceof ITabUpdatable)
            ((ITabUpdatable) fragment).update();
    }

    /**
     * Opens the tab to touch only; the selection listener still applies its account and subscriber
     * checks.
     */
    @Override
    public void unlockTab(int position) {
        tabLockMap.put(position, false);
        setTabClickHandling();
    }

    @Override
    public void setSubscriberDetails(SubscriberDetails subscriberDetails) {
        // Storing a non-null value is what lets the selection listener keep tab 2 selected.
        selectedDmcpSubscriber = subscriberDetails;
    }

    @Override
    public SubscriberDetails getSubscriberDetails() {
        return selectedDmcpSubscriber;
    }

    @Override
    public void setSelectedDmcpAccount(String DmcpAccount) {
        // A non-null value lifts the listener's rule that sends every selection back to tab 0.
        selectedDmcpAccount = DmcpAccount;
    }

    @Override
    public String getSelectedDmcpAccount() {
        return selectedDmcpAccount;
    }
}
