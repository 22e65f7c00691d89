/*
 * Hosts the performance screen: a TabLayout over a NonSwipeableViewPager whose pages come from
 * PerformanceTabAdapter, with analytics sent when a tab is picked. initialise sets the pager up
 * once the views are bound, unless navigate-back mode is on, in which case it only decrements the
 * fragment count. Selecting tab 0 or 1 sends a button-click event and records a screen view.
 * moveToTab lets other code switch pages and ask a page that implements ITabUpdatable to refresh.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.fragments;

import logging.AppLogger;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.views.NonSwipeableViewPager;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.adapters.PerformanceTabAdapter;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import analytics.AnalyticsTracker;

@EFragment(R.layout.fragment_performance_tab)
public class PerformanceTab extends BaseFragment {

    private static final String TAG = PerformanceTab.class.getName();

    @ViewById(R.id.performance_tab_layout)
    TabLayout performanceTabLayout;

    @ViewById(R.id.performance_tab_container)
    NonSwipeableViewPager performanceViewPager;

    private Prefs prefs;
    private PerformanceTabAdapter performanceTabAdapter;

    /**
     * Event actions sent by captureAnalyticsEvents for tab 0 and tab 1.
     */
    private String eventActionAgent = "Agent Performance Button Click";
    private String eventActionDealer = "Dealer Performance Button Click";

    /**
     * Builds through the subclass's builder and stores the given switcher, which initialise later
     * passes to the adapter.
     */
    public static PerformanceTab getInstance(FragmentSwitcher fragmentSwitcher) {
        PerformanceTab agentTemplatesFragment = PerformanceTab_.builder().build();
        agentTemplatesFragment.fragmentSwitcher = fragmentSwitcher;
        return agentTemplatesFragment;
    }

    @AfterViews
    public void initialise() {

        // In navigate-back mode the pager gets no adapter and no tab setup; only the fragment
        // count is decremented.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return;
        }

        if (getActivity() == null) {
            return;
        }

        UIHelper.setScreenName(getActivity(), R.string.agent_performance_tab_analytics);

        // The child fragment manager is used because the pages are nested inside this fragment.
        performanceTabAdapter = new PerformanceTabAdapter(getChildFragmentManager(), fragmentSwitcher, getActivity());
        performanceViewPager.setAdapter(performanceTabAdapter);

        IxleVanApplicationClass application = ((IxleVanApplicationClass) getActivity().getApplication());
        String screenName = getResources().getString(R.string.screen_agent_performance);
        application.trackScreen(screenName);

        performanceTabLayout.setupWithViewPager(performanceViewPager);
        // setupWithViewPager registers its own page-change listener on the pager; this clears
        // every listener, and the listener added at the end of initialise restores tab tracking of
        // page changes.
        performanceViewPager.clearOnPageChangeListeners();
        performanceTabLayout.setSelectedTabIndicatorHeight(7);
        performanceViewPager.measure(0,0);
        // Keeps pages up to two positions either side of the current one alive, so switching tabs
        // does not rebuild them.
        performanceViewPager.setOffscreenPageLimit(2);
        performanceTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        performanceTabLayout.setTabTextColors(ContextCompat.getColorStateList(getActivity(), R.color.white_to_whiteish));
        performanceViewPager.beginFakeDrag();

        performanceTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                TabLayout.Tab tabAt = performanceTabLayout.getTabAt(position);
                tabAt.select();

                // Positions other than 0 and 1 send no analytics.
                switch (position) {

                    case 0:
                        captureAnalyticsEvents(eventActionAgent);
                        // The agent tab records a string resource id through trackScreenResource,
                        // while the dealer tab records a resolved string through trackScreen.
                        IxleVanApplicationClass application = ((IxleVanApplicationClass) getActivity().getApplication());
                        int screenName = R.string.agent_performance_tracker_label;
                        application.trackScreenResource(screenName);
                        break;

                    case 1:
                        captureAnalyticsEvents(eventActionDealer);
                        IxleVanApplicationClass dealerApplication = ((IxleVanApplicationClass) getActivity().getApplication());
                        String dealerScreenName = getResources().getString(R.string.screen_dealer_performance);
                        dealerApplication.trackScreen(dealerScreenName);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Moves the tab indicator and selection along when the pager's page changes.
        performanceViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(performanceTabLayout));
    }

    /**
     * Scrolls smoothly to the page, then asks the adapter's fragment for that position to update
     * if it implements ITabUpdatable; this needs initialise to have set up the adapter.
     */
    public void moveToTab(int position){
        performanceViewPager.setCurrentItem(position, true);
        Fragment fragment = performanceTabAdapter.getItem(position);
        if(fragment instanceof ITabUpdatable){
           ((ITabUpdatable) fragment).update();
        }
    }

    /**
     * Skipped without an activity. Otherwise the event category is the tracker label followed by "
     * - UI/UX", so a dealer tab tap sends action "Dealer Performance Button Click" under that
     * category.
     */
    private void captureAnalyticsEvents(String eventAction) {

        if (getActivity() == null) {
            return;
        }

        prefs = new Prefs(getActivity());
        Tracker tracker = Helper.getTracker(getActivity());
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(getResources().getString(R.string.dealer_performance_tracker_label) + " - UI/UX").setAction(eventAction);
        AnalyticsTracker.sendEvent(prefs, builder, tracker);
    }
}
