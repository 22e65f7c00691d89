/*
 * Exposes the local airtime purchase repository to the UI layer and forwards each call unchanged,
 * so the LiveData it returns are the repository's own objects.
 */
package com.IxleVan.basemodules.Airtime.localairtime;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.core.apimodels.ResponseDetails;

public class LocalAirtimePurchaseViewModel extends ViewModel {
    private final LocalAirtimePurchaseRepository purchaseRepository;

    /**
     * Each ViewModel builds its own repository around the given activity, so the activity
     * reference lives as long as the ViewModel.
     */
    public LocalAirtimePurchaseViewModel(@NonNull Activity activity) {
        purchaseRepository = new LocalAirtimePurchaseRepository(activity);
    }

    public void clearDown() {
        purchaseRepository.clearDown();
    }

    public MutableLiveData<String> getLocalAirtimePurchaseError() {
        return purchaseRepository.getLocalAirtimePurchaseError();
    }

    public MutableLiveData<String> getLocalAirtimePurchaseNetworkError() {
        return purchaseRepository.getLocalAirtimePurchaseNetworkError();
    }

    public MutableLiveData<ResponseDetails> getLocalAirtimePurchaseResponse() {
        return purchaseRepository.getLocalAirtimePurchaseResponse();
    }

    /**
     * The repository clears down first, so fetch the LiveData getters after this call to observe
     * its result.
     */
    public void performLocalAirtimePurchase(LocalAirtimePurchaseRequest purchaseRequest) {
        purchaseRepository.performLocalAirtimePurchase(purchaseRequest);
    }
}
