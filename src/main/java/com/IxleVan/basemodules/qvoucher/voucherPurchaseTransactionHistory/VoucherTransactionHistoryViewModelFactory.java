/*
 * Lets a ViewModelProvider build the history view model with an activity argument, which the
 * default factory cannot supply.
 */
package com.IxleVan.basemodules.qvoucher.voucherPurchaseTransactionHistory;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class VoucherTransactionHistoryViewModelFactory implements ViewModelProvider.Factory {
    private Activity activity;

    public VoucherTransactionHistoryViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not checked: whatever class is requested, this view model is returned
        // through an unchecked cast.
        return (T) new VoucherTransactionHistoryViewModel(activity);
    }
}
