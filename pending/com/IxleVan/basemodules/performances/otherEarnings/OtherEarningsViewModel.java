package com.IxleVan.basemodules.performances.otherEarnings;

import android.app.Activity;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.s0_2;

import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommEarningsResponse;
import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommLinesResponse;

/**
 * Thin wrapper. Each getter asks the repository again, so it returns whichever holder is current
 * after a fetch or clearDown.
 */
public class OtherEarningsViewModel extends s0_2 {

    private final OtherEarningsRepository otherEarningsRepository;

    public OtherEarningsViewModel(Activity activity) {
        otherEarningsRepository = new OtherEarningsRepository(activity);
    }

    /**
     * Resets only the earnings holders. The comm-lines holders are replaced by
     * fetchOtherCommissionLines itself.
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
     * Returns the earnings transport-failure holder, not the comm-lines one.
     */
    public c0_2<String> getNetworkErrorResponse() {
        return otherEarningsRepository.getOtherEarningsNetworkFailureLiveData();
    }

    public c0_2<String> getOtherCommLinesErrorResponse() {
        return otherEarningsRepository.getOtherCommLinesErrorLiveData();
    }

    public c0_2<OtherCommLinesResponse> getOtherCommLinesLiveData() {
        return otherEarningsRepository.getOtherCommLinesLiveData();
    }

    public c0_2<String> getOtherCommLinesNetworkErrorResponse() {
        return otherEarningsRepository.getOtherCommLinesNetworkLiveData();
    }

    public c0_2<String> getOtherEarningsErrorResponse() {
        return otherEarningsRepository.getOtherEarningsErrorLiveData();
    }

    public c0_2<OtherCommEarningsResponse> getOtherEarningsResponseLiveData() {
        return otherEarningsRepository.getOtherEarningsLiveData();
    }
}
