/*
 * ViewModel that wraps a GetVoucherRepository built from the given Activity and passes fetch
 * calls, LiveData lookups and clearDown straight through. Each fetchVoucherValues enqueues a
 * request whose result reaches the getListOfVouchers LiveData or one of the two error LiveData.
 * After clearDown those getters return new instances, so observers have to subscribe again.
 */
package com.IxleVan.basemodules.qvoucher.getVoucherValues;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.qvoucher.models.QVouchersInner;

import java.util.List;

public class GetVoucherViewModel extends ViewModel {

    private final GetVoucherRepository getVoucherRepository;

    public GetVoucherViewModel(Activity activity){
       this. getVoucherRepository = new GetVoucherRepository(activity);
    }

    public void fetchVoucherValues(String accountIdentifier){getVoucherRepository.fetchVoucherList(accountIdentifier);}

    public MutableLiveData<List<QVouchersInner>> getListOfVouchers(){return getVoucherRepository.getVoucherListLiveData();}

    public MutableLiveData<String> getFetchVoucherError(){return getVoucherRepository.getErrorLiveData();}

    public MutableLiveData<String> getFetchVoucherNetworkError(){return getVoucherRepository.getNetworkErrorLiveData(); }

    public void clearDown(){
        getVoucherRepository.clearDown();
    }
}
