/*
 * Builds a PurchaseHmDialerViewModel for ViewModelProvider, handing it the Activity stored at
 * construction; whatever class is requested, that view model is returned cast to T.
 */
package com.IxleVan.basemodules.hmDialerVoucher.purchasehmdialer;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class PurchaseHmDialerModelFactory implements ViewModelProvider.Factory {

    private Activity activity;

    public PurchaseHmDialerModelFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new PurchaseHmDialerViewModel(activity);
    }
}
