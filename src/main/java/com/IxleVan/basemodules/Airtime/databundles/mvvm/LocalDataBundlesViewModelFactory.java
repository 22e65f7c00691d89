/*
 * Builds LocalDataBundlesViewModel with an Activity argument, which ViewModelProvider's default
 * creation cannot pass to a constructor.
 */
package com.IxleVan.basemodules.Airtime.databundles.mvvm;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class LocalDataBundlesViewModelFactory implements ViewModelProvider.Factory {
    private final Activity activity;

    public LocalDataBundlesViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ignores modelClass and always builds LocalDataBundlesViewModel, so this factory must only be
     * used to request that class.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new LocalDataBundlesViewModel(activity);
    }

}
