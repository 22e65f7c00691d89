/*
 * Shows a vertical list of bill suppliers for one page of the bill-payment pager. It builds the
 * list from the shared BillAccountInterface and, when one is given, from a transaction item. The
 * listener and switcher are set only by the getInstance factories, and the methods below
 * dereference the listener. Each time the page becomes visible it rebuilds the adapter from the
 * listener alone and sets the toolbar title; update only refreshes the current adapter.
 */
package com.IxleVan.basemodules.billPayment.fragments;

import com.IxleVan.basemodules.R;
import logging.AppLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.billPayment.Interface.BillAccountInterface;
import com.IxleVan.basemodules.billPayment.adapters.BillSupplierAdapter;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;

import androidx.appcompat.app.AppCompatActivity;

public class BillSuppliersFragment  extends BaseFragment implements ITabUpdatable {
    private RecyclerView mRecycler;
    private BillAccountInterface listener;
    private BillSupplierAdapter providerAdap;
    private TransactionItemforBillPayment transactionItemforBillPayment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In navigate-back mode the fragment count is lowered and no view is built, so mRecycler
        // and providerAdap stay null.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.d(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }


        View view = inflater.inflate(R.layout.o_fragment_suppliers, container, false);

        mRecycler = view.findViewById(R.id.recycler_suppliers);
        // The recycler's size does not depend on its contents, so item changes skip a fresh layout
        // pass of the recycler itself.
        mRecycler.setHasFixedSize(true);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        mRecycler.setLayoutManager(layoutManager);

        // The transaction item is used only here, on the first build of the adapter.
        if (transactionItemforBillPayment != null) {
            providerAdap = new BillSupplierAdapter(getContext(), transactionItemforBillPayment,listener);

        } else {
            providerAdap = new BillSupplierAdapter(getContext(), listener);
        }

        mRecycler.setAdapter(providerAdap);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs when the pager shows or hides this page, and it can run before onCreateView. In that
     * case providerAdap is still null, so only the toolbar title is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser){
            if(providerAdap == null){
                toolbarChange();
                return;
            }

            listener.getCurrentAccountProviders();

            // The rebuilt adapter gets no transaction item, so the list shown after the page
            // becomes visible comes from the listener alone.
            providerAdap = new BillSupplierAdapter(getContext(),listener);
            mRecycler.setAdapter(providerAdap);
            toolbarChange();
            if(listener.isOtherSelected()){
                  listener.getCurrentAccountProviders().size();
            }



        }

    }

    /**
     * The listener is usually the hosting BillPaymentTab, which holds the shared account and
     * provider selections.
     */
    public static BillSuppliersFragment getInstance( FragmentSwitcher fragmentSwitcher, BillAccountInterface listener) {
        BillSuppliersFragment billAccounts = new BillSuppliersFragment();
        billAccounts.listener = listener;
        billAccounts.fragmentSwitcher = fragmentSwitcher;

        return billAccounts;
    }

    /**
     * Same as the other factory, but the transaction item is kept for the first adapter built in
     * onCreateView.
     */
    public static BillSuppliersFragment getInstance( FragmentSwitcher fragmentSwitcher,TransactionItemforBillPayment transactionItemforBillPayment, BillAccountInterface listener) {

        BillSuppliersFragment billAccounts = new BillSuppliersFragment();
        billAccounts.listener = listener;
        billAccounts.fragmentSwitcher = fragmentSwitcher;
        billAccounts.transactionItemforBillPayment = transactionItemforBillPayment;

        return billAccounts;
    }
    /**
     * Shows the selected account's name as the title, or "Bill Payment" when no account is
     * selected. It does nothing when there is no activity or action bar.
     */
    public void toolbarChange() {
        if(getActivity()!=null && ((AppCompatActivity) getActivity()).getSupportActionBar() !=null) {
            if (listener.getSelectedAccount() != null)
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(listener.getSelectedAccount().getBillAccount_name());
            else{
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Bill Payment");
            }
        }

    }
    /**
     * Redraws the existing list without building a new adapter. It does nothing if the view was
     * never built.
     */
    @Override
    public void update() {
        if (providerAdap != null) {
            providerAdap.notifyDataSetChanged();
        }

    }
}
