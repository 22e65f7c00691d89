/*
 * Builds a LiveData paged list of transaction history and owns the status holders that every
 * DataSource made by the factory posts into. The constructor wires together the factory, a paging
 * configuration and a five-thread fetch pool, and the paging library then runs the DataSource
 * loads on that pool. The getters expose the holders so the screen can observe progress, errors,
 * empty results and network failures alongside the list.
 */
package com.IxleVan.basemodules.xtendaBonus.xtendaBonusTransactionHistory;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaTransactionHistoryResponseData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetXtendaTransactionHistoryViewModel extends ViewModel {

    private MutableLiveData<NetworkModelResponse> progressLiveData = new MutableLiveData<>();
    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> emptyLiveData = new MutableLiveData<>();
    private MutableLiveData<String> emptyLiveDataForInitialLoading = new MutableLiveData<>();
    private MutableLiveData<String> networkFailureError = new MutableLiveData<>();
    private LiveData<PagedList<XtendaTransactionHistoryResponseData>> getXtendaTransactionHistoryLiveData;
    private PagedList.Config config;

    public GetXtendaTransactionHistoryViewModel(Activity activity) {

        // initial thread pool which will perform the operation
        ExecutorService coreExecutorThreadFetchData = Executors.newFixedThreadPool(5);
        // Passes the application context, not the Activity, to the factory; the holders are given
        // in the factory's order: progress, error, empty, network failure, no-records.
        DataSource.Factory dataSourceFactory = new GetXtendaBonusTransactionHistoryDataSourceFactory(activity.getApplicationContext(), progressLiveData, errorLiveData, emptyLiveData, networkFailureError, emptyLiveDataForInitialLoading);
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        configBuilder.setPageSize(10);
        // loadInitial does not read this hint, so the actual first-page size is whatever the
        // server returns.
        configBuilder.setInitialLoadSizeHint(10);
        // With placeholders off, the list only grows as pages arrive.
        configBuilder.setEnablePlaceholders(false);
        this.config = configBuilder.build();
        // The LiveData builds its first DataSource and starts loadInitial once it becomes active,
        // that is, when it is first observed.
        this.getXtendaTransactionHistoryLiveData = new LivePagedListBuilder<>(dataSourceFactory, config).setFetchExecutor(coreExecutorThreadFetchData).build();


    }

    public LiveData<PagedList<XtendaTransactionHistoryResponseData>> getXtendaTransactionHistoryLiveData() {
        return getXtendaTransactionHistoryLiveData;
    }

    public MutableLiveData<NetworkModelResponse> getXtendaTransactionHistoryProgressLiveData() {
        return progressLiveData;
    }

    public MutableLiveData<String> getXtendaTransactionHistoryEmptyResponse() {
        return emptyLiveData;
    }

    public MutableLiveData<String> getXtendaTransactionHistoryErrorResponseMutableLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<String> getXtendaTransactionHistoryNetworkFailure() {
        return networkFailureError;
    }

    public MutableLiveData<String> getXtendaTransactionHistoryEmptyLiveDataForInitialLoading() {
        return emptyLiveDataForInitialLoading;
    }

    /**
     * Installs new holders for four fields, while progressLiveData and the paged list stay the
     * same. The factory still holds the earlier instances, and its DataSources keep posting to
     * those, while the getters now return the new ones.
     */
    public void clearDown() {
        this.errorLiveData = new MutableLiveData<>();
        this.emptyLiveData = new MutableLiveData<>();
        this.emptyLiveDataForInitialLoading = new MutableLiveData<>();
        this.networkFailureError = new MutableLiveData<>();


    }

}
