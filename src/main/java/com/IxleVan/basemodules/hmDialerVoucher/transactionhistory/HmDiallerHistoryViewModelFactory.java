/*
 * Supplies HmDiallerHistoryViewModel to ViewModelProvider, passing along the Activity its
 * constructor needs.
 */
package com.IxleVan.basemodules.hmDialerVoucher.transactionhistory;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class HmDiallerHistoryViewModelFactory implements ViewModelProvider.Factory {
    private Activity activity;

    public HmDiallerHistoryViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored, so the cast only holds when the provider asked for
        // HmDiallerHistoryViewModel or a supertype.
        return (T) new HmDiallerHistoryViewModel(activity);
    }
}
