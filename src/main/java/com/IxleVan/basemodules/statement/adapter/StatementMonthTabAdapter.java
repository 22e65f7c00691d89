/*
 * Pages one StatementFragment per month tab, keyed by a "yyyy-MM" string, and routes newly
 * received transactions to the fragment for each month. Tabs keep insertion order in a list,
 * alongside a map from key to month value. instantiateItem and destroyItem keep a map of live
 * fragments by key in step with the pager. When a month's fragment is missing or not resumed,
 * notifyNewDataReceived registers a lifecycle callback that delivers the data once that fragment
 * resumes, with at most one pending callback per month.
 */
package com.IxleVan.basemodules.statement.adapter;

import logging.AppLogger;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.statement.fragment.StatementFragment;
import com.IxleVan.basemodules.statement.models.StatementTransaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.SortedSet;

public class StatementMonthTabAdapter extends FragmentPagerAdapter {
    /**
     * months and tabs hold the same keys: tabs fixes the order of positions, while getCount uses
     * the size of months.
     */
    private HashMap<String, String> months = new HashMap<>();
    private ArrayList<String> tabs = new ArrayList<>();
    private HashMap<String, StatementFragment> fragmentHashMap = new HashMap<>();
    private HashMap<String, FragmentManager.FragmentLifecycleCallbacks> pendingCallbacks = new HashMap<>();

    FragmentSwitcher fragmentSwitcher;
    Context mContext;
    private FragmentManager fm;


    public StatementMonthTabAdapter(FragmentManager fm, FragmentSwitcher fragmentSwitcher,Context context) {
        // behavior 1: only the current fragment reaches the resumed state
        super(fm, 1);
        this.fm = fm;
        this.fragmentSwitcher = fragmentSwitcher;
        this.mContext = context;
    }


    public void addItem(String key, String month) {
        // A duplicate key is ignored, which keeps tabs and months the same size and avoids adding
        // a second tab for one month.
        if (months.keySet().contains(key)) {
            return;
        }
        months.put(key, month);
        tabs.add(key);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup view, int position, @NonNull Object object) {
        // Dropping the live entry makes getFragmentByMonth return null for a destroyed page, so
        // later data for that month waits in a lifecycle callback.
        String key = tabs.get(position);
        fragmentHashMap.remove(key);
        super.destroyItem(view, position, object);
    }

    @Override
    public int getCount() {
        return months.size();
    }


    public StatementFragment getFragmentByMonth(String monthKey) {
        return fragmentHashMap.get(monthKey);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String key = tabs.get(position);
        // The key is parsed as year and month and shown as a short month name followed by the
        // year. A key that fails to parse is logged and titled "-".
        SimpleDateFormat monthKeyFormat = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat monthLongFormat = new SimpleDateFormat("MMM yyyy");
        try {
            Date date = monthKeyFormat.parse(key);
            return monthLongFormat.format(date);
        } catch (ParseException ex) {
            AppLogger.d("Adapter", "" + ex);
            return "-";
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // super returns the fragment the FragmentManager already holds for this position, or one
        // made by getItem. The cast holds because getItem only creates StatementFragment.
        Fragment frag = (Fragment) super.instantiateItem(container, position);
        String tabGeneratedKey = tabs.get(position);
        StatementFragment statementFragment = (StatementFragment) frag;
        fragmentHashMap.put(tabGeneratedKey, statementFragment);
        return frag;
    }

    public void notifyNewDataReceived(final HashMap<String, SortedSet<StatementTransaction>> transactionList) {

        for (final String monthKey : transactionList.keySet()) {
            StatementFragment fragment = getFragmentByMonth(monthKey);
            // An earlier pending callback for the same month is dropped first, so only the newest
            // transaction set is delivered.
            FragmentManager.FragmentLifecycleCallbacks pending = pendingCallbacks.remove(monthKey);
            if (pending != null) {
                fm.unregisterFragmentLifecycleCallbacks(pending);
            }
            // Data goes straight to the presenter only when the fragment is live and resumed;
            // otherwise it is deferred.
            if (fragment != null && fragment.isResumed()) {
                fragment.getAttachedPresenter().onNewTransactionItemsReceived(transactionList.get(monthKey));
            } else {
                // deliver the data once the month's fragment is resumed
                FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                        super.onFragmentResumed(fm, f);
                        if (f instanceof StatementFragment) {
                            StatementFragment fragment = (StatementFragment) f;
                            // The callback sees every fragment that resumes, and only the fragment
                            // whose getMonth equals this key takes the data.
                            if (monthKey.equals(fragment.getMonth())) {
                                // Unregistering and clearing the pending entry makes the delivery
                                // happen once.
                                fm.unregisterFragmentLifecycleCallbacks(this);
                                pendingCallbacks.remove(monthKey);
                                if (transactionList.get(monthKey) != null) {
                                    transactionList.get(monthKey).size();
                                    fragment.getAttachedPresenter().onNewTransactionItemsReceived(transactionList.get(monthKey));
                                }
                            }
                        }
                    }
                };
                // false limits the callback to fragments held directly by this manager, not their
                // child fragments.
                fm.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
                pendingCallbacks.put(monthKey, lifecycleCallbacks);
            }
        }
    }

    @Override
    public StatementFragment getItem(int position) {
        StatementFragment statementFragment;
        String key = tabs.get(position);
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position. The
        // tab key and its month value are passed into the new fragment.
        statementFragment = StatementFragment.newInstance(fragmentSwitcher, key, months.get(key));

        return statementFragment;

    }


}
