/*
 * Factory that lets ViewModelProvider build the PIN-length ViewModel, whose constructor takes an
 * Activity and so cannot be built by the default factory.
 */
package com.IxleVan.basemodules.login.pinlength;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class GetPinLengthViewModelFactory implements ViewModelProvider.Factory {

    private Activity activity;

    public GetPinLengthViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * modelClass is ignored, so requesting any other ViewModel class yields a ClassCastException
     * where the result is used.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new GetPinLengthViewModel(activity);
    }
}
