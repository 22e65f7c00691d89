/*
 * Owns the paged history list and every status stream the screen observes. The constructor wires a
 * DataSource factory to a LivePagedListBuilder with a five-thread fetch executor, and the getters
 * expose the resulting LiveData. The executor is shut down when the ViewModel is cleared.
 */
package com.IxleVan.basemodules.helloFoundation.transactions;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.helloFoundation.model.Redeemvoucherhistory200responseData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RedeemVoucherHistoryViewModel extends ViewModel {

    private MutableLiveData<String> redeemedVoucherErrorLiveData = new MutableLiveData<>();

    private LiveData<PagedList<Redeemvoucherhistory200responseData>> getRedeemedVoucherHistoryLiveData;

    private MutableLiveData<NetworkModelResponse> progressLiveData = new MutableLiveData<>();

    private MutableLiveData<String> emptyRedeemedVoucherLiveData = new MutableLiveData<>();
    private MutableLiveData<String> emptyRedeemedVoucherLiveDataForInitialLoading = new MutableLiveData<>();

    private MutableLiveData<String> redeemedVoucherNetworkFailureError = new MutableLiveData<>();

    private ExecutorService executor;

    /**
     * Takes an Activity, so it must be created through RedeemVoucherHistoryViewModelFactory. Only
     * the application context is passed on, so data sources and repositories never hold the
     * activity.
     */
    public RedeemVoucherHistoryViewModel(Activity activity) {

        executor = Executors.newFixedThreadPool(5);
        RedeemVoucherHistoryDataSourceFactory sourceFactory = new RedeemVoucherHistoryDataSourceFactory(redeemedVoucherErrorLiveData,
                progressLiveData,
                emptyRedeemedVoucherLiveData,
                emptyRedeemedVoucherLiveDataForInitialLoading,
                redeemedVoucherNetworkFailureError,
                activity.getApplicationContext());

        // Five entries per page, a five-entry first load and no placeholders, so the list grows
        // only as loaded entries arrive. The real page length still comes from the server reply,
        // because the data source sends no size.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(5)
                .setInitialLoadSizeHint(5)
                .setEnablePlaceholders(false).build();

        // The pager calls loadInitial, loadAfter and loadBefore on this executor. Those methods
        // only enqueue Retrofit calls, so its threads are not held while waiting on the network.
        getRedeemedVoucherHistoryLiveData = new LivePagedListBuilder(sourceFactory, config)
                .setFetchExecutor(executor).build();

    }

    public LiveData<PagedList<Redeemvoucherhistory200responseData>> getGetRedeemedVoucherHistoryLiveData() {
        return getRedeemedVoucherHistoryLiveData;
    }

    public MutableLiveData<String> getRedeemedVoucherErrorLiveData() {
        return redeemedVoucherErrorLiveData;
    }

    public MutableLiveData<NetworkModelResponse> getProgressLiveData() {
        return progressLiveData;
    }

    public MutableLiveData<String> getEmptyRedeemedVoucherLiveData() {
        return emptyRedeemedVoucherLiveData;
    }

    public MutableLiveData<String> getEmptyRedeemedVoucherLiveDataForInitialLoading() {
        return emptyRedeemedVoucherLiveDataForInitialLoading;
    }

    public MutableLiveData<String> getRedeemedVoucherNetworkFailureError() {
        return redeemedVoucherNetworkFailureError;
    }

    /**
     * Replaces four streams with new objects. Only getters called afterwards return them; the
     * factory and its data sources keep posting to the earlier objects, and progressLiveData is
     * left as is.
     */
    public void clearDown() {
        redeemedVoucherErrorLiveData = new MutableLiveData<>();
        emptyRedeemedVoucherLiveData = new MutableLiveData<>();
        emptyRedeemedVoucherLiveDataForInitialLoading = new MutableLiveData<>();
        redeemedVoucherNetworkFailureError = new MutableLiveData<>();
   }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets running tasks finish but accepts no new ones.
        executor.shutdown();
    }
}
