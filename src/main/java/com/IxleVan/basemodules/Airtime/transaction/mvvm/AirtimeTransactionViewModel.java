/*
 * Builds the paging pipeline. It creates the progress LiveData, gives it to a data source factory,
 * and builds a LiveData of paged transaction lists from that factory. The UI observes the list for
 * items and the progress value for loaded, empty and failure states.
 */
package com.IxleVan.basemodules.Airtime.transaction.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.Airtime.transaction.model.AirtimeTransactionModel;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.retrofit.WebService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AirtimeTransactionViewModel extends ViewModel {
    private MutableLiveData<NetworkModelResponse> progressLiveData;
    private final LiveData<PagedList<AirtimeTransactionModel>> transactionData;

    public AirtimeTransactionViewModel(WebService api) {
        ExecutorService executor = Executors.newFixedThreadPool(10);
        this.progressLiveData = new MutableLiveData<>();
        DataSource.Factory factory = new AirtimeTransactionDataSourceFactory(api, progressLiveData);
        // With pages of 10 and a prefetch distance of 10, the next page is requested when the user
        // is within 10 items of the end. Placeholders are off, so the list holds only the items
        // loaded so far.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(10).setEnablePlaceholders(false).build();
        this.transactionData = new LivePagedListBuilder<>(factory, config).setFetchExecutor(executor).build();
    }

    public MutableLiveData<NetworkModelResponse> getProgressLiveData() {
        return progressLiveData;
    }

    public LiveData<PagedList<AirtimeTransactionModel>> getTransactionData() {
        return transactionData;
    }
}
