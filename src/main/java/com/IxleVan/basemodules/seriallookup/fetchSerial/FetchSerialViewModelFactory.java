/*
 * Lets a ViewModelProvider build FetchSerialViewModel, which has no no-arg constructor, by passing
 * it the stored activity.
 */
package com.IxleVan.basemodules.seriallookup.fetchSerial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class FetchSerialViewModelFactory implements ViewModelProvider.Factory {

    private Activity activity;

    public FetchSerialViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not consulted; each call returns a new FetchSerialViewModel cast to T.
        return (T) new FetchSerialViewModel(activity);
    }
}
