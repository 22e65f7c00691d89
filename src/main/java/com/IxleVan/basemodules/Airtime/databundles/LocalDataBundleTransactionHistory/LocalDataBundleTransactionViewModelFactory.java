/*
 * Lets ViewModelProvider build LocalDataBundleTransactionViewModel with an Activity, which the
 * default factory cannot pass.
 */
package com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleTransactionHistory;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class LocalDataBundleTransactionViewModelFactory implements ViewModelProvider.Factory {

    private final Activity activity;

    public LocalDataBundleTransactionViewModelFactory(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not checked, so every request gets this ViewModel. Asking for another
        // class fails with ClassCastException at the caller.
        LocalDataBundleTransactionViewModel localDataBundleTransactionViewModel =
                new LocalDataBundleTransactionViewModel(activity);
        return (T) localDataBundleTransactionViewModel;
    }
}
