/*
 * ViewModel that owns one ResendPinRepository and forwards resend requests, resets and LiveData
 * lookups to it. The getters return the repository's current holders, which clearDown replaces, so
 * observers attach after any reset.
 */
package com.IxleVan.basemodules.hmDialerVoucher.resendpin;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.hmDialerVoucher.model.HmResendPinRequest;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmResendPinResponse;

public class ResendPinViewModel extends ViewModel {

    private final ResendPinRepository repository;

    public ResendPinViewModel(Activity activity) {
        repository = new ResendPinRepository(activity);

    }

    public void clearDown() {
        repository.clearDown();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return repository.getNetworkFailureLiveData();
    }


    public MutableLiveData<HmResendPinResponse> getResendPinResponse() {
        return repository.getResendPinMutableLiveData();
    }

    /**
     * Holders are not reset first; call clearDown beforehand if an earlier response or error
     * should not be redelivered.
     */
    public void resendPin(HmResendPinRequest request) {
        repository.resendHmDiallerPin(request);
    }
}
