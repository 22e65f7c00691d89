/*
 * A thin ViewModel that forwards every call to a LocalDataBundlesRepository built from the given
 * activity, exposing that repository's bundle list, error and network-failure LiveData.
 */
package com.IxleVan.basemodules.Airtime.databundles.mvvm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataAmountResponse;

import java.util.List;

public class LocalDataBundlesViewModel extends ViewModel {
    private final LocalDataBundlesRepository repository;

    public LocalDataBundlesViewModel(Activity activity) {
        repository = new LocalDataBundlesRepository(activity);
    }

    /**
     * Returns the repository's current object; read it after fetchLocalDataBundleList, because the
     * fetch swaps in new LiveData instances.
     */
    public MutableLiveData<List<LocalDataAmountResponse>> getLocalDataBundlesList() {
        return repository.getLocalDataResponse();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }

    public MutableLiveData<String> getNetworkFailure() {
        return repository.getNoNetworkLiveData();
    }

    public void clearDown() {
        repository.clearDown();
    }

    /**
     * Each call clears earlier results before the request is sent.
     */
    public void fetchLocalDataBundleList(String phoneNumber) {
        repository.fetchLocalDataList(phoneNumber);
    }
}
