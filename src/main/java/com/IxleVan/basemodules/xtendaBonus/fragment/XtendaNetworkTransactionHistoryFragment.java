/*
 * Shows a paged list of transactions and swaps in an error or empty-state panel based on what a
 * view model reports. The subclass XtendaNetworkTransactionHistoryFragment_ binds the view fields
 * and then calls initialization, which creates the progress dialog and the adapter and attaches
 * them to the RecyclerView. Each onResume gets the activity-scoped view model and re-registers six
 * LiveData observers on the view lifecycle. The paged list goes to the adapter, the progress state
 * toggles the dialog, and four string channels each store a message and route into
 * handleEmptyResponse, which picks the panel from that message and a connectivity flag.
 */
package com.IxleVan.basemodules.xtendaBonus.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.xtendaBonus.Adapter.XtendaNetworkTransactionHistoryAdapter;
import com.IxleVan.basemodules.xtendaBonus.xtendaBonusTransactionHistory.GetXtendaBonusTransactionHistoryViewModelFactory;
import com.IxleVan.basemodules.xtendaBonus.xtendaBonusTransactionHistory.GetXtendaTransactionHistoryViewModel;

import java.util.Objects;

public class XtendaNetworkTransactionHistoryFragment extends BaseFragment implements IGeneralView {

    private final String tag = XtendaNetworkTransactionHistoryFragment.class.getName();

    private GetXtendaTransactionHistoryViewModel transactionHistoryViewModel;
    private XtendaNetworkTransactionHistoryAdapter xtendaNetworkTransactionAdapter;
    private LinearLayoutManager layoutManager;

    private String getErrorMessage() {
        return errorMessage;
    }

    private void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Holds the last message from any of the four string channels. handleEmptyResponse uses it
     * both as display text and to choose the server-error branch. It starts empty, so the Toast
     * and equalsIgnoreCase calls get a non-null string even before any message arrives.
     */
    private String errorMessage = "";

    /**
     * This field and the other view fields below are assigned by the subclass's onViewChanged and
     * set back to null in its onDestroyView.
     */
    RecyclerView recyclerViewXtendaTransaction;

    @Override
    public void showLoadingUI() {

        // The dialog is shown against the activity, so nothing is shown while the fragment is
        // detached.
        if (getActivity() == null)
            return;
        ixleVanProgressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        ixleVanProgressDialog.hideProgress();
    }

    ConstraintLayout constraintLayoutNoItems;

    LinearLayout linearLayoutServerError;

    TextView textViewDealerContact;

    TextView textViewNoDealerCodeFound;

    TextView textViewDealerWebsite;

    TextView textViewRetry;

    private IxleVanProgressDialog ixleVanProgressDialog;

    /**
     * Runs once the views are bound. The adapter must exist before setUpRecyclerView attaches it,
     * and the dialog must exist before onResume calls showLoadingUI.
     */
    public void initialization() {
        if (getActivity() == null) {
            return;
        }
        UIHelper.setScreenName(getActivity(), R.string.getXtendaTransactionHistoryScreenName);

        ixleVanProgressDialog = new IxleVanProgressDialog();
        xtendaNetworkTransactionAdapter = new XtendaNetworkTransactionHistoryAdapter(getContext(), getLayoutInflater());
        setUpRecyclerView();
        return;
    }

    /**
     * Builds through the subclass builder so that view binding applies. The switcher is stored
     * only on this instance, in the BaseFragment field, and not in the arguments Bundle.
     */
    public static XtendaNetworkTransactionHistoryFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        XtendaNetworkTransactionHistoryFragment fragment = XtendaNetworkTransactionHistoryFragment_
                .builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    private void setUpRecyclerView() {
        if (getContext() == null) return;
        // Vertical list that is not reversed, so the first item of the paged list appears at the
        // top.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        recyclerViewXtendaTransaction.setLayoutManager(layoutManager);
        recyclerViewXtendaTransaction.setHasFixedSize(true);
        recyclerViewXtendaTransaction.setAdapter(xtendaNetworkTransactionAdapter);
    }

    /**
     * Invalidates the current PagedList's data source so the next view begins a fresh load. The
     * adapter is re-set and notified while the RecyclerView field is still assigned, because the
     * subclass clears its view fields only after this super call returns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (xtendaNetworkTransactionAdapter != null && xtendaNetworkTransactionAdapter.getCurrentList() != null) {
            xtendaNetworkTransactionAdapter.getCurrentList().getDataSource().invalidate();
            recyclerViewXtendaTransaction.setAdapter(xtendaNetworkTransactionAdapter);
            xtendaNetworkTransactionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With no connection, only a long Toast of the stored message appears and the panels stay as
     * they are. Otherwise the list is hidden and the message picks the panel. A message equal to
     * the serverError string, ignoring case, shows the retry panel. Any other message, such as the
     * text from showEmptyResponse, becomes the body of the no-items panel.
     */
    @Override
    public void handleEmptyResponse(boolean isNetworkConnected) {
        if (!isNetworkConnected) {
            Toast.makeText(getContext(), getErrorMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        if (recyclerViewXtendaTransaction.getVisibility() == View.VISIBLE)
            recyclerViewXtendaTransaction.setVisibility(View.GONE);

        if (getErrorMessage().equalsIgnoreCase(getResources().getString(R.string.serverError))) {
            if (constraintLayoutNoItems.getVisibility() == View.VISIBLE) {
                constraintLayoutNoItems.setVisibility(View.GONE);
            }
            linearLayoutServerError.setVisibility(View.VISIBLE);
            // Retry invalidates the current data source so the list reloads
            textViewRetry.setOnClickListener(view -> {
                showLoadingUI();
                // getCurrentList is null until a first list has been submitted. In that case the
                // click only notifies the adapter and swaps the panels back.
                if (xtendaNetworkTransactionAdapter.getCurrentList() != null)
                    xtendaNetworkTransactionAdapter.getCurrentList().getDataSource().invalidate();
                xtendaNetworkTransactionAdapter.notifyDataSetChanged();
                linearLayoutServerError.setVisibility(View.GONE);
                recyclerViewXtendaTransaction.setVisibility(View.VISIBLE);
            });
        } else {
            if (linearLayoutServerError.getVisibility() == View.VISIBLE) {
                linearLayoutServerError.setVisibility(View.GONE);
            }
            constraintLayoutNoItems.setVisibility(View.VISIBLE);
            // Hides the two fixed lines of the no-items panel so that only the message text stays
            // visible.
            textViewNoDealerCodeFound.setVisibility(View.GONE);
            textViewDealerWebsite.setVisibility(View.GONE);
            textViewDealerContact.setText(getErrorMessage());
            textViewDealerContact.setTextColor(getResources().getColor(R.color.textColorPrimary));
            textViewDealerContact.setTextSize(getResources().getDimension(R.dimen.dim_16));
        }

    }

    /**
     * Runs on every resume, so the loading dialog shows each time until the progress channel
     * delivers LOADED or FAILURE. LiveData hands its latest value to a new observer, so a load
     * that already finished dismisses the dialog at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        showLoadingUI();

        ViewModelProvider viewModelProvider =
                new ViewModelProvider(getActivity(), new GetXtendaBonusTransactionHistoryViewModelFactory(getActivity()));
        transactionHistoryViewModel = viewModelProvider.get(GetXtendaTransactionHistoryViewModel.class);
        this.setUpTransactionObserver();
    }

    private void setUpTransactionObserver() {
        // Each observer is removed before it is added again, so repeated resumes do not stack
        // duplicate callbacks on the same view lifecycle owner.
        transactionHistoryViewModel.getXtendaTransactionHistoryLiveData().removeObservers(getViewLifecycleOwner());
        transactionHistoryViewModel.getXtendaTransactionHistoryLiveData().observe(getViewLifecycleOwner(), resource -> {
            submitTransactions(resource);
        });
        transactionHistoryViewModel.getXtendaTransactionHistoryProgressLiveData().removeObservers(getViewLifecycleOwner());
        transactionHistoryViewModel.getXtendaTransactionHistoryProgressLiveData().observe(getViewLifecycleOwner(), resource -> {
            handleResponseState(resource);
        });
        transactionHistoryViewModel.getXtendaTransactionHistoryNetworkFailure().removeObservers(getViewLifecycleOwner());
        transactionHistoryViewModel.getXtendaTransactionHistoryNetworkFailure().observe(getViewLifecycleOwner(), resource -> {
            showNetworkFailure(resource);
        });
        transactionHistoryViewModel.getXtendaTransactionHistoryErrorResponseMutableLiveData().removeObservers(getViewLifecycleOwner());
        transactionHistoryViewModel.getXtendaTransactionHistoryErrorResponseMutableLiveData().observe(getViewLifecycleOwner(), resource -> {
            showErrorResponse(resource);
        });
        transactionHistoryViewModel.getXtendaTransactionHistoryEmptyResponse().removeObservers(getViewLifecycleOwner());
        transactionHistoryViewModel.getXtendaTransactionHistoryEmptyResponse().observe(getViewLifecycleOwner(), resource -> {
            showEmptyResponse(resource);
        });
        transactionHistoryViewModel.getXtendaTransactionHistoryEmptyLiveDataForInitialLoading().removeObservers(getViewLifecycleOwner());
        transactionHistoryViewModel.getXtendaTransactionHistoryEmptyLiveDataForInitialLoading().observe(getViewLifecycleOwner(), resource -> {
            showInitialLoadingEmpty(resource);
        });
    }

    private void submitTransactions(PagedList resource) {
        Objects.toString(resource);
        // submitList hands the PagedList to the adapter, which pages in items as the list scrolls.
        xtendaNetworkTransactionAdapter.submitList(resource);
    }

    /**
     * LOADING shows the dialog, while LOADED and FAILURE hide it. Any other value leaves the
     * dialog as it is.
     */
    private void handleResponseState(NetworkModelResponse resource) {
        if (resource == NetworkModelResponse.LOADED) {
            dismissLoadingUI();
        }
        if (resource == NetworkModelResponse.LOADING) {
            showLoadingUI();
        }
        if (resource == NetworkModelResponse.FAILURE) {
            dismissLoadingUI();
        }
    }

    /**
     * Passes false, so a network failure only raises a Toast and the current list stays visible.
     */
    private void showNetworkFailure(String networkFailure) {
        setErrorMessage(networkFailure);
        handleEmptyResponse(false);
    }

    /**
     * This method, showEmptyResponse and showErrorResponse all pass true and share one panel path.
     * They differ only in the message text, which decides between the retry panel and the no-items
     * panel.
     */
    private void showInitialLoadingEmpty(String resource) {
        setErrorMessage(resource);
        handleEmptyResponse(true);
    }

    private void showEmptyResponse(String emptyResponse) {
        setErrorMessage(emptyResponse);
        handleEmptyResponse(true);
    }

    private void showErrorResponse(String resource) {
        setErrorMessage(resource);
        handleEmptyResponse(true);
    }
}
