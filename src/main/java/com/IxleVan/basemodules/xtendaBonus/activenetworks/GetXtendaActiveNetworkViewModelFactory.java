/*
 * Builds a GetXtendaActiveNetworkViewModel from the stored Activity for a ViewModelProvider; every
 * requested class gets that same view model type through an unchecked cast to T.
 */
package com.IxleVan.basemodules.xtendaBonus.activenetworks;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class GetXtendaActiveNetworkViewModelFactory implements ViewModelProvider.Factory {
    private Activity activity;

    public GetXtendaActiveNetworkViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new GetXtendaActiveNetworkViewModel(activity);
    }
}
