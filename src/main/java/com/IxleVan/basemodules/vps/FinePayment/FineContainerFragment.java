/*
 * Shows a two-tab pager for fine payments: a provider list under "SUPPLIERS" and a fine-payment
 * transaction list under "RECENT". onCreateView builds both child fragments, hands them to the
 * inner FinePaymentPagerAdapter through the static accessors, and attaches that adapter to the
 * ViewPager. A runnable posted to the tab strip defers later work until after view creation. A
 * page-change listener reports each tab as a tracked screen and copies the adapter's page title
 * into the action bar.
 */
package com.IxleVan.basemodules.vps.FinePayment;

import app.util.IndexedRunnable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.vps.fragments.VPSProvidersList;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

public class FineContainerFragment extends Fragment {
    private FragmentSwitcher fragmentSwitcher;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private VPSProvidersList vpsfinepayment;
    private FinePaymentTransactionsFragment fragmentTransactions;
    private FinePaymentPagerAdapter adapter;

    /**
     * Links the tab strip to the pager. It needs tabLayout and viewpager, which are only assigned
     * in onCreateView, so it must not run before the view exists.
     */
    public static void linkTabsToPager(FineContainerFragment fragment) { fragment.setupTabs(); }

    public static FinePaymentPagerAdapter getPagerAdapter(FineContainerFragment fragment) { return fragment.adapter; }

    public static FinePaymentTransactionsFragment getFragmentTransactions(FineContainerFragment fragment) { return fragment.fragmentTransactions; }

    public static VPSProvidersList getVpsFinePayment(FineContainerFragment fragment) { return fragment.vpsfinepayment; }

    /**
     * Keeps the switcher only in a field, from which onCreateView passes it to both child pages.
     */
    public static FineContainerFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        FineContainerFragment fragment = new FineContainerFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewpager);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_constrained_container, container, false);
        // Both pages are built fresh each time the view is created, and getItem returns these
        // fields, so they must be set before the adapter is attached below.
        this.vpsfinepayment = VPSProvidersList.getFinePaymentInstance(this.fragmentSwitcher);
        this.fragmentTransactions = FinePaymentTransactionsFragment.getInstance(this.fragmentSwitcher);
        this.viewpager = view.findViewById(R.id.viewPager);
        this.tabLayout = view.findViewById(R.id.tabs);
        // Uses the child fragment manager so the two pages are owned by this fragment rather than
        // by the activity.
        this.adapter = new FinePaymentPagerAdapter(getChildFragmentManager());
        this.viewpager.setAdapter(this.adapter);
        // View.post queues the runnable on the UI thread, so it runs after onCreateView has
        // returned and the layout is in place.
        this.tabLayout.post(new IndexedRunnable(this, 3));
        this.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            // Index 0 tracks suppliers_tab and index 1 tracks recent_tab; for example, swiping to
            // index 1 also sets the action bar title to "RECENT" via the adapter.
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.suppliers_tab);
                        break;
                    case 1:
                        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.recent_tab);
                        break;
                }
                ((AppCompatActivity) FineContainerFragment.this.getActivity()).getSupportActionBar()
                        .setTitle(FineContainerFragment.getPagerAdapter(FineContainerFragment.this).getPageTitle(i));
            }
            public void onPageScrollStateChanged(int i) { }
        });
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.fine_payments));
        return view;
    }

    /**
     * Reports the suppliers screen on every resume, whichever tab is currently showing.
     */
    public void onResume() {
        super.onResume();
        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.suppliers_tab);
    }

    public class FinePaymentPagerAdapter extends FragmentPagerAdapter {
        public FinePaymentPagerAdapter(FragmentManager fm) {
            // The second argument is FragmentPagerAdapter's behavior flag.
            super(fm, 1);
        }

        public int getCount() { return 2; }

        /**
         * Any position other than 1 falls back to the provider list, although getCount limits
         * positions to 0 and 1.
         */
        public Fragment getItem(int position) {
            switch (position) {
                case 0: return FineContainerFragment.getVpsFinePayment(FineContainerFragment.this);
                case 1: return FineContainerFragment.getFragmentTransactions(FineContainerFragment.this);
                default: return FineContainerFragment.getVpsFinePayment(FineContainerFragment.this);
            }
        }

        /**
         * Position 1 is "RECENT" and every other position is "SUPPLIERS"; onPageSelected also uses
         * these strings as the action bar title.
         */
        public CharSequence getPageTitle(int position) {
            return position != 1 ? "SUPPLIERS" : "RECENT";
        }
    }
}
