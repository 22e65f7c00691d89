package com.IxleVan.basemodules.qvoucher.voucherPurchase;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class VoucherPurchaseViewModelFactory implements ViewModelProvider.Factory {

    private final Activity activity;

    public VoucherPurchaseViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Always builds a VoucherPurchaseViewModel, so only request that class from this factory.
        return (T) new VoucherPurchaseViewModel(activity);
    }
}
