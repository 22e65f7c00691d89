/*
 * Wraps the authenticated web service for transaction history: one call fetches the first page and
 * one fetches any page named by a URL, and both are enqueued asynchronously with the caller's
 * callback.
 */
package com.IxleVan.basemodules.xtendaBonus.xtendaBonusTransactionHistory;

import android.content.Context;

import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaTransactionHistoryResponse;

import retrofit2.Callback;

public class GetXtendaBonusTransactionHistoryRepository {
    private WebService apiRequest;

    public GetXtendaBonusTransactionHistoryRepository(Context context) {

        apiRequest = ApiGateway.getAuthenticationWebService(context);
    }


    public void getTransactionHistoryList(Callback<XtendaTransactionHistoryResponse> callback) {
        apiRequest.getXtendaTransactionHistoryList().enqueue(callback);
    }

    /**
     * paginationUrl is a previous or next URL taken from an earlier response and reaches the
     * service unchanged.
     */
    public void getPaginatedTransactionHistoryList(String paginationUrl, Callback<XtendaTransactionHistoryResponse> callback) {
        apiRequest.getPaginatedTransactionHistoryList(paginationUrl).enqueue(callback);
    }
}
