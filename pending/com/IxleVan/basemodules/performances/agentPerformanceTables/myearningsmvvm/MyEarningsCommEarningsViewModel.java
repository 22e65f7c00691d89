package com.IxleVan.basemodules.performances.agentPerformanceTables.myearningsmvvm;

import android.app.Activity;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.s0_2;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.MyCommEarningsResponse;

/**
 * Each instance builds and owns its own repo, so holders are never shared between view models.
 */
public class MyEarningsCommEarningsViewModel extends s0_2 {
    private final MyEarningsCommEarningsRepo repository;

    public MyEarningsCommEarningsViewModel(Activity activity) {
        repository = new MyEarningsCommEarningsRepo(activity);
    }


    /**
     * The getters return new holders after this, so read them again.
     */
    public void fetchMyEarningsCommEarnings() {
        repository.fetchCommEarnings();
    }

    public c0_2<MyCommEarningsResponse> getMyEarningsCommEarnings() {
        return repository.getCommEarningsResponseLiveData();
    }

    public c0_2<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }

    public c0_2<String> getNetworkFailureLiveData() {
        return repository.getNetworkFailureLiveData();
    }

    /**
     * Holders returned earlier get no more values after this.
     */
    public void clearDown() {
        repository.clearDown();
    }
}
