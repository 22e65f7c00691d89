/*
 * Builds the paged transaction list and a matching progress stream from one data source factory.
 * progressLiveData follows whichever data source the factory created most recently, so progress
 * keeps reporting after the list moves to a new source. Page fetches run on a ten-thread pool that
 * is shut down when the view model is cleared.
 */
package com.IxleVan.basemodules.vps.electricty.transaction.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.vps.electricty.transaction.model.ElectricityTransactionModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ElectricityTransactionViewModel extends ViewModel {

    private LiveData<PagedList<ElectricityTransactionModel>> transactionData;
    private LiveData<NetworkModelResponse> progressLiveData;
    private ExecutorService executor;

    public ElectricityTransactionViewModel(WebService api) {
        executor = Executors.newFixedThreadPool(10);
        ElectricityTransactionDataSourceFactory dataSourceFactory = new ElectricityTransactionDataSourceFactory(api);
        // Each time the factory posts a source, switchMap stops following the previous source's
        // progress and observes the new one.
        progressLiveData = Transformations.switchMap(dataSourceFactory.getMutableLiveData(), new DataSourceProgressGetter());
        // paged list config; pages are fetched on executor
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        configBuilder.setPageSize(10);
        configBuilder.setInitialLoadSizeHint(10);
        // With placeholders off, the list holds only loaded items, which matches the data source
        // never reporting a total count.
        configBuilder.setEnablePlaceholders(false);
        PagedList.Config config = configBuilder.build();
        transactionData = new LivePagedListBuilder<>(dataSourceFactory, config).setFetchExecutor(executor).build();
    }

    public LiveData<NetworkModelResponse> getProgressLiveData() {
        return progressLiveData;
    }

    public LiveData<PagedList<ElectricityTransactionModel>> getTransactionData() {
        return transactionData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        executor.shutdown();
    }

    public void clearDown() {
        // Later calls to getProgressLiveData return this new instance, which no data source posts
        // to.
        progressLiveData = new MutableLiveData<>();
    }
}
