/*
 * Gives the UI layer access to commission earnings data. Every method forwards to the single
 * repository built from the Activity, so the ViewModel keeps no state of its own.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.myearningsmvvm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.MyCommEarningsResponse;

public class MyEarningsCommEarningsViewModel extends ViewModel {
    private final MyEarningsCommEarningsRepo repository;

    public MyEarningsCommEarningsViewModel(Activity activity) {
        repository = new MyEarningsCommEarningsRepo(activity);
    }


    /**
     * Call this before reading the LiveData getters, because the fetch swaps in new LiveData
     * instances.
     */
    public void fetchMyEarningsCommEarnings() {
        repository.fetchCommEarnings();
    }

    public MutableLiveData<MyCommEarningsResponse> getMyEarningsCommEarnings() {
        return repository.getCommEarningsResponseLiveData();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return repository.getNetworkFailureLiveData();
    }

    /**
     * Swaps in empty streams without issuing a request.
     */
    public void clearDown() {
        repository.clearDown();
    }
}
