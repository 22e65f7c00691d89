/*
 * Lets ViewModelProvider build RedeemVoucherHistoryViewModel, whose constructor needs an Activity
 * that the default factory cannot supply.
 */
package com.IxleVan.basemodules.helloFoundation.transactions;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class RedeemVoucherHistoryViewModelFactory implements ViewModelProvider.Factory {

    private Activity activity;

    public RedeemVoucherHistoryViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // modelClass is ignored and the cast is unchecked, so this factory must only be asked for
        // RedeemVoucherHistoryViewModel or a supertype of it.
        RedeemVoucherHistoryViewModel redeemVoucherHistoryViewModel = new RedeemVoucherHistoryViewModel(activity);
        return (T) redeemVoucherHistoryViewModel;
    }

}
