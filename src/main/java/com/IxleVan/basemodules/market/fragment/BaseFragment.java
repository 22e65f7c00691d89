/*
 * Base for market screens that forwards each FragmentSwitcher navigation call to a host-supplied
 * switcher, skipping the call (or returning null) while none is set, and supplies empty
 * balance-view callbacks for subclasses to override. While the fragment is resumed, a local
 * receiver listens for two broadcasts: a logout request, which it passes to the switcher, and
 * token expiry, which removes the stored JWT, switches the app into navigate-back mode, closes
 * every fragment and then opens a fresh market dashboard. On the first view creation of each
 * instance it increments a fragment count kept by Helper.
 */
package com.IxleVan.basemodules.market.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.Balances;
import com.IxleVan.basemodules.core.interfaces.BalanceContract;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.utils.Prefs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import logging.AppLogger;

public class BaseFragment extends Fragment implements FragmentSwitcher, BalanceContract.IBalanceView {

    /**
     * Filled from the host in onAttach when still null; every delegating method below skips its
     * call while it is null.
     */
    protected FragmentSwitcher fragmentSwitcher;
    /**
     * Local broadcast action that triggers the token-expiry branch of tokenExpiryReceiver, where
     * it is matched case-insensitively.
     */
    public static final String ACTION_TOKEN_EXPIRY = "action_jwt_expired";
    /**
     * Guards onViewCreated so one instance adds to Helper's fragment count once, even if its view
     * is rebuilt later with a null saved state.
     */
    protected boolean isAlreadyLoaded = false;

    @Override
    public void saveOpenFragmentIntent(Fragment clientFragment) {
        if (this.fragmentSwitcher != null)
            this.fragmentSwitcher.saveOpenFragmentIntent(clientFragment);
    }

    @Override
    public void logout() {
        if (this.fragmentSwitcher != null)
            this.fragmentSwitcher.logout();
    }

    @Override
    public void backAndOpenFragment(Class fragmentType, Fragment fragmentToOpen) {
        if (this.fragmentSwitcher != null)
            this.fragmentSwitcher.backAndOpenFragment(fragmentType, fragmentToOpen);
    }

    /**
     * Empty default for BalanceContract, so subclasses that show no balance need not implement it.
     */
    @Override
    public void displayBalance(Balances balances) {

    }

    @Override
    public int getBalanceViewType() {
        // Default view type for subclasses that do not override it.
        return 0;
    }

    @Override
    public void openFragment(Fragment fragment) {
        if (this.fragmentSwitcher != null)
            this.fragmentSwitcher.openFragment(fragment);
    }

    @Override
    public void reloadFragment() {
        if (this.fragmentSwitcher != null)
            this.fragmentSwitcher.reloadFragment();
    }

    @Override
    public Fragment getFragmentIntent() {
        // Callers get null, not an exception, when no switcher has been attached.
        return this.fragmentSwitcher != null ? this.fragmentSwitcher.getFragmentIntent() : null;
    }

    @Override
    public void closeAllFragments() {
        if (this.fragmentSwitcher != null)
            this.fragmentSwitcher.closeAllFragments();
    }

    @Override
    public void replaceCurrentFragment(Fragment fragment) {
        if (this.fragmentSwitcher != null)
            this.fragmentSwitcher.replaceCurrentFragment(fragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A screen rebuilt by the system comes through the empty constructor: take the host's switcher.
        if (this.fragmentSwitcher == null && context instanceof FragmentSwitcher)
            this.fragmentSwitcher = (FragmentSwitcher) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is set by tokenExpiryReceiver before it clears the stack; this base version
        // only logs it.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log("BaseFragment", "*** Fragment is in back mode ***");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so only the fragment in the foreground reacts
        // to logout or token expiry.
        final IntentFilter intentFilter = new IntentFilter(ACTION_TOKEN_EXPIRY);
        intentFilter.addAction("broadcast_log_user_out");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(tokenExpiryReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(tokenExpiryReceiver);
        super.onPause();
    }

    @Override
    public void handleBalanceError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {

    }

    private BroadcastReceiver tokenExpiryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an action matches neither branch below, so it is dropped early.
            if (intent == null || intent.getAction() == null)
                return;

            if (intent.getAction().equalsIgnoreCase("broadcast_log_user_out")) {
                if (fragmentSwitcher != null) {
                    fragmentSwitcher.logout();
                }
            }
            if (intent.getAction().equalsIgnoreCase(ACTION_TOKEN_EXPIRY)) {
                // The receiver unregisters itself right after dropping the JWT, so a second expiry
                // broadcast arriving before onPause does not run this path again.
                new Prefs(getActivity()).removeJWT();
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(tokenExpiryReceiver);

                try {
                    // Back mode is switched on before the stack is cleared; ListingCartFragment
                    // checks this flag in onCreateView and returns no view while it is set.
                    Helper.setInNavigateBackMode(true);
                    closeAllFragments();
                } catch (Exception e) {
                    e.toString();
                }

                // reopen the market dashboard once the stack has been cleared
                new Handler().postDelayed(() -> {
                    // Runs about 100 ms later on the current thread's looper, after
                    // closeAllFragments, and hands this fragment's switcher to the new dashboard.
                    MarketDashboardFragment goToQMartFragment = MarketDashboardFragment.newInstance(fragmentSwitcher);
                    try {
                        openFragment(goToQMartFragment);
                    } catch (Exception e) {
                        e.toString();
                    }

                }, 100);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState == null && !this.isAlreadyLoaded) { // first load of this fragment instance
            isAlreadyLoaded = true;
            // onViewCreated runs only when onCreateView returned a view, so a fragment that
            // returned null never adds to this count.
            Helper.incrementFragmentCount();
            this.toString();

        } else {
            this.toString();
        }

    }
}
