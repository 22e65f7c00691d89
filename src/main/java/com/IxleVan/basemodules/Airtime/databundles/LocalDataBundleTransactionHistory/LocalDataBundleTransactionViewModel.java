/*
 * Owns the paged transaction history LiveData and the holders its data sources report into. A
 * screen can observe both the pages and the progress, empty, error and network failure messages
 * from this one object. The constructor wires everything up, the getters hand out the same holder
 * instances every time, and clearDown resets the message holders between uses.
 */
package com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleTransactionHistory;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataBundleTransactionResponseData;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalDataBundleTransactionViewModel extends ViewModel {


    /**
     * Built once in the constructor; with LivePagedListBuilder, the first load starts when this
     * LiveData becomes active, not at construction.
     */
    private LiveData<PagedList<LocalDataBundleTransactionResponseData>> getLocalDataBundleTransactionHistoryLiveData;
    private MutableLiveData<String> emptyLiveData = new MutableLiveData<>();
    private MutableLiveData<String> networkFailureError = new MutableLiveData<>();
    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> emptyLiveDataForInitialLoading = new MutableLiveData<>();
    private MutableLiveData<NetworkModelResponse> progressLiveData = new MutableLiveData<>();

    /**
     * One factory is wired to the holders below, so the getters return the same instances the data
     * sources write to.
     */
    public LocalDataBundleTransactionViewModel(Activity mActivity) {

        // Five threads on which the paging library runs the data source load methods; the Retrofit
        // requests those methods start are enqueued and return at once.
        ExecutorService executor = Executors.newFixedThreadPool(5);
        LocalDataBundleTransactionHistoryDataSourceFactory localDataBundleTransactionHistoryDataSourceFactory = new LocalDataBundleTransactionHistoryDataSourceFactory(
                mActivity, progressLiveData,
                errorLiveData, emptyLiveData, networkFailureError,
                emptyLiveDataForInitialLoading);
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        // A page size of 10 and an initial hint of 10 are only requests. The data source ignores
        // both, and the server's pages decide how many items each load adds.
        configBuilder.setPageSize(10);
        configBuilder.setInitialLoadSizeHint(10);
        // Placeholders stay off because the data source never reports a total count or position.
        configBuilder.setEnablePlaceholders(false);
        PagedList.Config config = configBuilder.build();

        this.getLocalDataBundleTransactionHistoryLiveData = new LivePagedListBuilder<>(
                localDataBundleTransactionHistoryDataSourceFactory, config).setFetchExecutor(executor).build();

    }

    /**
     * Clears only the values of the four String holders; progressLiveData keeps its value. The
     * holder instances stay the same, so the data sources keep writing to them.
     */
    public void clearDown() {
        // setValue must run on the main thread, so clearDown must be called from it.
        errorLiveData.setValue(null);
        emptyLiveData.setValue(null);
        emptyLiveDataForInitialLoading.setValue(null);
        networkFailureError.setValue(null);
    }


    public LiveData<PagedList<LocalDataBundleTransactionResponseData>> getLocalDataBundleTransactionHistoryLiveData() {
        return getLocalDataBundleTransactionHistoryLiveData;
    }


    public MutableLiveData<String> getLocalDataBundleTransactionHistoryEmptyResponse() {
        return emptyLiveData;
    }


    public MutableLiveData<String> getLocalDataBundleTransactionHistoryErrorResponseMutableLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<String> getEmptyLiveDataForInitialLoading() {
        return emptyLiveDataForInitialLoading;
    }

    public MutableLiveData<String> getLocalDataBundleTransactionHistoryNetworkFailure() {
        return networkFailureError;
    }

    public MutableLiveData<NetworkModelResponse> getLocalDataBundleTransactionHistoryProgressLiveData() {
        return progressLiveData;
    }

}
