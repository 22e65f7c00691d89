/*
 * Lists the user's electricity transactions page by page and shows loading, failure and empty
 * states. onViewCreated builds a ViewModel scoped to the activity, an
 * ElectricityTransactionAdapter and the RecyclerView, then subscribes to the ViewModel's paged
 * list and progress values. New pages reach the adapter through submitList, and progress values
 * drive the progress dialog and the message dialog. A refresh invalidates the current data source
 * so that paging loads a fresh list.
 */
package com.IxleVan.basemodules.vps.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.PaginationErrorMessage;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.vps.electricty.transaction.ElectricityTransactionAdapter;
import com.IxleVan.basemodules.vps.electricty.transaction.mvvm.ElectricityTransactionViewModel;
import com.IxleVan.basemodules.vps.electricty.transaction.mvvm.ElectricityTransactionViewModelFactory;

public class ElectricityTransactionsFragment extends BaseFragment {

    private ElectricityTransactionViewModel viewModel;
    private ElectricityTransactionAdapter transactionAdapter;
    private RecyclerView recyclerView;
    private IxleVanProgressDialog dialog;
    private IxleVanDialogs ixleVanDialogs;
    private Dialog customDialog;
    public static final int BACKGROUND_TASK = 10;

    /**
     * Each call makes a new instance; the switcher is later passed to the adapter so that row taps
     * can open the preview.
     */
    public static ElectricityTransactionsFragment getInstance(FragmentSwitcher argFragmentSwitcher) {
        final ElectricityTransactionsFragment fragment = new ElectricityTransactionsFragment();
        fragment.fragmentSwitcher = argFragmentSwitcher;
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Returning null here means onViewCreated is not called, so viewModel stays null and
        // onResume skips its reload.
        if (Helper.isInNavigateBackMode()) {
            Helper.decrementFragmentCount();
            return null;
        }
        return inflater.inflate(R.layout.fragment_electricity_transactions, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item triggers a refresh, and the event is reported as handled.
        refreshLatestTransactions();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload runs only when PaginationErrorMessage reports a pending reload and this
        // fragment has a view and a ViewModel; the flag is cleared so that the next resume does
        // not reload again.
        if (PaginationErrorMessage.isReloadRequired() && getView() != null && viewModel != null) {
            refreshLatestTransactions();
            PaginationErrorMessage.clearReloadStatus();
            setUpTransactionObserver();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        dialog = new IxleVanProgressDialog();
        PaginationErrorMessage.clearErrorMessage();
        // setup views
        recyclerView = view.findViewById(R.id.recyclerTransactionList);
        if (getActivity() != null) {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null){
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.electricity_transactions);
            }
            ixleVanDialogs = new IxleVanDialogs();
            customDialog = new Dialog(getActivity(), R.style.DialogTheme);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            showLoadingUI();
            ViewModelProvider.Factory viewModelFactory = new ElectricityTransactionViewModelFactory(ApiGateway.getAuthenticationWebService(getActivity()));
            // Scoping the ViewModel to the activity lets a new instance of this fragment reuse the
            // same ViewModel and its already loaded pages.
            viewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(ElectricityTransactionViewModel.class);
            transactionAdapter = new ElectricityTransactionAdapter(getActivity(), fragmentSwitcher);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // Fixed size tells the RecyclerView that item changes do not resize it, which saves
            // layout passes.
            recyclerView.setHasFixedSize(true);
            setUpTransactionObserver();
            recyclerView.setAdapter(transactionAdapter);
        }
    }

    /**
     * submitList diffs the new list against the current one using the adapter's DIFF_UTIL rules.
     */
    private void updateTransactions(PagedList artItems) {
        artItems.toString();
        transactionAdapter.submitList(artItems);
    }

    private void handleProgressResponse(NetworkModelResponse networkModelResponse) {
        viewModel.getProgressLiveData().removeObservers(this);
        // Only LOADED, FAILURE and EMPTY hide the spinner; any other progress value leaves it
        // showing.
        if (networkModelResponse == NetworkModelResponse.LOADED) {
            hideLoadingUI();
        }

        if (networkModelResponse == NetworkModelResponse.FAILURE) {
            // The failure text comes from PaginationErrorMessage, which a refresh clears first so
            // that an old message is not shown again.
            ixleVanDialogs.showChashOutDialog(customDialog, PaginationErrorMessage.getErrorMessage());
            hideLoadingUI();
        }

        if (networkModelResponse == NetworkModelResponse.EMPTY) {
            ixleVanDialogs.showChashOutDialog(customDialog, "You don't have any transaction.");
            hideLoadingUI();
        }
    }

    private void refreshLatestTransactions() {
        PaginationErrorMessage.clearErrorMessage();
        if (transactionAdapter != null && transactionAdapter.getCurrentList() != null) {
            // Invalidating the data source makes paging build a new PagedList, which reaches
            // updateTransactions through the observer; nothing happens before the first list
            // arrives.
            transactionAdapter.getCurrentList().getDataSource().invalidate();
            recyclerView.setAdapter(transactionAdapter);
            transactionAdapter.notifyDataSetChanged();
        }
    }

    private void setUpTransactionObserver() {
        // Both observers follow the view lifecycle, so they stop when the view is destroyed, and a
        // recreated view subscribes again.
        viewModel.getTransactionData().observe(getViewLifecycleOwner(), this::updateTransactions);
        viewModel.getProgressLiveData().observe(getViewLifecycleOwner(), this::handleProgressResponse);
    }

    private void showLoadingUI() {
        dialog.showProgress(getActivity());
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }


}
