/*
 * Thin ViewModel that owns one repository and forwards each call to it, exposing the repository's
 * holders through typed getters. Because the repository swaps its holders on every redemption,
 * observers should read these getters after calling redeemCustomerVoucher.
 */
package com.IxleVan.basemodules.helloFoundation.voucherRedemption;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.helloFoundation.model.RedeemVoucherRequest;
import com.IxleVan.basemodules.helloFoundation.model.RedeemVoucherResponse;

public class RedeemVoucherViewModel extends ViewModel {
    private final RedeemVoucherRepository redeemVoucherRepository;

    /**
     * Takes an Activity, so it has no no-argument constructor and must be built through
     * RedeemVoucherViewModelFactory.
     */
    public RedeemVoucherViewModel(Activity activity) {
        this.redeemVoucherRepository = new RedeemVoucherRepository(activity);
    }

    public void clearDown() {
        this.redeemVoucherRepository.clearDown();
    }

    /**
     * Unchecked conversion of the repository's raw holder to a String holder.
     */
    public MutableLiveData<String> getVoucherRedemptionErrorLiveData() {
        return this.redeemVoucherRepository.getVoucherRedemptionErrorLiveData();
    }

    public MutableLiveData<RedeemVoucherResponse> getVoucherRedemptionMutableLiveData() {
        return this.redeemVoucherRepository.getVoucherRedemptionLiveData();
    }

    public MutableLiveData<String> getVoucherRedemptionNetworkFailureLiveData() {
        return this.redeemVoucherRepository.getVoucherRedemptionNetworkFailureLiveData();
    }

    /**
     * Call the repository to redeem customer voucher
     */
    public void redeemCustomerVoucher(RedeemVoucherRequest redeemVoucherRequest) {
        this.redeemVoucherRepository.redeemCustomerVoucher(redeemVoucherRequest);
    }
}
