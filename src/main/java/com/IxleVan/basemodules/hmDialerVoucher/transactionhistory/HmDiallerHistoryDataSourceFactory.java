/*
 * Creates HmDiallerHistoryDataSource instances for the paging library, passing each the same
 * Context and LiveData holders received at construction. Because the holders are shared, a new
 * data source built after invalidation keeps reporting progress, errors and empty states to
 * observers already attached, without them subscribing again.
 */
package com.IxleVan.basemodules.hmDialerVoucher.transactionhistory;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;

public class HmDiallerHistoryDataSourceFactory extends DataSource.Factory {

    private MutableLiveData<String>  errorResponseMutableLiveData,networkFailureLiveData,
            emptyLiveData,emptyLiveDataForInitialLoading;
    private  Context context;
    private MutableLiveData<NetworkModelResponse> progress;

    public HmDiallerHistoryDataSourceFactory(Context context, MutableLiveData<NetworkModelResponse> progress ,
                                             MutableLiveData<String> errorResponseMutableLiveData,
                                             MutableLiveData<String> emptyLiveData,
                                             MutableLiveData<String> networkFailureLiveData,
                                             MutableLiveData<String> emptyLiveDataForInitialLoading) {
        this.context = context;
        this.errorResponseMutableLiveData = errorResponseMutableLiveData;
        this.progress =  progress;
        this.emptyLiveData = emptyLiveData;
        this.networkFailureLiveData = networkFailureLiveData;
        this.emptyLiveDataForInitialLoading = emptyLiveDataForInitialLoading;
    }

    /**
     * Builds a new data source, with its own repository, on each call, since the paging library
     * does not reuse a data source once it is invalidated.
     */
    @Override
    public DataSource create() {
        return new HmDiallerHistoryDataSource(context,progress,errorResponseMutableLiveData,emptyLiveData,
                networkFailureLiveData,emptyLiveDataForInitialLoading);
    }
}
