/*
 * Starts the transaction-history request for one page and passes the asynchronous result to the
 * caller's Retrofit callback.
 */
package com.IxleVan.basemodules.hp.settleTransaction.transaction.mvvm;

import com.IxleVan.basemodules.hp.settleTransaction.transaction.model.HpTransactionResponse;
import com.IxleVan.basemodules.retrofit.WebService;

import retrofit2.Callback;

public class HpTransactionRepository {

	private final WebService api;

	public HpTransactionRepository(WebService api) {
		this.api = api;
	}

	public void fetchTransaction(int page, Callback<HpTransactionResponse> callback) {
		api.fetchHpTransactionHistory(page).enqueue(callback);
	}
}
