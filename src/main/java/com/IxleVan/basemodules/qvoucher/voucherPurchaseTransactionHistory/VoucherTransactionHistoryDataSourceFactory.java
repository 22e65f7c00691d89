/*
 * Builds a new history data source each time the paging library asks for one, handing every
 * instance the same activity and the same five LiveData objects. Because those LiveData are shared
 * rather than created per source, observers attached once in the view layer keep receiving
 * progress and error states from every source this factory produces.
 */
package com.IxleVan.basemodules.qvoucher.voucherPurchaseTransactionHistory;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;

public class VoucherTransactionHistoryDataSourceFactory extends DataSource.Factory {
    private Activity activity;
    private MutableLiveData<NetworkModelResponse> progress;
    private MutableLiveData<String> emptyLiveData;
    private MutableLiveData<String> errorResponseMutableLiveData;
    private MutableLiveData<String> networkFailureLiveData;
    private MutableLiveData<String> emptyLiveDataForInitialLoading;

    public VoucherTransactionHistoryDataSourceFactory(Activity activity,
                                                      MutableLiveData<NetworkModelResponse> progress,
                                                      MutableLiveData<String> errorResponseMutableLiveData,
                                                      MutableLiveData<String> emptyLiveData,
                                                      MutableLiveData<String> networkFailureLiveData,
                                                      MutableLiveData<String> emptyLiveDataForInitialLoading) {
        this.activity = activity;

        this.errorResponseMutableLiveData = errorResponseMutableLiveData;
        this.progress = progress;
        this.emptyLiveData = emptyLiveData;
        this.networkFailureLiveData = networkFailureLiveData;
        this.emptyLiveDataForInitialLoading = emptyLiveDataForInitialLoading;
    }

    @NonNull
    @Override
    public DataSource create() {
        // The argument order here must match the data source constructor, which takes the error
        // LiveData before the empty one. Swapping two String LiveData of the same type would still
        // compile but route messages to the wrong observer.
        return new VoucherTransactionHistoryDataSource(
                activity,
                progress,
                errorResponseMutableLiveData,
                emptyLiveData,
                networkFailureLiveData,
                emptyLiveDataForInitialLoading
        );
    }
}
