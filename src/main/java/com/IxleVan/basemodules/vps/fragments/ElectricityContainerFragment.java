/*
 * Hosts the electricity screen as two swipeable tabs: a supplier list at position 0 and recent
 * transactions at position 1. onCreateView builds both child fragments, gives them to the pager
 * through ElectricityPagerAdapter and links the tab strip to the pager. Selecting a page reports a
 * screen view for that tab and puts the tab's title in the action bar. Resuming the fragment
 * reports the supplier screen.
 */
package com.IxleVan.basemodules.vps.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.google.android.material.tabs.TabLayout;

public class ElectricityContainerFragment extends Fragment {

    private ViewPager            viewPager;
    private TabLayout            tabLayout;
    private VPSProvidersList fragmentElectricity;
    private ElectricityTransactionsFragment fragmentTransactions;
    private FragmentSwitcher fragmentSwitcher;
    private ElectricityPagerAdapter adapter;


    /**
     * The switcher is stored on the instance, not in arguments; it is handed to both child
     * fragments when the view is built.
     */
    public static ElectricityContainerFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        final ElectricityContainerFragment fragment = new ElectricityContainerFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    /**
     * attaches the tablayout to view pager
     */
    private void setUpTabsWithPager() {
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_electricity_container, container, false);

        fragmentElectricity = VPSProvidersList.getElectricityInstance(fragmentSwitcher);
        fragmentTransactions = ElectricityTransactionsFragment.getInstance(fragmentSwitcher);

        viewPager = v.findViewById(R.id.electricity_view_pager);
        tabLayout = v.findViewById(R.id.tabLayout_electricity);

        // The child fragment manager ties the tab fragments to this fragment's lifecycle instead
        // of the activity's.
        adapter = new ElectricityPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Posting runs the tab link on a later pass of the main thread, after the adapter is
        // already set, so the tabs are built from its page titles.
        tabLayout.post(this::setUpTabsWithPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any page other than 1 counts as the supplier screen; the title comes from
                // getPageTitle, so the action bar shows SUPPLIERS or RECENT.
                if (position != 1) {
                    ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.GA_ElectricityScreen);
                } else {
                    ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.GA_ElectricityLogScreen);
                }
                ((AppCompatActivity) getActivity()).getSupportActionBar()
                        .setTitle(adapter.getPageTitle(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

        });

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle(getResources().getString(R.string.title_electricity_screen));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.GA_ElectricityScreen);
    }

    public class ElectricityPagerAdapter extends FragmentPagerAdapter {

        public ElectricityPagerAdapter(FragmentManager fm) {
            // 1 equals BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the tab on screen is moved
            // to the resumed state.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the two instances built in onCreateView; position 1 gives transactions, and
            // every other position gives the supplier list.
            switch (position) {
                case 1:
                    return fragmentTransactions;
                default:
                    return fragmentElectricity;
            }

        }

        @Override
        public int getCount() {
            return 2;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return "RECENT";
                default:
                    return "SUPPLIERS";
            }

        }
    }
}
