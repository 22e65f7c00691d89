/*
 * Lets ViewModelProvider build LocalDataPurchaseViewModel, whose constructor needs an Activity.
 */
package com.IxleVan.basemodules.Airtime.databundles.mvvm;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class LocalDataPurchaseViewModelFactory implements ViewModelProvider.Factory {
    private final Activity activity;

    public LocalDataPurchaseViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always creates LocalDataPurchaseViewModel regardless of modelClass, so use this factory only
     * to request that class.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new LocalDataPurchaseViewModel(activity);
    }
}
