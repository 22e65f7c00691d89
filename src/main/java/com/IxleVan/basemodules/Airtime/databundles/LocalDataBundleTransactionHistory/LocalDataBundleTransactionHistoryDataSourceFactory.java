/*
 * Creates the transaction history data source for the paging library, which calls create whenever
 * it needs a fresh source, such as after the previous one is invalidated. Every source it makes
 * writes to the same LiveData holders captured here, so observers attached once keep getting
 * updates across sources.
 */
package com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleTransactionHistory;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;

public class LocalDataBundleTransactionHistoryDataSourceFactory extends DataSource.Factory {


    private MutableLiveData<String> emptyLiveData;
    private MutableLiveData<String> errorResponseMutableLiveData;
    private MutableLiveData<NetworkModelResponse> progress;
    /**
     * Kept and passed to each new data source, which reads resources and builds its repository
     * from it.
     */
    private Activity activity;
    private MutableLiveData<String> networkFailureLiveData;
    private MutableLiveData<String> emptyLiveDataForInitialLoading;

    public LocalDataBundleTransactionHistoryDataSourceFactory(Activity mActivity, MutableLiveData<NetworkModelResponse> progress,
                                                              MutableLiveData<String> errorResponseMutableLiveData,
                                                              MutableLiveData<String> emptyLiveData,
                                                              MutableLiveData<String> networkFailureLiveData,
                                                              MutableLiveData<String> emptyLiveDataForInitialLoading) {
        this.activity = mActivity;
        this.errorResponseMutableLiveData = errorResponseMutableLiveData;
        this.progress = progress;
        this.emptyLiveData = emptyLiveData;
        this.networkFailureLiveData = networkFailureLiveData;
        this.emptyLiveDataForInitialLoading = emptyLiveDataForInitialLoading;
    }

    @Override
    public DataSource create() {

        // The argument order follows the data source constructor: progress, error, empty, network
        // failure, initial-loading. Swapping two String holders would still compile but would send
        // messages to the wrong observers.
        LocalDataBundleTransactionHistoryDataSource localDataBundleTransactionHistoryDataSource = new LocalDataBundleTransactionHistoryDataSource(activity,
                progress, errorResponseMutableLiveData, emptyLiveData, networkFailureLiveData, emptyLiveDataForInitialLoading);
        return localDataBundleTransactionHistoryDataSource;
    }
}
