/*
 * Gives ViewModelProvider a GetXtendaBonusNetworkProvidersViewModel built from the stored
 * Activity; create returns that one type whatever class is requested, cast to T.
 */
package com.IxleVan.basemodules.xtendaBonus.xtendaBonusNetworkProvider;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class GetXtendaBonusNetworkProviderViewModelFactory implements ViewModelProvider.Factory {

    private Activity activity;

    public GetXtendaBonusNetworkProviderViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new GetXtendaBonusNetworkProvidersViewModel(activity);
    }
}
