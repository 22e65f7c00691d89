package com.IxleVan.basemodules.vps.electricty.transaction.mvvm;

import B4.m_2;

import S5.j_2;
import S5.z_2;

import A4.a_2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedList;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.vps.electricty.transaction.model.ElectricityTransactionModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o.c_2;

/**
 * Exposes the paged transaction list and the progress of whichever data source is current.
 */
public class ElectricityTransactionViewModel extends ViewModel {

    private LiveData<PagedList<ElectricityTransactionModel>> transactionData;
    private LiveData<NetworkModelResponse> progressLiveData;

    public ElectricityTransactionViewModel(WebService api) {
        // Backs fetchDispatcher, so all page fetches of this view model share these 10 threads.
        ExecutorService executor = Executors.newFixedThreadPool(10);
        ElectricityTransactionDataSourceFactory dataSourceFactory = new ElectricityTransactionDataSourceFactory(api);
        // DataSourceProgressGetter maps each published data source to its progress holder, so
        // progress follows a new source after a reload.
        progressLiveData = Transformations.a(dataSourceFactory.getMutableLiveData(), new DataSourceProgressGetter());
        // paged list config and dispatchers, set up the way LivePagedListBuilder builds them
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        configBuilder.b(10);
        configBuilder.c = 10;
        configBuilder.d = false;
        PagedList.Config config = configBuilder.a();
        j_2.a(c_2.l);
        m_2.e(executor, "fetchExecutor");
        z_2 fetchDispatcher = j_2.a(executor);
        a_2 pagingSourceFactory = dataSourceFactory.asPagingSourceFactory(fetchDispatcher);
        if (pagingSourceFactory == null) {
            throw new IllegalStateException("LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
        }
        // The paging source factory and the list's fetching both use fetchDispatcher, which is
        // built from executor.
        transactionData = new LivePagedList<>(config, pagingSourceFactory, j_2.a(c_2.k), fetchDispatcher);
    }

    public LiveData<NetworkModelResponse> getProgressLiveData() {
        return progressLiveData;
    }

    public LiveData<PagedList<ElectricityTransactionModel>> getTransactionData() {
        return transactionData;
    }

    /**
     * After this, getProgressLiveData returns a new holder with no value and no link to any data
     * source. Observers attached earlier keep the old one.
     */
    public void clearDown() {
        progressLiveData = new MutableLiveData<>();
    }
}
