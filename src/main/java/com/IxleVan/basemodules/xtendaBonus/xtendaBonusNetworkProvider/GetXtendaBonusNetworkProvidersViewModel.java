/*
 * Thin ViewModel that owns one network-provider repository and forwards fetches, resets and holder
 * lookups to it unchanged. Because the repository replaces its holders on every fetch, the screen
 * should read the getters again after calling fetchListOfNetworkProviders.
 */
package com.IxleVan.basemodules.xtendaBonus.xtendaBonusNetworkProvider;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.xtendaBonus.model.XtendaPerformanceResponse;

public class GetXtendaBonusNetworkProvidersViewModel extends ViewModel {

    private GetXtendaBonusNetworkProvidersRepository repository;

    public GetXtendaBonusNetworkProvidersViewModel(Activity activity) {
        // The repository, and with it the authenticated web service, is created once with this
        // ViewModel.
        repository = new GetXtendaBonusNetworkProvidersRepository(activity);
    }


    public void clearDown() {
        this.repository.clearDown();
    }

    public void fetchListOfNetworkProviders(int offerValue) {
        repository.fetchListOfNetworkProviders(offerValue);
    }

    public MutableLiveData<String> getErrorLiveDataForNetworkProviders() {
        return repository.getErrorMutableLiveData();
    }


    public MutableLiveData<String> getNetworkFailureForNetworkProviders() {
        return repository.getNetworkFailureMutableLiveData();
    }


    public MutableLiveData<XtendaPerformanceResponse> getListOfNetworkProviders() {
        return repository.getProvidersListMutableLiveData();
    }


}
