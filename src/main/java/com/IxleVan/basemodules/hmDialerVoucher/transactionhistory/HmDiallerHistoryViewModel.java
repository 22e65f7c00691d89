/*
 * Builds a paged stream of dialler history rows and the side channels the screen watches while
 * pages load. The constructor hands five MutableLiveData holders to a data source factory, which
 * posts progress, error, empty-list and network-failure signals into them. It then wraps that
 * factory in a LivePagedListBuilder that loads on its own thread pool. The UI observes the
 * PagedList through the getters, and the same holders through their own getters.
 */
package com.IxleVan.basemodules.hmDialerVoucher.transactionhistory;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdiallerhistoryresponseData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HmDiallerHistoryViewModel extends ViewModel {
    /**
     * Built once in the constructor; each invalidation of the data source yields a new PagedList
     * through this LiveData.
     */
    private LiveData<PagedList<HmdiallerhistoryresponseData>> getHmDiallerHistoryLiveData;
    private MutableLiveData<String> hmDiallerHistoryErrorLiveData = new MutableLiveData<>();
    private MutableLiveData<NetworkModelResponse> progressLiveData = new MutableLiveData<>();
    private MutableLiveData<String> emptyHmDiallerHistoryLiveData = new MutableLiveData<>();
    /**
     * The factory receives two empty-list channels, this one and emptyHmDiallerHistoryLiveData, so
     * that an empty first load can be signalled apart from an empty later page.
     */
    private MutableLiveData<String> emptyHmDiallerHistoryLiveDataForInitialLoading = new MutableLiveData<>();
    private MutableLiveData<String> hmDiallerHistoryNetworkFailureError = new MutableLiveData<>();

    public HmDiallerHistoryViewModel(Activity activity) {
        // Page fetches run on this pool of 10 threads rather than the Paging default executor.
        ExecutorService fetchExecutor = Executors.newFixedThreadPool(10);
        // Only the application context is passed on, so the data sources do not hold the Activity.
        DataSource.Factory<String, HmdiallerhistoryresponseData> getHmDiallerHistoryListDataFactory = new HmDiallerHistoryDataSourceFactory(
                activity.getApplicationContext(), progressLiveData, hmDiallerHistoryErrorLiveData, emptyHmDiallerHistoryLiveData, hmDiallerHistoryNetworkFailureError, emptyHmDiallerHistoryLiveDataForInitialLoading);

        // Page size 5 with prefetch distance 5 means the next page is requested once the user is
        // within five items of the end, and with placeholders off the list grows only as pages
        // arrive.
        getHmDiallerHistoryLiveData = new LivePagedListBuilder<>(getHmDiallerHistoryListDataFactory, new PagedList.Config.Builder()
                .setPageSize(5)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(false).build())
                .setFetchExecutor(fetchExecutor)
                .build();
    }

    public MutableLiveData<String> getEmptyHmDiallerHistoryLiveDataForInitialLoading() {
        return emptyHmDiallerHistoryLiveDataForInitialLoading;
    }

    public MutableLiveData<String> getEmptyHmDiallerHistoryLiveData() {
        return emptyHmDiallerHistoryLiveData;
    }

    public MutableLiveData<String> getHmDiallerHistoryNetworkFailureError() {
        return hmDiallerHistoryNetworkFailureError;
    }

    public MutableLiveData<String> getHmDiallerHistoryErrorLiveData() {
        return hmDiallerHistoryErrorLiveData;
    }

    public MutableLiveData<NetworkModelResponse> getProgressLiveData() {
        return progressLiveData;
    }

    public LiveData<PagedList<HmdiallerhistoryresponseData>> getHmDiallerHistoryLiveData() {
        return getHmDiallerHistoryLiveData;
    }

    /**
     * Replaces four holders with fresh instances, so later getter calls return the new objects;
     * the factory was given the earlier instances in the constructor, and progressLiveData and the
     * paged list are not replaced.
     */
    public void clearDown() {
        hmDiallerHistoryErrorLiveData = new MutableLiveData<>();
        emptyHmDiallerHistoryLiveData = new MutableLiveData<>();
        emptyHmDiallerHistoryLiveDataForInitialLoading = new MutableLiveData<>();
        hmDiallerHistoryNetworkFailureError = new MutableLiveData<>();
    }
}
