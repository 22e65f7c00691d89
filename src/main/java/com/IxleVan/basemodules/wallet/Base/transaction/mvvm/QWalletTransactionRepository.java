package com.IxleVan.basemodules.wallet.Base.transaction.mvvm;

import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.wallet.Base.transaction.model.QWalletTransactionResponse;

import retrofit2.Callback;

/**
 * Starts the web service request for one page of transaction history, enqueueing it so the given
 * Retrofit callback later gets the response or the failure.
 */
public class QWalletTransactionRepository {

    private final WebService api;

    public QWalletTransactionRepository(WebService api) {
        this.api = api;

    }


    //-------------get transactions----------------------

    public void fetchTransactions(int pageKey, Callback<QWalletTransactionResponse> callback) {
        api.fetchQWalletTransactionHistory(pageKey).enqueue(callback);
    }
}
