/*
 * Builds RedeemVoucherHistoryDataSource instances for LivePagedListBuilder, handing each one the
 * same LiveData objects and context this factory received at construction. Every source posts to
 * these shared objects, so observers keep receiving updates after the pager swaps in a newly
 * created source.
 */
package com.IxleVan.basemodules.helloFoundation.transactions;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;

/**
 * Extends the raw DataSource.Factory, so create's return type is unchecked; the pager treats the
 * result as a String-keyed source of Redeemvoucherhistory200responseData.
 */
public class RedeemVoucherHistoryDataSourceFactory extends DataSource.Factory {

    private MutableLiveData<String> redeemedVoucherErrorLiveData;
    private MutableLiveData<NetworkModelResponse> progressLiveData;

    private MutableLiveData<String> emptyRedeemedVoucherLiveData;
    private MutableLiveData<String> emptyRedeemedVoucherLiveDataForInitialLoading;

    private MutableLiveData<String> redeemedVoucherNetworkFailureError;
    /**
     * Kept for the factory's whole life and passed to every created source.
     */
    private Context context;

    public RedeemVoucherHistoryDataSourceFactory(MutableLiveData<String> redeemedVoucherErrorLiveData,
                                        MutableLiveData<NetworkModelResponse> progressLiveData,
                                        MutableLiveData<String> emptyRedeemedVoucherLiveData,
                                        MutableLiveData<String> emptyRedeemedVoucherLiveDataForInitialLoading,
                                        MutableLiveData<String> redeemedVoucherNetworkFailureError,
                                        Context context) {
        this.redeemedVoucherErrorLiveData = redeemedVoucherErrorLiveData;
        this.progressLiveData = progressLiveData;
        this.emptyRedeemedVoucherLiveData = emptyRedeemedVoucherLiveData;
        this.emptyRedeemedVoucherLiveDataForInitialLoading = emptyRedeemedVoucherLiveDataForInitialLoading;
        this.redeemedVoucherNetworkFailureError = redeemedVoucherNetworkFailureError;
        this.context = context;

    }

    /**
     * Called by the pager for the first list and again after each invalidation; each call returns
     * a new source with its own repository.
     */
    @Override
    public DataSource create() {

        // Each source builds its own repository from the stored context, the application's, which
        // stays usable for as long as this factory is.
        RedeemVoucherHistoryDataSource dataSource = new RedeemVoucherHistoryDataSource(redeemedVoucherErrorLiveData,
                progressLiveData,
                emptyRedeemedVoucherLiveData,
                emptyRedeemedVoucherLiveDataForInitialLoading,
                redeemedVoucherNetworkFailureError,
                context);

        return dataSource;

    }
}
