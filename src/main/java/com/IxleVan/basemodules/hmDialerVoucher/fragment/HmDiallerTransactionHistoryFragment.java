/*
 * Shows a paged list of dialler transactions with a resend-PIN action per item, plus panels for
 * empty results and server errors. Instances come from getInstance through the binding subclass,
 * whose onViewChanged calls initialise to create dialogs, the adapter, the recycler setup and the
 * resend-PIN observers. onResume obtains the activity-scoped history view model and attaches one
 * observer per LiveData. The error observers store their text in errorMessage and then call
 * handleEmptyResponse, which toasts it or switches panels. The adapter calls onResendPinSelected,
 * and a confirmed resend result reloads the list.
 */
package com.IxleVan.basemodules.hmDialerVoucher.fragment;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hmDialerVoucher.HmDiallerResendPinInterface;
import com.IxleVan.basemodules.hmDialerVoucher.adapter.HmDiallerHistoryPagedListAdapter;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmResendPinRequest;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmResendPinResponse;
import com.IxleVan.basemodules.hmDialerVoucher.resendpin.ResendPinViewModel;
import com.IxleVan.basemodules.hmDialerVoucher.resendpin.ResendPinViewModelFactory;
import com.IxleVan.basemodules.hmDialerVoucher.transactionhistory.HmDiallerHistoryViewModel;
import com.IxleVan.basemodules.hmDialerVoucher.transactionhistory.HmDiallerHistoryViewModelFactory;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.R;

import java.util.Objects;

/**
 * IGeneralView supplies the loading and empty-response callbacks used below, and
 * HmDiallerResendPinInterface lets the adapter report a resend request.
 */
public class HmDiallerTransactionHistoryFragment extends BaseFragment implements IGeneralView, HmDiallerResendPinInterface {

    /**
     * These package-private view fields are assigned by the subclass's onViewChanged and nulled in
     * its onDestroyView, so they are only usable while a view exists.
     */
    RecyclerView recyclerViewXtendaTransaction;
    ConstraintLayout constraintLayoutNoItems;
    LinearLayout linearLayoutServerError;
    TextView textViewRetry;
    TextView textViewDealerContact;
    TextView textViewNoDealerCodeFound;
    TextView textViewDealerWebsite;
    private String tag = HmDiallerTransactionHistoryFragment.class.getSimpleName();
    private ResendPinViewModel resendPinViewModel;
    private HmDiallerHistoryViewModel historyViewModel;
    private HmDiallerHistoryPagedListAdapter pagedListAdapter;
    private LinearLayoutManager layoutManager;
    private IxleVanProgressDialog progressDialog;
    private IxleVanDialogs ixleVanDialogs;
    private Dialog customDialog;
    /**
     * Shared between the apply* handlers and handleEmptyResponse: each handler writes it first,
     * and handleEmptyResponse only reads it.
     */
    private String errorMessage = "";

    /**
     * Builds through the subclass builder so view binding happens; fragmentSwitcher is a field not
     * declared in this class.
     */
    public static HmDiallerTransactionHistoryFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        HmDiallerTransactionHistoryFragment fragment = HmDiallerTransactionHistoryFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    private void setUpRecyclerView() {
        // Without a context the recycler keeps no layout manager or adapter.
        if (getContext() == null) { return; }
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewXtendaTransaction.setLayoutManager(layoutManager);
        recyclerViewXtendaTransaction.setHasFixedSize(true);
        recyclerViewXtendaTransaction.setAdapter(pagedListAdapter);
    }

    public void initialise() {
        if (getActivity() == null) { return; }
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.title_hm_dialler_history));
        progressDialog = new IxleVanProgressDialog();
        ixleVanDialogs = new IxleVanDialogs();
        // One dialog instance is reused for every resend-PIN result and error message.
        customDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing this lets adapter items call back into onResendPinSelected.
        pagedListAdapter = new HmDiallerHistoryPagedListAdapter(getContext(), getLayoutInflater(), this);
        setUpRecyclerView();
        ResendPinViewModelFactory factory = new ResendPinViewModelFactory(getActivity());
        // Scoped to the activity, so the provider returns the same view model for as long as the
        // activity lives; clearDown is called before the observers attach.
        resendPinViewModel = new ViewModelProvider(getActivity(), factory).get(ResendPinViewModel.class);
        resendPinViewModel.clearDown();
        setUpResendPinObserver();
    }

    private void retryTransactionLoad() {
        // Shows progress before reloading; updateNetworkState hides it when the model reports
        // LOADED or FAILURE.
        showLoadingUI();
        // If no list has been submitted yet, nothing is invalidated and only the adapter refresh
        // and the panel swap run.
        if (pagedListAdapter.getCurrentList() != null) {
            DataSource dataSource = pagedListAdapter.getCurrentList().getDataSource();
            dataSource.invalidate();
        }
        pagedListAdapter.notifyDataSetChanged();
        linearLayoutServerError.setVisibility(View.GONE);
        recyclerViewXtendaTransaction.setVisibility(View.VISIBLE);
    }

    /**
     * Same reload as retryTransactionLoad but leaves panel visibility unchanged; used as the
     * confirm action of the resend-result dialog.
     */
    private void refreshAfterResendPin() {
        showLoadingUI();
        if (pagedListAdapter.getCurrentList() != null) {
            DataSource dataSource = pagedListAdapter.getCurrentList().getDataSource();
            dataSource.invalidate();
        }
        pagedListAdapter.notifyDataSetChanged();
    }

    private void setUpTransactionObserver() {
        // Observers are removed first because onResume runs this on each resume against the
        // activity-scoped model; without removal each resume would add another observer.
        historyViewModel.getHmDiallerHistoryLiveData().removeObservers(getViewLifecycleOwner());
        historyViewModel.getProgressLiveData().removeObservers(getViewLifecycleOwner());
        historyViewModel.getHmDiallerHistoryNetworkFailureError().removeObservers(getViewLifecycleOwner());
        historyViewModel.getHmDiallerHistoryErrorLiveData().removeObservers(getViewLifecycleOwner());
        historyViewModel.getEmptyHmDiallerHistoryLiveData().removeObservers(getViewLifecycleOwner());
        historyViewModel.getEmptyHmDiallerHistoryLiveDataForInitialLoading().removeObservers(getViewLifecycleOwner());
        // Routing: network failure goes to a toast (false), while errors, empty results and an
        // empty first load go to the in-page panels (true).
        historyViewModel.getHmDiallerHistoryLiveData().observe(getViewLifecycleOwner(), this::submitPagedList);
        historyViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), this::updateNetworkState);
        historyViewModel.getHmDiallerHistoryNetworkFailureError().observe(getViewLifecycleOwner(), this::applyToastErrorMessage);
        historyViewModel.getHmDiallerHistoryErrorLiveData().observe(getViewLifecycleOwner(), this::applyTransactionErrorMessage);
        historyViewModel.getEmptyHmDiallerHistoryLiveData().observe(getViewLifecycleOwner(), this::applyEmptyErrorMessage);
        historyViewModel.getEmptyHmDiallerHistoryLiveDataForInitialLoading().observe(getViewLifecycleOwner(), this::applyTransactionFailureMessage);
    }

    private void setUpResendPinObserver() {
        resendPinViewModel.getResendPinResponse().observe(getViewLifecycleOwner(), this::showResendPinResult);
        resendPinViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::showResendPinErrorDialog);
        resendPinViewModel.getNetworkFailureLiveData().observe(getViewLifecycleOwner(), this::showResendPinMessageDialog);
    }

    private void showResendPinResult(HmResendPinResponse hmResendPinResponse) {
        dismissLoadingUI();
        hmResendPinResponse.toString();
        // The lambda runs only when the user confirms the dialog, and it reloads the history so
        // the list reflects the resend.
        ixleVanDialogs.showRegiostrationLoginConfirmations(customDialog, hmResendPinResponse.getMessage(), () -> refreshAfterResendPin());
    }

    private void showResendPinMessageDialog(String message) {
        dismissLoadingUI();
        ixleVanDialogs.showChashOutDialog(customDialog, message);
    }

    private void showResendPinErrorDialog(String message) {
        dismissLoadingUI();
        ixleVanDialogs.showChashOutDialog(customDialog, message);
    }

    private void submitPagedList(PagedList pagedList) {
        Objects.toString(pagedList);
        pagedListAdapter.submitList(pagedList);
    }

    private void updateNetworkState(NetworkModelResponse networkModelResponse) {
        // Any other state value leaves the progress dialog as it is.
        if(networkModelResponse == NetworkModelResponse.LOADED) { dismissLoadingUI(); }
        if(networkModelResponse == NetworkModelResponse.LOADING) { showLoadingUI(); }
        if(networkModelResponse == NetworkModelResponse.FAILURE) { dismissLoadingUI(); }
    }

    private void applyToastErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        handleEmptyResponse(false);
    }

    private void applyEmptyErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        handleEmptyResponse(true);
    }

    private void applyTransactionErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        handleEmptyResponse(true);
    }

    private void applyTransactionFailureMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        handleEmptyResponse(true);
    }

    @Override
    public void showLoadingUI() {
        // Shows nothing when detached from an activity.
        if (getActivity() == null) { return; }
        progressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        if (progressDialog != null) { progressDialog.hideProgress();}
    }

    @Override
    public void handleEmptyResponse(boolean showDealerContact) {
        // With false, only a long toast of errorMessage appears and the list and panels stay as
        // they were.
        if (!showDealerContact) {
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
            return;
        }
        if (recyclerViewXtendaTransaction.getVisibility() == View.VISIBLE) {
            recyclerViewXtendaTransaction.setVisibility(View.GONE);
        }
        // The comparison is case-insensitive against the serverError resource text; any other
        // message, empty text included, falls through to the no-items panel.
        if (errorMessage.equalsIgnoreCase(getResources().getString(R.string.serverError))) {
            if (constraintLayoutNoItems.getVisibility() == View.VISIBLE) { constraintLayoutNoItems.setVisibility(View.GONE); }
            linearLayoutServerError.setVisibility(View.VISIBLE);
            // Each call replaces the earlier listener, so retries never stack.
            textViewRetry.setOnClickListener(v -> retryTransactionLoad());
            return;
        }
        if (linearLayoutServerError.getVisibility() == View.VISIBLE) { linearLayoutServerError.setVisibility(View.GONE); }
        // The no-items panel reuses textViewDealerContact to show errorMessage and hides the two
        // other dealer views.
        constraintLayoutNoItems.setVisibility(View.VISIBLE);
        textViewNoDealerCodeFound.setVisibility(View.GONE);
        textViewDealerWebsite.setVisibility(View.GONE);
        textViewDealerContact.setText(errorMessage);
        textViewDealerContact.setTextColor(ContextCompat.getColor(getContext(), R.color.dealer_contact_text));
        // getDimension already returns pixels
        textViewDealerContact.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dealer_contact_text_size));
    }

    @Override
    public void onResendPinSelected(HmResendPinRequest request) {
        // Progress is shown before the request; the result, error and network-failure handlers
        // each dismiss it.
        showLoadingUI();
        resendPinViewModel.clearDown();
        resendPinViewModel.resendPin(request);
        setUpResendPinObserver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs inside the subclass's onDestroyView before that override nulls the view fields, so
        // recyclerViewXtendaTransaction is still set here.
        if(pagedListAdapter != null && pagedListAdapter.getCurrentList() != null) {
            DataSource dataSource = pagedListAdapter.getCurrentList().getDataSource();
            dataSource.invalidate();
            recyclerViewXtendaTransaction.setAdapter(pagedListAdapter);
            pagedListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a later resume the previous model is cleared before the provider is asked again; for
        // the same activity the provider returns the stored instance.
        if (historyViewModel != null) {historyViewModel.clearDown();}
        if (getActivity() == null) { return; }
        // Shown before observers attach; the first LOADED or FAILURE progress value hides it.
        showLoadingUI();
        HmDiallerHistoryViewModelFactory hmDiallerHistoryViewModelFactory = new HmDiallerHistoryViewModelFactory(getActivity());
        historyViewModel = new ViewModelProvider(getActivity(), hmDiallerHistoryViewModelFactory).get(HmDiallerHistoryViewModel.class);
        setUpTransactionObserver();
    }
}
