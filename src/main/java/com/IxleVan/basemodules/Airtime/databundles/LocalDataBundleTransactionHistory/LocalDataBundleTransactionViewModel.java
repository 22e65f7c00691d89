package com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleTransactionHistory;

import A4.a_2;

import S5.j_2;
import S5.z_2;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.X0_2;
import androidx.paging.n0_2;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataBundleTransactionResponseData;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o.c_2;

public class LocalDataBundleTransactionViewModel extends ViewModel {


    private LiveData<X0_2<LocalDataBundleTransactionResponseData>> getLocalDataBundleTransactionHistoryLiveData;
    private MutableLiveData<String> emptyLiveData = new MutableLiveData<>();
    private MutableLiveData<String> networkFailureError = new MutableLiveData<>();
    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> emptyLiveDataForInitialLoading = new MutableLiveData<>();
    private MutableLiveData<NetworkModelResponse> progressLiveData = new MutableLiveData<>();

    /**
     * One factory is wired to the holders below, so the getters return the same instances the data
     * sources write to until clearDown runs.
     */
    public LocalDataBundleTransactionViewModel(Activity mActivity) {

        ExecutorService executor = Executors.newFixedThreadPool(5);
        LocalDataBundleTransactionHistoryDataSourceFactory localDataBundleTransactionHistoryDataSourceFactory = new LocalDataBundleTransactionHistoryDataSourceFactory(
                mActivity, progressLiveData,
                errorLiveData, emptyLiveData, networkFailureError,
                emptyLiveDataForInitialLoading);
        X0_2.b_2.a_2 configBuilder = new X0_2.b_2.a_2();
        configBuilder.b(10);
        configBuilder.c = 10;
        configBuilder.d = false;
        X0_2.b_2 config = configBuilder.a();

        j_2.a(c_2.l);
        // Paging work runs on a fixed pool of five threads created for each view model.
        z_2 asyncExecutor = j_2.a(executor);
        a_2 pagingSourceFactory = localDataBundleTransactionHistoryDataSourceFactory.asPagingSourceFactory(asyncExecutor);
        // Stops construction with IllegalStateException if the factory yields no paging source
        // factory.
        if (pagingSourceFactory == null) {
            throw new IllegalStateException("LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
        }
        n0_2 getLocalDataBundleTransactionHistoryLiveData = new n0_2(config,
                pagingSourceFactory,
                j_2.a(c_2.k), asyncExecutor);
        this.getLocalDataBundleTransactionHistoryLiveData =
                getLocalDataBundleTransactionHistoryLiveData;

    }

    /**
     * Replaces only the four String holders; progressLiveData keeps its instance. Anyone observing
     * the old holders must fetch them again through the getters.
     */
    public void clearDown() {
        errorLiveData = new MutableLiveData<>();
        emptyLiveData = new MutableLiveData<>();
        emptyLiveDataForInitialLoading = new MutableLiveData<>();
        networkFailureError = new MutableLiveData<>();
    }


    public LiveData<X0_2<LocalDataBundleTransactionResponseData>> getLocalDataBundleTransactionHistoryLiveData() {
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
