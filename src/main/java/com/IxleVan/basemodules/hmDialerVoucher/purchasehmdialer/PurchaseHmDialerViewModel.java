/*
 * Thin ViewModel that owns one PurchaseHmDialerRepository and forwards purchase, reset and
 * LiveData lookups to it. Because the repository replaces its holders on every purchase and
 * clearDown, each getter returns the holder current at call time, so observers should be attached
 * after purchaseHmDialer or clearDown.
 */
package com.IxleVan.basemodules.hmDialerVoucher.purchasehmdialer;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.hmDialerVoucher.model.HmdialerPurchaseRequest;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdialerPurchaseResponse;

public class PurchaseHmDialerViewModel extends ViewModel {

    private final PurchaseHmDialerRepository repository;

    /**
     * The repository, and the web service it takes from the Activity, lives as long as this
     * ViewModel.
     */
    public PurchaseHmDialerViewModel(Activity activity) {
        repository = new PurchaseHmDialerRepository(activity);
    }

    public void clearDown() {
        repository.clearDown();
    }

    public MutableLiveData<String> getHmPurchaseDialerErrorLiveData() {
        return repository.getErrorLiveData();
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return repository.getNetworkFailureLiveData();
    }

    public MutableLiveData<HmdialerPurchaseResponse> getPurchaseHmDialerLiveData() {
        return repository.getHmDialerPurchaseLiveData();
    }


    public void purchaseHmDialer(HmdialerPurchaseRequest hmdialerPurchaseRequest) {
        repository.purchaseHmDialer(hmdialerPurchaseRequest);
    }


}
