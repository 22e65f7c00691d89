/*
 * Supplies one reused fragment that shows the transaction log layout and sets the action bar title
 * to "Transaction Log" when an action bar exists. getInstance hands out the same object each time
 * and only replaces its stored switcher.
 */
package com.IxleVan.basemodules.vps.TransactionLog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;

import androidx.appcompat.app.AppCompatActivity;

public class TransactionLogFragment extends Fragment {
    /**
     * Holds the single instance across calls; it is created on the first request and never reset
     * here.
     */
    private static TransactionLogFragment _self = null;
    private FragmentSwitcher fragmentSwitcher;

    public TransactionLogFragment() {
    }

    public static TransactionLogFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        if (_self == null) {
            _self = new TransactionLogFragment();
        }
        // Runs on every call, so the latest caller's switcher replaces any earlier one.
        _self.fragmentSwitcher = fragmentSwitcher;
        return _self;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_transaction_log, container, false);

        // The cast requires the hosting activity to be a AppCompatActivity. Any other host throws
        // ClassCastException here.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Transaction Log");

        }
        return view;

    }
}
