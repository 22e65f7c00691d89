/*
 * ViewModel that owns one GetRetailersRepository built from the given Activity and forwards fetch,
 * LiveData access and clearDown to it unchanged. Because clearDown replaces the repository's
 * LiveData, the getters return new instances afterwards, so screens must observe again after
 * calling it. GetRetailersViewModelFactory supplies the Activity.
 */
package com.IxleVan.basemodules.qvoucher.getVoucherRetailers;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.qvoucher.models.QVoucherRetailersResponse;

import java.util.List;

public class GetRetailersViewModel extends ViewModel {

    private GetRetailersRepository retailerRepository;

    public GetRetailersViewModel(Activity activity) {
        this.retailerRepository = new GetRetailersRepository(activity);
    }

    public void fetchPurchaseRetailers() {
        retailerRepository.fetchPurchaseRetailers();
    }

    public MutableLiveData<List<QVoucherRetailersResponse>> getRetailersLiveData() {
        return retailerRepository.getRetailersMutableLiveData();
    }

    public MutableLiveData<String> getFetchRetailersErrorLiveData() {
        return retailerRepository.getRetailersErrorLiveData();
    }

    public MutableLiveData<String> getFetchRetailersNetworkErrorLiveData() {
        return retailerRepository.getRetailersNetworkErrorLiveData();
    }

    public void clearDown() {
        retailerRepository.clearDown();
    }
}
