/*
 * Shows the user's HP transactions as a paged list. onViewCreated builds the progress and message
 * dialogs, shows progress and gets an activity-scoped HpTransactionViewModel. It then wires the
 * model's two LiveData streams: one delivers PagedLists to HpTransactionAdapter, and the other
 * delivers a NetworkModelResponse. handleResponse turns that response into hiding progress and,
 * for a failure or an empty result, a message dialog. onResume reloads once a list exists. Setup
 * runs only while the fragment has an activity; without one, viewModel and the adapter stay null.
 */
package com.IxleVan.basemodules.hp.settleTransaction.transaction;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.PaginationErrorMessage;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.transaction.model.HpTransactionModel;
import com.IxleVan.basemodules.hp.settleTransaction.transaction.mvvm.HpTransactionViewModel;
import com.IxleVan.basemodules.hp.settleTransaction.transaction.mvvm.HpTransactionViewModelFactory;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.utils.IxleVanDialogs;

public class HpTransactionHistoryFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private HpTransactionViewModel viewModel;
    private HpTransactionAdapter transactionAdapter;
    private Dialog customDialog;
    private IxleVanDialogs ixleVanDialogs;
    private IxleVanProgressDialog dialog;

    /**
     * A public no-argument constructor is needed because the framework rebuilds fragments through
     * it.
     */
    public HpTransactionHistoryFragment() {
    }

    /**
     * fragmentSwitcher is set directly rather than through arguments. A fragment rebuilt through
     * the empty constructor takes its host's in BaseFragment's onAttach.
     */
    public static HpTransactionHistoryFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        HpTransactionHistoryFragment fragment = new HpTransactionHistoryFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hp_transaction, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only once the adapter holds a list. That list's data source is invalidated, so its
        // pages are treated as stale, before the adapter is reattached and the observers are
        // registered again.
        if (transactionAdapter != null && transactionAdapter.getCurrentList() != null) {
            transactionAdapter.getCurrentList().getDataSource().invalidate();
            recyclerView.setAdapter(transactionAdapter);
            transactionAdapter.notifyDataSetChanged();
            setUpTransactionObserver();

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.hpTransactionRecyclerView);
        setHasOptionsMenu(false);
        // Created before the activity check so that showLoadingUI and hideLoadingUI always have a
        // progress dialog to call.
        dialog = new IxleVanProgressDialog();
        // Cleared before any loading starts, because handleResponse reads this message for the
        // failure dialog.
        PaginationErrorMessage.clearErrorMessage();
        if (getActivity() != null) {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Settle Transaction");
            }
            ixleVanDialogs = new IxleVanDialogs();
            // One title-less dialog is reused for both the failure message and the empty-list
            // message.
            customDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            showLoadingUI();
            HpTransactionViewModelFactory factory = new HpTransactionViewModelFactory(ApiGateway.getAuthenticationWebService(getActivity()));
            // Scoped to the activity, so the same view model and its LiveData outlive this
            // fragment's view and are shared with anything else in that activity that asks for
            // this class.
            viewModel = new ViewModelProvider(getActivity(), factory).get(HpTransactionViewModel.class);
            transactionAdapter = new HpTransactionAdapter(getActivity());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Row changes never resize the list itself, which lets RecyclerView skip full
            // relayouts when items change.
            recyclerView.setHasFixedSize(true);
            setUpTransactionObserver();
            recyclerView.setAdapter(transactionAdapter);
        }
    }

    private void setUpTransactionObserver() {
        // Both observers are tied to the view's lifecycle, so they stop receiving values once the
        // view is destroyed.
        viewModel.getTransactionData().observe(getViewLifecycleOwner(), pagingData -> {
            submitPagingData(pagingData);
        });
        viewModel.getProgressLiveData().observe(getViewLifecycleOwner(), response -> {
            handleResponse(response);
        });
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    private void submitPagingData(PagedList<HpTransactionModel> pagingData) {
        pagingData.toString();
        transactionAdapter.submitList(pagingData);
    }


    private void handleResponse(NetworkModelResponse response) {
        viewModel.getProgressLiveData().removeObservers(this);
        // Only LOADED, FAILURE and EMPTY hide the progress dialog; any other value leaves it
        // showing.
        if (response == NetworkModelResponse.LOADED) {
            hideLoadingUI();
        }
        if (response == NetworkModelResponse.FAILURE) {
            ixleVanDialogs.showChashOutDialog(customDialog, PaginationErrorMessage.getErrorMessage());
            hideLoadingUI();
        }
        if (response == NetworkModelResponse.EMPTY) {
            ixleVanDialogs.showChashOutDialog(customDialog, "You don't have any transaction.");
            hideLoadingUI();

        }
    }


    private void showLoadingUI() {
        dialog.showProgress(getActivity());
    }

}
