/*
 * Lists dealer-code details in a vertical RecyclerView, and lets a local broadcast with action
 * "DealerFragment" send the host activity back. getInstance builds the fragment through
 * DealerFragment_, which binds recyclerViewDealerCodes and then calls initialise(). initialise()
 * sets the screen name, registers the receiver and attaches a DealerCodeAdapter over the list
 * given to getInstance. onDestroyView unregisters the receiver.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.fragments;

import logging.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.adapters.DealerCodeAdapter;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DetailsObj;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DealerFragment extends BaseFragment {
    private static final String TAG = DealerFragment.class.getCanonicalName();
    RecyclerView recyclerViewDealerCodes;
    private List<DetailsObj> listOfDealerCodes = new ArrayList<>();
    private DealerCodeAdapter dealerCodeAdapter;

    public DealerFragment() {
    }

    /**
     * Builds through DealerFragment_ so that the view binding runs. The list passed in replaces
     * the empty default list and is what the adapter receives in initialise().
     */
    public static DealerFragment getInstance(FragmentSwitcher fragmentSwitcher, List<DetailsObj> listOfDealerCodeReport) {
        DealerFragment dealerFragment = DealerFragment_.builder().build();
        dealerFragment.fragmentSwitcher = fragmentSwitcher;
        dealerFragment.listOfDealerCodes = listOfDealerCodeReport;
        return dealerFragment;
    }

    public void initialise() {
        if (getActivity() == null)
            return;
        // In navigate-back mode it only logs and decrements the fragment count. It returns before
        // the screen name, receiver and adapter are set up, so the list is not shown on that pass.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.logInfo(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return;
        }

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.dashboard_mobile_usage_text));
        ((IxleVanApplicationClass) getActivity().getApplicationContext()).trackScreen(getActivity().getResources().getString(R.string.dashboard_mobile_usage_text) + " Screen");
        // While this registration stands, any broadcast with action "DealerFragment" on
        // LocalBroadcastManager makes the host activity go back.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myBroadcastReceiver, new IntentFilter("DealerFragment"));

        // Uses a vertical, non-reversed layout. The adapter is built from listOfDealerCodes as it
        // stands at this moment, so the list has to be set through getInstance before the view is
        // created.
        recyclerViewDealerCodes.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerViewDealerCodes.setLayoutManager(linearLayoutManager);
        dealerCodeAdapter = new DealerCodeAdapter(getActivity(), listOfDealerCodes);
        recyclerViewDealerCodes.setAdapter(dealerCodeAdapter);

        setHasOptionsMenu(true);
    }

    /**
     * Does nothing if the fragment has no activity; otherwise it runs the activity's back
     * handling.
     */
    private final BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null)
                return;
            getActivity().onBackPressed();
        }

    };

    /**
     * Returns at once when no activity is attached. Otherwise it calls super first, then
     * unregisters the receiver using the activity as its context.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() == null)
            return;
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myBroadcastReceiver);

    }
}
