/*
 * Sets up a LiveData paged list of voucher history, plus the five status LiveData objects its data
 * sources write to. The constructor feeds a page config, a factory holding those LiveData and a
 * fetch executor into a LivePagedListBuilder. Nothing is requested until the built LiveData is
 * observed. The getters expose each LiveData to the view layer for observing.
 */
package com.IxleVan.basemodules.qvoucher.voucherPurchaseTransactionHistory;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.qvoucher.models.QVoucherHistoryResponseData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoucherTransactionHistoryViewModel extends ViewModel {
    private MutableLiveData<NetworkModelResponse> progressLiveData = new MutableLiveData<>();
    private MutableLiveData<String> qVoucherErrorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> emptyQVoucherLiveData = new MutableLiveData<>();
    private MutableLiveData<String> emptyQVoucherLiveDataForInitialLoading = new MutableLiveData<>();
    private MutableLiveData<String> qVoucherNetworkFailureError = new MutableLiveData<>();
    private LiveData<PagedList<QVoucherHistoryResponseData>> getVoucherTransactionHistoryLiveData;
    private PagedList.Config config;

    public VoucherTransactionHistoryViewModel(Activity activity) {

        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        // Ten items per page with placeholders off means the list grows only as loaded pages
        // arrive. The initial load hint set below is not read by the data source.
        builder.setPageSize(10);
        builder.setInitialLoadSizeHint(10);
        builder.setEnablePlaceholders(false);
        config = builder.build();

        // The data source load methods run on these five threads. Since those methods only enqueue
        // Retrofit calls, each thread is freed quickly and the network work happens on Retrofit's
        // own threads.
        ExecutorService usedExecutor = Executors.newFixedThreadPool(5);
        DataSource.Factory<String, QVoucherHistoryResponseData> factory =
                new VoucherTransactionHistoryDataSourceFactory(
                        activity,
                        progressLiveData,
                        qVoucherErrorLiveData,
                        emptyQVoucherLiveData,
                        qVoucherNetworkFailureError,
                        emptyQVoucherLiveDataForInitialLoading
                );

        // The first load starts when this LiveData gets an active observer, not here.
        getVoucherTransactionHistoryLiveData = new LivePagedListBuilder<>(factory, config).setFetchExecutor(usedExecutor).build();

    }

    public MutableLiveData<String> getVoucherTransactionHistoryErrorResponseMutableLiveData() {
        return qVoucherErrorLiveData;
    }

    public MutableLiveData<String> getVoucherTransactionHistoryEmptyLiveDataForInitialLoading() {
        return emptyQVoucherLiveDataForInitialLoading;
    }

    public MutableLiveData<String> getVoucherTransactionHistoryEmptyResponse() {
        return emptyQVoucherLiveData;
    }

    public MutableLiveData<String> getVoucherTransactionHistoryNetworkFailure() {
        return qVoucherNetworkFailureError;
    }

    public MutableLiveData<NetworkModelResponse> getVoucherTransactionHistoryProgressLiveData() {
        return progressLiveData;
    }

    public LiveData<PagedList<QVoucherHistoryResponseData>> getVoucherTransactionHistoryLiveData() {
        return getVoucherTransactionHistoryLiveData;
    }

    /**
     * Replaces four of the status LiveData with new empty instances, so values posted earlier are
     * not redelivered to observers obtained from the getters afterwards. The progress LiveData and
     * the paged list are left as they are.
     */
    public void clearDown() {
        qVoucherErrorLiveData = new MutableLiveData<>();
        emptyQVoucherLiveData = new MutableLiveData<>();
        emptyQVoucherLiveDataForInitialLoading = new MutableLiveData<>();
        qVoucherNetworkFailureError = new MutableLiveData<>();
    }
}
