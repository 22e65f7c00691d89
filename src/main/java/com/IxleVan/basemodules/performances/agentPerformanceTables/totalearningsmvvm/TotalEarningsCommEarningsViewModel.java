/*
 * ViewModel that builds a TotalEarningsCommEarningsRepo from the activity and forwards fetch,
 * clearDown and LiveData reads to it. Each getter returns the repo's current instance, which
 * fetchCommEarnings and clearDown replace, so observe after fetching.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.totalearningsmvvm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.Commearningsreponse;

public class TotalEarningsCommEarningsViewModel extends ViewModel {

    private final TotalEarningsCommEarningsRepo repository;

    public TotalEarningsCommEarningsViewModel(Activity activity) {
        this.repository = new TotalEarningsCommEarningsRepo(activity);
    }

    public void clearDown() {
        repository.clearDown();
    }

    public void fetchCommEarnings() {
        repository.fetchCommEarnings();
    }

    /**
     * Carries only successful responses; failures arrive on getErrorLiveData or getNetworkFailure.
     */
    public MutableLiveData<Commearningsreponse> getCommEarnings() {
        return repository.getCommEarningsLiveData();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }

    public MutableLiveData<String> getNetworkFailure() {
        return repository.getNetworkFailureLiveData();
    }
}
