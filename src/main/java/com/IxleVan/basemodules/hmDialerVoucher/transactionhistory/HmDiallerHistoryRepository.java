/*
 * Thin wrapper over the authenticated web service that enqueues history calls and hands replies
 * straight to the caller's Retrofit callback without inspecting them. fetchHMDiallerTransactions
 * requests the first page; getPaginatedHMDiallerTransactions requests the page named by pageNum,
 * which the data source fills with a page URL taken from an earlier reply.
 */
package com.IxleVan.basemodules.hmDialerVoucher.transactionhistory;

import android.content.Context;

import com.IxleVan.basemodules.hmDialerVoucher.model.HmDiallerHistoryResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import retrofit2.Call;
import retrofit2.Callback;

public class HmDiallerHistoryRepository {

    private WebService apiRequest;

    public HmDiallerHistoryRepository(Context context) {
        apiRequest = ApiGateway.getAuthenticationWebService(context);
    }

    public void fetchHMDiallerTransactions(Callback<HmDiallerHistoryResponse>  callback) {

        Call<HmDiallerHistoryResponse> publicTeams = apiRequest.getHmDiallerTransactionHistoryList();
        publicTeams.enqueue(callback);

    }

    public void getPaginatedHMDiallerTransactions(String pageNum, Callback<HmDiallerHistoryResponse> callback) {
        Call<HmDiallerHistoryResponse> publicTeams = apiRequest.getPaginatedHmDiallerHistoryList(pageNum);
        publicTeams.enqueue(callback);
    }
}
