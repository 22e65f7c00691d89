/*
 * Hosts a two-tab ViewPager2 of earnings pages titled "My Earnings" and "Detailed Earnings".
 * onCreateView inflates the layout. onViewCreated then sets the action bar title and gives the
 * pager a SimEarningsTabAdapter built with this fragment and the stored FragmentSwitcher. Finally
 * it links the TabLayout to the pager, so each tab is labelled from tabsName by its position.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.fragment;

import com.IxleVan.basemodules.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.adapter.SimEarningsTabAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class SimEarningsTabFragment extends BaseFragment {

    ViewPager2 viewPager;
    SimEarningsTabAdapter simEarningsTabAdapter;
    // Map the tab positions to their names
    private final String[] tabsName = {"My Earnings", "Detailed Earnings"};

    /**
     * The switcher goes straight into the inherited field, not into arguments, so only instances
     * made through this method carry it on to the adapter.
     */
    public static SimEarningsTabFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        SimEarningsTabFragment fragment = new SimEarningsTabFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sims_earnings_tab_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set the action bar title
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Sims Earnings");
        }

        // The adapter must be set before the mediator below is attached, because
        // TabLayoutMediator.attach throws when the pager has no adapter.
        simEarningsTabAdapter = new SimEarningsTabAdapter(this, fragmentSwitcher);
        viewPager = view.findViewById(R.id.sims_earnings_pager);
        viewPager.setAdapter(simEarningsTabAdapter);

        TabLayout tabLayout = view.findViewById(R.id.sims_earnings_tabs);


        // Attach TabLayout with ViewPager2 and TabLayoutMediator
        new TabLayoutMediator(
                tabLayout,
                viewPager,
                (tab, position) -> {
                    applyTabTitle(tab, position);
                }
        ).attach();
    }


    // Method to set the tab title based on the position
    private void applyTabTitle(TabLayout.Tab tab, int position) {
        // Position indexes tabsName directly, so the adapter must report at most two pages or this
        // throws ArrayIndexOutOfBoundsException.
        tab.setText(tabsName[position]);
    }

}
