/*
 * Exposes the support query flow to the UI by delegating each call to a repository it builds from
 * the activity, so it needs a factory instead of no-argument construction. The LiveData getters
 * return the repository's current instances; after clearDown they must be called again to observe
 * later results.
 */
package com.IxleVan.basemodules.support.submitquery;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.support.model.CustomerSupportQueryRequest;
import com.IxleVan.basemodules.support.model.CustomerSupportQueryResponse;

public class CustomerSupportQueryViewModel extends ViewModel {

    private final CustomerSupportQueryRepository repository;
    public CustomerSupportQueryViewModel( final Activity mActivity ) {
        this.repository = new CustomerSupportQueryRepository( mActivity );
    }


    public void clearDown(){
        repository.clearDown();
    }

    public MutableLiveData<String> getErrorLiveData() {

        return repository.getErrorLiveData();
    }

    public MutableLiveData<String> getNoNetworkLiveData() {

        return repository.getNetworkErrorLiveData();
    }

    public MutableLiveData<CustomerSupportQueryResponse> getSubmitQueryResponse() {
        return repository.getQueryResponseLiveData();
    }



    public void submitQueryDetails(CustomerSupportQueryRequest customerSupportQueryRequest) {
        repository.submitCustomerSupportQuery(customerSupportQueryRequest);
    }


}
