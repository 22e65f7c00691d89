package com.IxleVan.basemodules.hmDialerVoucher.getHmDialerVoucherList;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.hmDialerVoucher.model.HmdailerpinsresponseInner;

import java.util.List;

/**
 * Passes everything through to one GetVoucherListRepository built from the given activity.
 */
public class GetVoucherListViewModel extends ViewModel {

    private final GetVoucherListRepository repository;

    public GetVoucherListViewModel(Activity activity) {
        repository = new GetVoucherListRepository(activity);
    }

    /**
     * Swaps in new LiveData holders, so observe the getters again afterwards.
     */
    public void clearDown() {
        repository.clearDown();
    }

    public void fetchHmDenominationList() {
        repository.fetchHmDenominationList();
    }

    public MutableLiveData<List<HmdailerpinsresponseInner>> getVoucherList() {
        return repository.getVoucherListLiveData();
    }

    public MutableLiveData<String> getHmDenominationUnavailableAllocatedPinsLiveData() {
        return repository.getUnavailableAllocatedPinsLiveData();
    }

    public MutableLiveData<String> getHmDenominationErrorLiveData() {
        return repository.getErrorLiveData();
    }

    public MutableLiveData<String> getHmDenominationNetworkFailure() {
        return repository.getNetworkFailureLiveData();
    }
}
