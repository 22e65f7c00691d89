package com.IxleVan.basemodules.qvoucher.voucherPurchase;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.qvoucher.models.QVoucherPurchaseRequest;
import com.IxleVan.basemodules.qvoucher.models.QVoucherPurchaseResponse;

/**
 * Passes everything through to one VoucherPurchaseRepository built from the given activity.
 */
public class VoucherPurchaseViewModel extends ViewModel {

    private final VoucherPurchaseRepository repository;

    public VoucherPurchaseViewModel(Activity activity) {
        repository = new VoucherPurchaseRepository(activity);
    }

    /**
     * Swaps in new LiveData holders, so observe the getters again afterwards.
     */
    public void clearDown() {
        repository.clearDown();
    }

    public void performVoucherPurchase(QVoucherPurchaseRequest request) {
        repository.purchaseVoucher(request);
    }

    public MutableLiveData<QVoucherPurchaseResponse> getVoucherPurchaseResponse() {
        return repository.getPurchaseLiveData();
    }

    public MutableLiveData<String> getVoucherPurchaseError() {
        return repository.getErrorLiveData();
    }

    public MutableLiveData<String> getVoucherPurchaseNetworkError() {
        return repository.getNetworkFailureLiveData();
    }
}
