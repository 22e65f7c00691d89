/*
 * Holds the paged qualifying SIM list and the status LiveData for a screen. The four
 * MutableLiveData fields are created once here and passed through the factory into every data
 * source, which posts to them. The UI observes them through the getters. The paged list is built
 * once, at construction.
 */
package com.IxleVan.basemodules.xtendaBonus.qualifyingsims;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaqualifyingsimsresponseData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XtendaQualifiesSimsViewModel extends ViewModel {
    private LiveData<PagedList<XtendaqualifyingsimsresponseData>> qualifiesSimsLiveData;

    private MutableLiveData<NetworkModelResponse> progress = new MutableLiveData<>();

    private MutableLiveData<String> errorResponseMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> networkFailure = new MutableLiveData<>();
    private MutableLiveData<String> endOfList = new MutableLiveData<>();


    public XtendaQualifiesSimsViewModel(Activity activity) {
        initialise(activity);
    }

    private void initialise(Activity activity) {
        // Paging runs loadInitial, loadBefore and loadAfter on this pool of five threads; the
        // network calls themselves are then enqueued by Retrofit.
        ExecutorService fetchExecutor = Executors.newFixedThreadPool(5);

        // Only the application context is passed on, so data sources built later hold no reference
        // to the activity.
        DataSource.Factory factory = new XtendaQualifiesSimsDataSourceFactory(activity.getApplicationContext(), progress, errorResponseMutableLiveData, networkFailure, endOfList);

        // used for setting the pre-fetch distance, page size etc
        PagedList.Config.Builder config = new PagedList.Config.Builder();
        // Pages hold 10 items, and the first load also asks for 10 rather than the default of
        // three pages.
        config.setPageSize(10);
        config.setInitialLoadSizeHint(10);
        // Placeholders are off because the data source never reports a total item count.
        config.setEnablePlaceholders(false);
        PagedList.Config pagedListConfig = config.build();

        // The returned LiveData creates the first data source and starts loadInitial once it has
        // an active observer.
        qualifiesSimsLiveData = new LivePagedListBuilder<>(factory, pagedListConfig).setFetchExecutor(fetchExecutor).build();
    }

    public LiveData<PagedList<XtendaqualifyingsimsresponseData>> getQualifiesSimsLiveData() {
        return qualifiesSimsLiveData;
    }

    public MutableLiveData<String> getErrorResponseMutableLiveData() {
        return errorResponseMutableLiveData;
    }

    /**
     * This clears the error, failure and end-of-list values to null, and progress is kept. The same
     * objects stay in use, so the data sources and their observers keep working with them. Call it
     * on the main thread.
     */
    public void clearDown() {
        errorResponseMutableLiveData.setValue(null);
        networkFailure.setValue(null);
        endOfList.setValue(null);
    }

    public MutableLiveData<String> getNetworkFailure() {
        return networkFailure;
    }

    public MutableLiveData<NetworkModelResponse> getProgress() {
        return progress;
    }

    public MutableLiveData<String> getEndOfList() {
        return endOfList;
    }
}
