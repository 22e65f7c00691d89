/*
 * Asks the web service for one page of electricity transaction history and enqueues the call
 * asynchronously, so the result arrives only through the given Retrofit callback.
 */
package com.IxleVan.basemodules.vps.electricty.transaction.mvvm;

import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.vps.electricty.transaction.model.ElectricityTransactionResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class ElectricityTransactionRepository {

    private final WebService api;

    public ElectricityTransactionRepository(WebService api) {
        this.api = api;
    }

    public void fetchTransactions(int page, Callback<ElectricityTransactionResponse> callback) {
        Call<ElectricityTransactionResponse> result = api.fetchElectricityTransactionHistory(page);
        result.enqueue(callback);
    }

}
