package com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleTransactionHistory;

import android.app.Activity;

import androidx.lifecycle.H_2;
import androidx.paging.DataSource;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;

/**
 * Builds a fresh data source on every create call, for example after the list is invalidated.
 */
public class LocalDataBundleTransactionHistoryDataSourceFactory extends DataSource.Factory {


    private H_2<String> emptyLiveData;
    private H_2<String> errorResponseMutableLiveData;
    private H_2<NetworkModelResponse> progress;
    private Activity activity;
    private H_2<String> networkFailureLiveData;
    private H_2<String> emptyLiveDataForInitialLoading;

    public LocalDataBundleTransactionHistoryDataSourceFactory(Activity mActivity, H_2<NetworkModelResponse> progress,
                                                              H_2<String> errorResponseMutableLiveData,
                                                              H_2<String> emptyLiveData,
                                                              H_2<String> networkFailureLiveData,
                                                              H_2<String> emptyLiveDataForInitialLoading) {
        this.activity = mActivity;
        this.errorResponseMutableLiveData = errorResponseMutableLiveData;
        this.progress = progress;
        this.emptyLiveData = emptyLiveData;
        this.networkFailureLiveData = networkFailureLiveData;
        this.emptyLiveDataForInitialLoading = emptyLiveDataForInitialLoading;
    }

    @Override
    public DataSource create() {

        // Every instance gets the same holders, so observers attached once keep receiving states
        // from later instances. The emptyLiveData argument fills the source's
        // emptyResponseLiveData slot.
        LocalDataBundleTransactionHistoryDataSource localDataBundleTransactionHistoryDataSource = new LocalDataBundleTransactionHistoryDataSource(activity,
                progress, errorResponseMutableLiveData, emptyLiveData, networkFailureLiveData, emptyLiveDataForInitialLoading);
        return localDataBundleTransactionHistoryDataSource;
    }
}
