/*
 * Creates LocalAirtimePurchaseViewModel with an activity, which the default factory cannot pass.
 * create ignores the requested class and always returns that view model.
 */
package com.IxleVan.basemodules.Airtime.localairtime;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class LocalAirtimePurchaseViewModelFactory implements ViewModelProvider.Factory {
    private Activity activity;

    public LocalAirtimePurchaseViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new LocalAirtimePurchaseViewModel(activity);
    }
}
