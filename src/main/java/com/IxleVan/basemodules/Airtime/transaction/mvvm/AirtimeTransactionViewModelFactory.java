/*
 * Lets ViewModelProvider build AirtimeTransactionViewModel with a WebService argument, which a
 * no-argument factory cannot supply.
 */
package com.IxleVan.basemodules.Airtime.transaction.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.basemodules.retrofit.WebService;

public class AirtimeTransactionViewModelFactory implements ViewModelProvider.Factory {
    private final WebService api;

    public AirtimeTransactionViewModelFactory(WebService api) {
        this.api = api;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype such as ViewModel itself; any other class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(AirtimeTransactionViewModel.class)) {
            return (T) new AirtimeTransactionViewModel(api);
        }
        throw new IllegalArgumentException("View Model Not Found");
    }
}
