/*
 * Thin ViewModel that forwards the PIN-length request to a repository built from the given
 * Activity and exposes that repository's three LiveData channels unchanged. Because the getters
 * return the repository's current instances, call clearDown before reading them when a fresh set
 * is wanted.
 */
package com.IxleVan.basemodules.login.pinlength;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GetPinLengthViewModel extends ViewModel {
    private final GetPinLengthRepository repository;

    public GetPinLengthViewModel(Activity activity) {
        repository = new GetPinLengthRepository(activity);
    }

    public void clearDown() {
        repository.clearDown();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return repository.getPinLengthErrorMutableLiveData();
    }

    public MutableLiveData<String> getNetworkFailure() {
        return repository.getPinLengthNetworkErrorMutableLiveData();
    }

    public void getPinLength(PinLengthRequest pinLengthRequest) {
        repository.getPinLength(pinLengthRequest);
    }

    public MutableLiveData<GetPinLengthResponse> getUserPinLength() {
        return repository.getPinLengthMutableLiveData();
    }
}
