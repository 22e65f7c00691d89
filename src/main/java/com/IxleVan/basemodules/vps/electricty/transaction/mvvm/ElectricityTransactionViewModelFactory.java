/*
 * Supplies the transaction view model with its web service, since ViewModelProvider cannot call a
 * one-argument constructor itself.
 */
package com.IxleVan.basemodules.vps.electricty.transaction.mvvm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.basemodules.retrofit.WebService;

public class ElectricityTransactionViewModelFactory implements ViewModelProvider.Factory {

    private final WebService api;

    public ElectricityTransactionViewModelFactory(WebService api) {
        this.api = api;
    }

    @androidx.annotation.NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@androidx.annotation.NonNull Class<T> modelClass) {
        // Any class that is not assignable from the transaction view model is rejected with an
        // exception instead of returning null.
        if (modelClass.isAssignableFrom(ElectricityTransactionViewModel.class)) {
            return (T) new ElectricityTransactionViewModel(api);
        }
        throw new IllegalArgumentException("View Model Not Found");
    }
}
