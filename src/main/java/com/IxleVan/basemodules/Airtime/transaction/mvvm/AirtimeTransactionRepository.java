/*
 * Starts an asynchronous fetchAirtimeTransactionHistory call for one page number and hands the
 * result to the caller's Retrofit callback. It returns at once and keeps no state.
 */
package com.IxleVan.basemodules.Airtime.transaction.mvvm;

import com.IxleVan.basemodules.Airtime.transaction.model.AirtimeTransactionResponse;
import com.IxleVan.basemodules.retrofit.WebService;

import retrofit2.Callback;

public class AirtimeTransactionRepository {
    private final WebService api;

    public AirtimeTransactionRepository(WebService api) {
        this.api = api;
    }

    public void fetchTransactions(int pageNumber, Callback<AirtimeTransactionResponse> callback) {
        api.fetchAirtimeTransactionHistory(pageNumber).enqueue(callback);
    }
}
