/*
 * Supplies the activity to GetRewardViewModel, which has no no-argument constructor. create
 * ignores modelClass and always builds a GetRewardViewModel, so the cast holds only when that
 * class is requested.
 */
package com.IxleVan.basemodules.qrscanner.getReward;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class GetRewardViewModelFactory implements ViewModelProvider.Factory {

    private Activity activity;

    public GetRewardViewModelFactory(Activity act) {
        activity = act;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) new GetRewardViewModel(activity);
    }
}
