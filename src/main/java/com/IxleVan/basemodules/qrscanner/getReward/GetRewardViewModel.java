/*
 * Wraps a GetRewardRepository, forwarding fetch and clear calls and handing out its LiveData. Each
 * getter asks the repository afresh, so it returns whichever objects the latest clearDown or
 * fetchReward installed.
 */
package com.IxleVan.basemodules.qrscanner.getReward;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.qrscanner.model.GetRewardRequest;
import com.IxleVan.basemodules.qrscanner.model.GetRewardResponse;

public class GetRewardViewModel extends ViewModel {

    private final GetRewardRepository repository;

    /**
     * The repository is created from the activity passed in, so this ViewModel has to be built
     * through GetRewardViewModelFactory.
     */
    public GetRewardViewModel(Activity activity) {
        this.repository = new GetRewardRepository(activity);
    }

    public void clearDown() {
        repository.clearDown();
    }

    public void fetchReward(GetRewardRequest getRewardRequest) {
        repository.fetchReward(getRewardRequest);
    }

    public MutableLiveData<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }

    public MutableLiveData<String> getNetworkFailure() {
        return repository.getNetworkFailureLiveData();
    }

    public MutableLiveData<GetRewardResponse> getRewardLiveData() {
        return repository.getRewardLiveData();
    }

}
