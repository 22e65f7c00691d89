package com.IxleVan.basemodules.xtendaBonus.xtendaBonusTransactionHistory;

import A4.a_2;

import S5.j_2;
import S5.z_2;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedList;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaTransactionHistoryResponseData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o.c_2;

/**
 * Owns the status LiveData that every transaction-history DataSource writes to. The paged list
 * LiveData is built once, in the constructor.
 */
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
        // Passes the same LiveData objects that the getters below return at construction time.
        DataSource.Factory dataSourceFactory = new GetXtendaBonusTransactionHistoryDataSourceFactory(activity, progressLiveData, errorLiveData, emptyLiveData, networkFailureError, emptyLiveDataForInitialLoading);
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        configBuilder.b(10);
        configBuilder.c = 10;
        configBuilder.d = false;
        this.config = configBuilder.build();
        j_2.a(c_2.l);
        z_2 fetchDispatcher = j_2.a(coreExecutorThreadFetchData);
        a_2 pagingSourceFactory = dataSourceFactory.asPagingSourceFactory(fetchDispatcher);
        // Construction fails here rather than producing a paged list with no source.
        if (pagingSourceFactory == null) {
            throw new IllegalStateException("LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
        }
        // Built only here, so the list stays tied to the factory and LiveData created in this
        // constructor.
        this.getXtendaTransactionHistoryLiveData = new LivePagedList<>(config, pagingSourceFactory, j_2.a(c_2.k), fetchDispatcher);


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

    public void clearDown() {
        this.errorLiveData = new MutableLiveData<>();
        this.emptyLiveData = new MutableLiveData<>();
        this.emptyLiveDataForInitialLoading = new MutableLiveData<>();
        this.networkFailureError = new MutableLiveData<>();


    }

}
