/*
 * Supplies ViewModelProvider with transaction view models built around the given API service, and
 * throws IllegalArgumentException for any class it cannot build.
 */
package com.IxleVan.basemodules.wallet.Base.transaction.mvvm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.basemodules.retrofit.KotlinApiService;

/**
 * Every view model it builds shares the one KotlinApiService given here.
 */
public class QWalletTransactionViewModelFactory implements ViewModelProvider.Factory {

    private final KotlinApiService api;


    public QWalletTransactionViewModelFactory(KotlinApiService api) {
        this.api = api;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also matches supertypes, so asking for ViewModel itself returns this
        // view model.
        if (modelClass.isAssignableFrom(QWalletTransactionViewModel.class)) {
            return (T) new QWalletTransactionViewModel(api);
        }
        throw new IllegalArgumentException("View Model Not Found");
    }
}
