/*
 * Shows the user's account screen, and opening order history there moves to the transactions
 * screen. newInstance stores the switcher, onCreateView inflates the layout and wires the history
 * row, and the click listener opens TransactionFragment through the switcher. If no switcher was
 * given, the click falls back to the host activity when it implements FragmentSwitcher. In
 * back-navigation mode no view is created.
 */
package com.IxleVan.basemodules.market.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;

import logging.AppLogger;

import androidx.appcompat.app.AppCompatActivity;

public class MyAccountFragment extends Fragment {

    private FragmentSwitcher fragmentSwitcher;
    private LinearLayout orderHistory;
    private LinearLayout invoices;

    public static MyAccountFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        MyAccountFragment myAccountFragment = new MyAccountFragment();
        myAccountFragment.fragmentSwitcher = fragmentSwitcher;
        return myAccountFragment;
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.mnu_marketplace, menu);
        MenuItem item = menu.findItem(R.id.mnu_cart);
        // Sets the cart item's state from UIHelper; the item is passed even if the menu resource
        // lacks it.
        UIHelper.updateCartMenuItem(this.getActivity(), item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In back-navigation mode the method returns null before the title is set or any listener
        // is wired.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.info(getClass().getName(), "Is in navigation back mode");
            return null;
        }
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("My Account");
        View view = inflater.inflate(R.layout.fragment_market_account, container, false);
        orderHistory = view.findViewById(R.id.ll_user_order_history);
        invoices = view.findViewById(R.id.ll_user_invoices);

        orderHistory.setOnClickListener(historyListener);
        // Lets onCreateOptionsMenu above run for this fragment.
        setHasOptionsMenu(true);

        return view;
    }

    /**
     * Resolves the switcher lazily on each click: the injected one is used if present; otherwise
     * the host activity is used when it implements FragmentSwitcher; if neither exists, the click
     * does nothing.
     */
    private View.OnClickListener historyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object host = getActivity();
            if (fragmentSwitcher == null && host instanceof FragmentSwitcher) {
                fragmentSwitcher = (FragmentSwitcher) host;
            }
            if (fragmentSwitcher == null) {
                return;
            }
            TransactionFragment transactionFragment = TransactionFragment.newInstance(fragmentSwitcher);
            fragmentSwitcher.openFragment(transactionFragment);

        }
    };

    @Override
    public void onStart() {
        // The screen name is set on each start, not just the first creation, through the
        // application class, which the host activity's application must be.
        super.onStart();
        ((IxleVanApplicationClass) getActivity().getApplication()).setScreenName(R.string.app_action_bar_qmart_user_profile);
    }
}
