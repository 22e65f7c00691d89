/*
 * Lists fine-payment transactions and opens the preview for a successful one. Each resume and each
 * options-menu tap starts AsyncFetchFinePaymentTransactions, with this fragment passed as both
 * callbacks. onTransactionReceived then replaces the contents of the items list that the adapter
 * was built on, and notifies the adapter. preconfigure and updateUI show and hide the progress
 * dialog for the BACKGROUND_TASK id. Tapping a row whose status equals "Success", ignoring case,
 * opens FinePaymentRecentPreviewFragment with that transaction; other rows do nothing.
 */
package com.IxleVan.basemodules.vps.FinePayment;

import logging.AppLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.Async.AsyncFetchFinePaymentTransactions;
import com.IxleVan.basemodules.vps.helpers.VPSTransactionsAdapter_FinePayment;
import com.IxleVan.basemodules.vps.models.TransactionItemforFP;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FinePaymentTransactionsFragment extends BaseFragment implements AsyncUITask.IUIExpensiveTask, AsyncFetchFinePaymentTransactions.IFinePaymentTransactions {

    /**
     * The task id for which preconfigure shows the progress dialog and updateUI hides it; any
     * other id is ignored.
     */
    public static final int BACKGROUND_TASK = 10;
    private FragmentSwitcher fragmentSwitcher;
    private ListView listView;
    private ArrayList<TransactionItemforFP> items;
    private VPSTransactionsAdapter_FinePayment adapter;
    private IxleVanProgressDialog dialog;
    /**
     * The last tapped row, set only by the list click listener.
     */
    TransactionItemforFP selectedTransaction = null;

    /**
     * Returns a new fragment on each call and stores the switcher that later opens the preview.
     */
    public static FinePaymentTransactionsFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        FinePaymentTransactionsFragment fragment = new FinePaymentTransactionsFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    /**
     * Does nothing; the fetch itself is started in onResume and onOptionsItemSelected.
     */
    @Override
    public void loadInBackground(int taskId) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (Helper.isInNavigateBackMode()) {
            AppLogger.debug(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_vps, container, false);
        listView = view.findViewById(R.id.vps_transaction_list);
        // The adapter keeps this list, and refreshes change it in place rather than replacing it,
        // so the adapter keeps seeing the current data.
        items = new ArrayList<TransactionItemforFP>();
        adapter = new VPSTransactionsAdapter_FinePayment(getActivity() , items);
        listView.setAdapter(adapter);
        dialog = new IxleVanProgressDialog();
        listView.setOnItemClickListener((parent, v, position, id) -> {

            selectedTransaction = (TransactionItemforFP) parent.getItemAtPosition(position);
            // "success" or "SUCCESS" also match; getStatus must not return null here.
            if (selectedTransaction.getStatus().equalsIgnoreCase("Success"))
            {
                FinePaymentRecentPreviewFragment fragment = FinePaymentRecentPreviewFragment.getInstance(fragmentSwitcher, selectedTransaction);
                fragmentSwitcher.openFragment(fragment);
            }
        });
        setHasOptionsMenu(true);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_title_traffic_transaction);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Toast.makeText(getActivity(), "Please wait...refreshing", Toast.LENGTH_SHORT).show();
        new AsyncFetchFinePaymentTransactions(getActivity(), this, this).execute();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, including the return from the preview screen.
        new AsyncFetchFinePaymentTransactions(getActivity(), this, this).execute();
    }

    @Override
    public void onTransactionFail() {

    }

    @Override
    public void onTransactionReceived(ArrayList<TransactionItemforFP> vpsTransactions) {
        // Skips a null result, and also a callback that arrives when onCreateView returned early
        // and no adapter exists.
        if (vpsTransactions != null && adapter != null) {
            // The adapter is invalidated before the list is cleared, and told of the change only
            // after the new items are added.
            adapter.notifyDataSetInvalidated();
            items.clear();
            items.addAll(vpsTransactions);
            adapter.notifyDataSetChanged();
        }
    }

    private void showLoadingUI() {
        dialog.showProgress(getActivity());
    }

    @Override
    public void preconfigure(int taskId) {
        switch (taskId) {
            case BACKGROUND_TASK:
                showLoadingUI();
                break;

            default:
                break;
        }
    }

    @Override
    public void updateUI(int taskId) {
        switch (taskId) {
            case BACKGROUND_TASK:

                // dialog stays null if onCreateView returned early in back-navigation mode.
                if (dialog != null)
                    hideLoadingUI();

                break;

            default:
                break;
        }
    }
}
