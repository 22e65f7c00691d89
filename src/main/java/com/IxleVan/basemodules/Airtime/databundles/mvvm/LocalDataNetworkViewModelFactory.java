/*
 * Supplies LocalDataNetworkViewModel with the Activity it needs, which ViewModelProvider's default
 * no-argument creation cannot provide.
 */
package com.IxleVan.basemodules.Airtime.databundles.mvvm;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class LocalDataNetworkViewModelFactory implements ViewModelProvider.Factory {

    private Activity activity;

    public LocalDataNetworkViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * modelClass is not checked; the factory always returns a new LocalDataNetworkViewModel.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new LocalDataNetworkViewModel(activity);
    }
}
