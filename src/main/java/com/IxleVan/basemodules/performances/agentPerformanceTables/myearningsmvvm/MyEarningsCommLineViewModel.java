/*
 * Gives the UI layer access to commissionable lines data. Each method forwards to the one
 * repository created from the Activity, so the ViewModel holds no state itself.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.myearningsmvvm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.MyCommLineResponse;

public class MyEarningsCommLineViewModel extends ViewModel {
    private final MyEarningsCommLineRepo repository;

    public MyEarningsCommLineViewModel(Activity activity) {
        repository = new MyEarningsCommLineRepo(activity);
    }


    /**
     * Call this before reading the LiveData getters, because the fetch replaces the LiveData
     * instances.
     */
    public void fetchMyEarningsCommLine() {
        repository.fetchCommLines();
    }

    public MutableLiveData<MyCommLineResponse> getMyEarningsCommLine() {
        return repository.getCommLineResponseLiveData();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return repository.getNetworkFailureLiveData();
    }

    /**
     * Resets the streams to empty instances without sending a request.
     */
    public void clearDown() {
        repository.clearDown();
    }
}
