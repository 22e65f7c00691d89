/*
 * Builds a ResendPinViewModel for ViewModelProvider with the stored Activity, returning it cast to
 * T whatever class is requested.
 */
package com.IxleVan.basemodules.hmDialerVoucher.resendpin;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ResendPinViewModelFactory implements ViewModelProvider.Factory {

    private Activity activity;

    public ResendPinViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new ResendPinViewModel(activity);
    }
}
