/*
 * A ViewModel wrapper that builds a LocalDataPurchaseRepository from the activity and forwards the
 * purchase call and its three LiveData outcomes to it.
 */
package com.IxleVan.basemodules.Airtime.databundles.mvvm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataPurchaseRequest;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataPurchaseResponse;

public class LocalDataPurchaseViewModel extends ViewModel {

    private final LocalDataPurchaseRepository repository;

    public LocalDataPurchaseViewModel(Activity activity) {
        repository = new LocalDataPurchaseRepository(activity);
    }

    /**
     * Returns whatever object the repository currently holds; because purchaseLocalDataBundle
     * replaces it, fetch it after starting a purchase.
     */
    public MutableLiveData<LocalDataPurchaseResponse> getLocalDataPurchaseResponseLiveData() {
        return repository.getLocalDataPurchaseResponseLiveData();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }


    public MutableLiveData<String> getNetworkFailure() {
        return repository.getNetworkErrorLiveData();
    }

    public void clearDown() {
        repository.clearDown();
    }

    /**
     * Each call clears earlier results before the request is sent.
     */
    public void purchaseLocalDataBundle(LocalDataPurchaseRequest purchaseRequest) {

        repository.purchaseLocalDataBundle(purchaseRequest);
    }
}
