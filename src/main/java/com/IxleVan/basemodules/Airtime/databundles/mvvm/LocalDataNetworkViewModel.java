/*
 * A ViewModel that creates a LocalDataNetworkRepository from the activity and passes every call
 * straight through, exposing the operator list, error and no-connection LiveData.
 */
package com.IxleVan.basemodules.Airtime.databundles.mvvm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse;

import java.util.List;

public class LocalDataNetworkViewModel extends ViewModel {
    private final LocalDataNetworkRepository repository;

    public LocalDataNetworkViewModel(Activity activity) {
        repository = new LocalDataNetworkRepository(activity);
    }

    public MutableLiveData<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }

    public MutableLiveData<String> getNoNetworkLiveData() {
        return repository.getNetworkErrorLiveData();
    }

    public void clearDown() {
        repository.clearDown();
    }

    /**
     * Returns the repository's current object, which getNetworkOperator replaces, so read it after
     * starting the lookup.
     */
    public MutableLiveData<List<LocalDataNetworkResponse>> getLocalDataNetworkOperators() {
        return repository.getLocalDataNetworkOperators();
    }

    public void getNetworkOperator(String phoneNumber) {
        repository.getNetworkOperator(phoneNumber);
    }
}
