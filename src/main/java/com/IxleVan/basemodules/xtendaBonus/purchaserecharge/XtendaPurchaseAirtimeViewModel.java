/*
 * Thin ViewModel that forwards purchase requests and LiveData lookups to a single repository
 * created in its constructor, so the screen observes the repository's channels directly.
 */
package com.IxleVan.basemodules.xtendaBonus.purchaserecharge;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.xtendaBonus.model.XtendaPurchaseAirtime200Response;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaPurchaseAirtimeRequest;

public class XtendaPurchaseAirtimeViewModel extends ViewModel {
    private final XtendaPurchaseAirtimeRepository repository;

    public XtendaPurchaseAirtimeViewModel(Activity activity) {
        repository = new XtendaPurchaseAirtimeRepository(activity);
    }

    /**
     * After this call the getters return new LiveData objects, so the screen must observe them
     * again.
     */
    public void clearDown() {
        repository.clearDown();
    }

    public void purchaseAirtime(XtendaPurchaseAirtimeRequest rechargeRequest){
        repository.purchaseXtendaAirtime(rechargeRequest);
    }

    /**
     * Fetches the repository's current instance on each call; a reference held across clearDown
     * points at a discarded channel.
     */
    public MutableLiveData<String> getErrorMutableLiveData(){
        return repository.getPurchaseAirtimeErrorLiveData();
    }

    public MutableLiveData<String> getNoNetworkMutableLiveData(){
        return repository.getPurchaseAirtimeNetworkFailure();
    }

    public MutableLiveData<XtendaPurchaseAirtime200Response> getPurchaseAirtimeResponse(){
        return repository.getResponseMutableLiveData();
    }

}
