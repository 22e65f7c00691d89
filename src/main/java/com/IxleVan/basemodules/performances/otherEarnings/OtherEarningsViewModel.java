/*
 * Exposes the repository's two fetch flows and their six LiveData streams to the UI, delegating
 * every call to a repository it creates from the Activity it is given. Because the repository
 * swaps its LiveData objects on each fetch, the getters must be read after a fetch to see that
 * request's result.
 */
package com.IxleVan.basemodules.performances.otherEarnings;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommEarningsResponse;
import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommLinesResponse;

public class OtherEarningsViewModel extends ViewModel {

    private final OtherEarningsRepository otherEarningsRepository;

    /**
     * Each ViewModel builds its own repository, and with it its own web service, from this
     * Activity.
     */
    public OtherEarningsViewModel(Activity activity) {
        otherEarningsRepository = new OtherEarningsRepository(activity);
    }

    /**
     * Only the earnings LiveData objects are replaced; the commission-lines objects are left as
     * they are.
     */
    public void clearDown() {
        otherEarningsRepository.clearDownForCommEarnings();
    }

    public void fetchOtherCommissionLines() {
        otherEarningsRepository.fetchOtherCommissionLines();
    }

    public void fetchOtherEarnings() {
        otherEarningsRepository.fetchOtherEarnings();
    }

    /**
     * Returns the earnings flow's network-failure stream; the commission-lines flow has its own
     * getter further down.
     */
    public MutableLiveData<String> getNetworkErrorResponse() {
        return otherEarningsRepository.getOtherEarningsNetworkFailureLiveData();
    }

    public MutableLiveData<String> getOtherCommLinesErrorResponse() {
        return otherEarningsRepository.getOtherCommLinesErrorLiveData();
    }

    public MutableLiveData<OtherCommLinesResponse> getOtherCommLinesLiveData() {
        return otherEarningsRepository.getOtherCommLinesLiveData();
    }

    public MutableLiveData<String> getOtherCommLinesNetworkErrorResponse() {
        return otherEarningsRepository.getOtherCommLinesNetworkLiveData();
    }

    public MutableLiveData<String> getOtherEarningsErrorResponse() {
        return otherEarningsRepository.getOtherEarningsErrorLiveData();
    }

    public MutableLiveData<OtherCommEarningsResponse> getOtherEarningsResponseLiveData() {
        return otherEarningsRepository.getOtherEarningsLiveData();
    }
}
