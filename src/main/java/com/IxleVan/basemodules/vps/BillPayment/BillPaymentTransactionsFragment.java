/*
 * Lists bill payment transactions and opens a preview for the ones that succeeded. Each onResume
 * and each options-menu tap starts AsyncFetchBillPaymentTransactions, with this fragment as both
 * its task callback and its result listener. Results arrive in onTransactionReceived, which
 * replaces the contents of items, the same list the adapter was built on. preconfigure and
 * updateUI show and hide a progress dialog for the BACKGROUND_TASK id.
 */
package com.IxleVan.basemodules.vps.BillPayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.vps.Async.AsyncFetchBillPaymentTransactions;
import com.IxleVan.basemodules.vps.helpers.VPSTransactionsAdapter_BillPayment;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class BillPaymentTransactionsFragment extends Fragment implements AsyncUITask.IUIExpensiveTask,
        AsyncFetchBillPaymentTransactions.IBillPaymentTransactions {

    /**
     * preconfigure and updateUI act only on this id and ignore any other.
     */
    public static final int BACKGROUND_TASK = 10;
    private FragmentSwitcher fragmentSwitcher;
    private ListView listView;
    private VPSTransactionsAdapter_BillPayment adapter;
    /**
     * Backing list shared with the adapter; it is changed in place so the adapter sees each
     * refresh.
     */
    private ArrayList<TransactionItemforBillPayment> items;
    private IxleVanProgressDialog dialog;
    /**
     * Holds the last tapped row.
     */
    TransactionItemforBillPayment selectedTransaction = null;


    public static BillPaymentTransactionsFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        BillPaymentTransactionsFragment fragment = new BillPaymentTransactionsFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    public BillPaymentTransactionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.bill_payment_transactions_fragment, container, false);
        listView = mView.findViewById(R.id.transaction_list_view);
        items = new ArrayList<>();
        adapter = new VPSTransactionsAdapter_BillPayment(getActivity(), items);
        listView.setAdapter(adapter);
        dialog = new IxleVanProgressDialog();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedTransaction = (TransactionItemforBillPayment) parent.getItemAtPosition(position);
            // Only rows whose status equals "Success", ignoring case, open the preview; taps on
            // other rows do nothing.
            if (selectedTransaction.getStatus().equalsIgnoreCase("Success")) {
                BillPaymentRecentPreviewFragment f = BillPaymentRecentPreviewFragment.getInstance(fragmentSwitcher,selectedTransaction);
                fragmentSwitcher.openFragment(f);
            }

        });
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.bill_payment_transactions_title);
        }
        setHasOptionsMenu(true);
        return mView;
    }

    /**
     * Every menu item triggers a refresh, and returning true marks the selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Toast.makeText(getActivity(), "Please wait...refreshing", Toast.LENGTH_SHORT).show();
        AsyncFetchBillPaymentTransactions asyncFetchTransactions = new AsyncFetchBillPaymentTransactions(getActivity(), this, this);
        asyncFetchTransactions.execute();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AsyncFetchBillPaymentTransactions asyncFetchTransactions = new AsyncFetchBillPaymentTransactions(getActivity(), this, this);
        asyncFetchTransactions.execute();
    }

    private void showLoadingUI() {
        dialog.showProgress(getActivity());
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    @Override
    public void loadInBackground(int taskId) {

    }

    @Override
    public void preconfigure(int taskId) {
        if (taskId == BACKGROUND_TASK) {
            showLoadingUI();
        }
    }


    @Override
    public void updateUI(int taskId) {
        if (taskId == BACKGROUND_TASK) {
            // Hides the progress dialog only when onCreateView has already created it.
            if (dialog != null) {
                hideLoadingUI();
            }
        }
    }

    /**
     * A failed fetch leaves the current list and its display unchanged.
     */
    @Override
    public void onTransactionFail() {

    }

    @Override
    public void onTransactionReceived(ArrayList<TransactionItemforBillPayment> tx) {
        // A null result keeps the rows already shown; an empty list clears them. Otherwise the new
        // items replace the old ones and the adapter is told to redraw.
        if (tx != null) {
            adapter.notifyDataSetInvalidated();
            items.clear();
            items.addAll(tx);
            adapter.notifyDataSetChanged();
        }
    }

}
