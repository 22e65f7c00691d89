/*
 * Lets ViewModelProvider build an OtherEarningsViewModel, which needs an Activity in its
 * constructor, by supplying the Activity stored here.
 */
package com.IxleVan.basemodules.performances.otherEarnings;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class OtherEarningsViewModelFactory implements ViewModelProvider.Factory {
    private Activity activity;

    public OtherEarningsViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not checked; every request yields an OtherEarningsViewModel cast to T.
        return (T) new OtherEarningsViewModel(activity);
    }
}
