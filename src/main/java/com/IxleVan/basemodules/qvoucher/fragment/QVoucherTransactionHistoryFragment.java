/*
 * Shows the voucher purchase history as a paged list, with a loading dialog, toasts, and
 * full-screen states for no items or a server error. On the first resume of a view, it gets a
 * VoucherTransactionHistoryViewModel scoped to the activity and observes six LiveData streams.
 * Paged data goes to QVoucherHistoryAdapter, progress states show or hide the dialog, and four
 * message streams store their text in errorMessage and call handleEmptyResponse. The refresh menu
 * item and the retry link both call refreshContent. initializeViews has to run first, since
 * showLoadingUI and the data observer use the dialog and adapter it creates.
 */
package com.IxleVan.basemodules.qvoucher.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.motion.CreationExtrasHelper;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;
import kotlin.reflect.KClass;
import kotlin.jvm.JvmClassMappingKt;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qvoucher.adapter.QVoucherHistoryAdapter;
import com.IxleVan.basemodules.qvoucher.models.QVoucherHistoryResponseData;
import com.IxleVan.basemodules.qvoucher.voucherPurchaseTransactionHistory.VoucherTransactionHistoryViewModel;
import com.IxleVan.basemodules.qvoucher.voucherPurchaseTransactionHistory.VoucherTransactionHistoryViewModelFactory;

import java.util.Objects;

public class QVoucherTransactionHistoryFragment extends BaseFragment implements IGeneralView {

    public final String tag = QVoucherTransactionHistoryFragment.class.getSimpleName();


    /**
     * These are the views of the no-items and server-error states; handleEmptyResponse switches
     * between them and the list.
     */
    TextView textViewNoDealerCodeFound, textViewDealerContact, textViewDealerWebsite, textViewRetry;
    LinearLayout linearLayoutServerError;
    ConstraintLayout constraintLayoutNoItems;
    RecyclerView recyclerViewVoucherHistory;
    private LinearLayoutManager layoutManager;
    private QVoucherHistoryAdapter voucherHistoryAdapter;
    private VoucherTransactionHistoryViewModel transactionHistoryViewModel;
    private IxleVanProgressDialog progressDialog;
    /**
     * Holds the last message from any of the four message streams; each handler sets it before
     * calling handleEmptyResponse, which reads it.
     */
    private String errorMessage = "";

    public QVoucherTransactionHistoryFragment() {

    }

    public static QVoucherTransactionHistoryFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        // The builder returns the subclass instance. fragmentSwitcher is not declared in this
        // class and is assigned directly after the build.
        QVoucherTransactionHistoryFragment fragment = QVoucherTransactionHistoryFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    private void setUpRecyclerView() {
        if(getContext() == null ) return ;
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewVoucherHistory.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // it can skip re-measuring on updates.
        recyclerViewVoucherHistory.setHasFixedSize(true);
        recyclerViewVoucherHistory.setAdapter(voucherHistoryAdapter);
    }

    private void setUpTransactionHistoryObserver() {

        // Observers are tied to the view lifecycle owner, so they go away when the view is
        // destroyed, while the view model stays in the activity.
        transactionHistoryViewModel.getVoucherTransactionHistoryLiveData().observe(getViewLifecycleOwner(), dataPagingData -> {
            submitPagingDataToAdapter(dataPagingData);
        });

        transactionHistoryViewModel.getVoucherTransactionHistoryProgressLiveData().observe(getViewLifecycleOwner(), networkModelResponse -> {
            updateLoadingState(networkModelResponse);
        });

        transactionHistoryViewModel.getVoucherTransactionHistoryNetworkFailure().observe(getViewLifecycleOwner(), errorMessage -> {
            handleNetworkFailureResponse(errorMessage);
        });

        transactionHistoryViewModel.getVoucherTransactionHistoryErrorResponseMutableLiveData().observe(getViewLifecycleOwner() , errorResponseMessage -> {
            handleErrorResponseMessage(errorResponseMessage);
        });

        transactionHistoryViewModel.getVoucherTransactionHistoryEmptyResponse().observe(getViewLifecycleOwner() , emptyResponseMessage -> {
            handleEmptyListResponseMessage(emptyResponseMessage);
        });

        transactionHistoryViewModel.getVoucherTransactionHistoryEmptyLiveDataForInitialLoading().observe(getViewLifecycleOwner() , initialLoadEmptyMessage -> {
            handleInitialLoadEmptyMessage(initialLoadEmptyMessage);
        });
    }

    /**
     * submitList compares the new PagedList with the current one using the adapter's DiffUtil
     * callback.
     */
    private void submitPagingDataToAdapter(PagedList<QVoucherHistoryResponseData> pagingData) {
        Objects.toString(pagingData);
        voucherHistoryAdapter.submitList(pagingData);
    }

    private void updateLoadingState(NetworkModelResponse networkModelResponse) {
        // LOADED and FAILURE both hide the dialog and LOADING shows it; any other value changes
        // nothing.
        if(networkModelResponse == NetworkModelResponse.LOADED) {
            dismissLoadingUI();
        }

        if(networkModelResponse == NetworkModelResponse.LOADING) {
            showLoadingUI();
        }

        if(networkModelResponse == NetworkModelResponse.FAILURE) {
            dismissLoadingUI();
        }
    }

    private void handleNetworkFailureResponse(String networkFailurErrorMessage) {
        // Removing this stream's observers first means its message is handled at most once per
        // view. A new view that observes again still receives the last stored value, as LiveData
        // does.
        transactionHistoryViewModel.getVoucherTransactionHistoryNetworkFailure().removeObservers(getViewLifecycleOwner());
        dismissLoadingUI();
        errorMessage = networkFailurErrorMessage;
        handleEmptyResponse(false);
    }

    private void handleErrorResponseMessage(String errorMessageFromServer) {
        transactionHistoryViewModel.getVoucherTransactionHistoryErrorResponseMutableLiveData().removeObservers(getViewLifecycleOwner());
        dismissLoadingUI();
        errorMessage = errorMessageFromServer;
        handleEmptyResponse(false);
    }

    private void handleEmptyListResponseMessage(String emptyListResponseMessage) {
        transactionHistoryViewModel.getVoucherTransactionHistoryEmptyResponse().removeObservers(getViewLifecycleOwner());
        dismissLoadingUI();
        errorMessage = emptyListResponseMessage;
        handleEmptyResponse(false);
    }

    private void handleInitialLoadEmptyMessage(String initialLoadEmptyMessageText) {
        transactionHistoryViewModel.getVoucherTransactionHistoryEmptyLiveDataForInitialLoading().removeObservers(getViewLifecycleOwner());
        dismissLoadingUI();
        errorMessage = initialLoadEmptyMessageText;
        // Only the initial-load stream passes true, so only it replaces the list with a
        // full-screen state; the other three only show a toast.
        handleEmptyResponse(true);
    }

    private void refreshContent() {
        showLoadingUI();
        // getCurrentList is null until the first PagedList arrives; in that case the method only
        // shows the dialog.
        if (voucherHistoryAdapter.getCurrentList() != null) {
            // Invalidating the data source marks the current PagedList as stale, so no further
            // pages load into it.
            voucherHistoryAdapter.getCurrentList().getDataSource().invalidate();
            voucherHistoryAdapter.notifyDataSetChanged();

            if (linearLayoutServerError.getVisibility() == View.VISIBLE) {
                linearLayoutServerError.setVisibility(View.GONE);
            }

            if (constraintLayoutNoItems != null && constraintLayoutNoItems.getVisibility() == View.VISIBLE) {
                constraintLayoutNoItems.setVisibility(View.GONE);
            }

            // The list is made visible again so new rows show once they arrive.
            recyclerViewVoucherHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoadingUI() {
        if (progressDialog != null) {
            progressDialog.hideProgress();
        }
    }

    @Override
    public void handleEmptyResponse(boolean isInitialLoad) {
        // Messages that are not from the initial load only show errorMessage in a toast and leave
        // the layout as it is.
        if(!isInitialLoad) {
            Toast.makeText(getContext() , errorMessage , Toast.LENGTH_LONG).show();
            return;
        }
        else {
            if(recyclerViewVoucherHistory.getVisibility() == View.VISIBLE) {
                recyclerViewVoucherHistory.setVisibility(View.GONE);
            }

            // The server-error layout with its retry link is chosen only when the message equals
            // the oops_error_message string, ignoring case; any other text goes to the no-items
            // layout.
            if (errorMessage.equalsIgnoreCase(getResources().getString(R.string.oops_error_message))) {
                if (constraintLayoutNoItems.getVisibility() == View.VISIBLE) {
                    constraintLayoutNoItems.setVisibility(View.GONE);
                }
                linearLayoutServerError.setVisibility(View.VISIBLE);
                // Retry calls refreshContent, which hides this layout again and shows the list.
                textViewRetry.setOnClickListener(view -> onRetryClicked(view));
            } else {
                if (linearLayoutServerError.getVisibility() == View.VISIBLE) {
                    linearLayoutServerError.setVisibility(View.GONE);
                }
                constraintLayoutNoItems.setVisibility(View.VISIBLE);
                textViewNoDealerCodeFound.setVisibility(View.GONE);
                textViewDealerWebsite.setVisibility(View.GONE);
                textViewDealerContact.setText(errorMessage);
                textViewDealerContact.setTextColor(getResources().getColor(R.color.fourthTextColor));
                textViewDealerContact.setTextSize(getResources().getDimension(R.dimen.large_text_size));
            }
        }
    }

    public void initializeViews() {
        // Returns early when there is no activity, which leaves progressDialog and
        // voucherHistoryAdapter null.
        if(getActivity() == null ) return;
        UIHelper.setScreenName(getActivity() , getResources().getString(R.string.purchase_history));
        setHasOptionsMenu(true);
        progressDialog = new IxleVanProgressDialog();
        // The adapter is created before setUpRecyclerView attaches it; setUpRecyclerView itself
        // returns early when there is no context.
        voucherHistoryAdapter = new QVoucherHistoryAdapter(getContext(), getLayoutInflater());
        setUpRecyclerView();
    }

    @Override
    public void showLoadingUI() {
        if(getActivity() == null ) return;
        progressDialog.showProgress(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_refresh_setting, menu);
        MenuItem refresh = menu.findItem(R.id.action_refresh);
        // The click listener returns true, so the click is consumed here and not passed on to
        // onOptionsItemSelected.
        refresh.setVisible(true);
        refresh.setOnMenuItemClickListener(item -> {
            return onRefreshMenuItemClicked(item);
        });
    }

    private void onRetryClicked(View view) {
        refreshContent();
    }

    private boolean onRefreshMenuItemClicked(MenuItem item) {
        refreshContent();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Invalidating the data source on teardown stops the old PagedList from loading more
        // pages. Clearing the field makes the next onResume fetch the view model again and
        // register observers for the new view.
        if (voucherHistoryAdapter.getCurrentList() != null) {
            voucherHistoryAdapter.getCurrentList().getDataSource().invalidate();
        }
        transactionHistoryViewModel = null;
    }

    @Override
    public void onResume() {
        // The view model is looked up on the first resume of each view. Because it lives in the
        // activity's store, the same instance outlives this fragment's view.
        super.onResume();
        if (getActivity() != null && transactionHistoryViewModel == null) {
            // The dialog is shown before the lookup; a LOADED or FAILURE value on the progress
            // stream hides it later.
            showLoadingUI();
            FragmentActivity activity = getActivity();
            VoucherTransactionHistoryViewModelFactory factory = new VoucherTransactionHistoryViewModelFactory(
                    getActivity());
            // View model scoped to the hosting activity, stored under the default key
            Intrinsics.checkNotNull(activity, "owner");
            ViewModelStore viewModelStore = activity.getViewModelStore();
            CreationExtras creationExtras = CreationExtrasHelper.getDefaultCreationExtras(activity, viewModelStore,
                    "store", "defaultCreationExtras");
            ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, creationExtras);
            // The key built below matches the default key that ViewModelProvider.get(Class) uses,
            // so any other code asking this activity's provider for this class gets the same
            // instance.
            KClass modelClass = JvmClassMappingKt.getKotlinClass(VoucherTransactionHistoryViewModel.class);
            String qualifiedName = modelClass.getQualifiedName();
            // Kotlin reports no qualified name for local and anonymous classes, so they cannot be
            // keyed this way.
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            transactionHistoryViewModel = (VoucherTransactionHistoryViewModel) provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), VoucherTransactionHistoryViewModel.class);
            setUpTransactionHistoryObserver();
        }
    }

}
