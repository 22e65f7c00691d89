/*
 * Exposes the active-network lookup to a screen: fetchListOfActiveNetworks starts the request in
 * the repository built from the given Activity, and the three getters hand out that repository's
 * LiveData for a successful response, a server error message and a connection failure.
 */
package com.IxleVan.basemodules.xtendaBonus.activenetworks;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.xtendaBonus.model.XtendaActiveNetworkResponse;

public class GetXtendaActiveNetworkViewModel extends ViewModel {
    private GetXtendaActiveNetworksRepository repository;

    public GetXtendaActiveNetworkViewModel(Activity activity) {
        repository = new GetXtendaActiveNetworksRepository(activity);
    }

    public void fetchListOfActiveNetworks() {
        repository.getActiveNetworks();
    }

    public MutableLiveData<XtendaActiveNetworkResponse> getActiveNetworksLiveData() {
        return repository.getActiveNetworksLiveData();
    }

    public MutableLiveData<String> getActiveNetworkErrorLiveData() {
        return repository.getActiveNetworkErrorLiveData();
    }

    public MutableLiveData<String> getNetworkFailure() {
        return repository.getNetworkFailure();
    }

    /**
     * Callers must fetch the LiveData again after this, since the repository replaces each holder
     * with a new one.
     */
    public void clearDown() {
        repository.clearDown();
    }

}
