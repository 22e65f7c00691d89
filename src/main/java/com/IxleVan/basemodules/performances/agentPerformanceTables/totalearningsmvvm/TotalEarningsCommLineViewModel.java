/*
 * ViewModel that creates a TotalEarningsCommLineRepo from the activity and delegates every call to
 * it, exposing the repo's current LiveData. fetchTotalEarningCommLine and clearDown swap those
 * instances, so observers should attach after fetching.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.totalearningsmvvm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformanceCommissionablelinesresponse;

public class TotalEarningsCommLineViewModel extends ViewModel {

    private final TotalEarningsCommLineRepo repository;

    public TotalEarningsCommLineViewModel(Activity activity) {
        this.repository = new TotalEarningsCommLineRepo(activity);
    }

    public void clearDown() {
        repository.clearDown();
    }

    public void fetchTotalEarningCommLine() {
        repository.fetchCommLines();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }

    public MutableLiveData<String> getNetworkFailure() {
        return repository.getNetworkFailureLiveData();
    }

    /**
     * Carries only successful responses; errors and network failures come through getErrorLiveData
     * and getNetworkFailure.
     */
    public MutableLiveData<PerformanceCommissionablelinesresponse> getTotalEarningsCommLine() {
        return repository.getCommLineResponseLiveData();
    }
}
