package com.IxleVan.basemodules.wallet.Base.transaction.mvvm;

import androidx.lifecycle.s0_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.v0_2;

import b1.a_2;

import com.IxleVan.basemodules.retrofit.WebService;

/**
 * Every view model it builds shares the one WebService given here.
 */
public class QWalletTransactionViewModelFactory implements u0_2.b_2 {

    private final WebService api;


    public QWalletTransactionViewModelFactory(WebService api) {
        this.api = api;
    }

    @Override
    public s0_2 create(Class modelClass, a_2 extras) {
        return v0_2.a(this, modelClass, extras);
    }

    @Override
    public <T extends s0_2> T create(Class<T> modelClass) {
        // Accepts QWalletTransactionViewModel or any supertype of it. Any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(QWalletTransactionViewModel.class)) {
            return (T) new QWalletTransactionViewModel(api);
        }
        throw new IllegalArgumentException("View Model Not Found");
    }
}
