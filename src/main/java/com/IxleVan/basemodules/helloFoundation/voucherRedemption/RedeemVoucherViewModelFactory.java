/*
 * Gives ViewModelProvider a RedeemVoucherViewModel built around the Activity held here.
 */
package com.IxleVan.basemodules.helloFoundation.voucherRedemption;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class RedeemVoucherViewModelFactory implements ViewModelProvider.Factory {


    private Activity activity;

    public RedeemVoucherViewModelFactory(Activity activity) {
        this.activity = activity;
    }


    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new RedeemVoucherViewModel(
                this.activity);
    }
}
