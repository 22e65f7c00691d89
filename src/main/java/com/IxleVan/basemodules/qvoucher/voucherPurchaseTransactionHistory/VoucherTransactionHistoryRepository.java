/*
 * Wraps the authenticated web service from the API gateway and starts the two history requests
 * asynchronously. One request is for the first page and the other is for a page chosen by a key
 * string.
 */
package com.IxleVan.basemodules.qvoucher.voucherPurchaseTransactionHistory;

import android.app.Activity;

import com.IxleVan.basemodules.qvoucher.models.QVoucherHistoryResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import retrofit2.Call;
import retrofit2.Callback;

public class VoucherTransactionHistoryRepository {
    private WebService apiRequest;

    public VoucherTransactionHistoryRepository(Activity activity) {
        this.apiRequest = ApiGateway.getAuthenticationWebService(activity);
    }
    /**
     * Both methods return as soon as the call is enqueued. Results arrive only through the given
     * callback, so callers get nothing back directly.
     */
    public void getVoucherTransactionHistoryList(Callback<QVoucherHistoryResponse> callback){
        Call<QVoucherHistoryResponse> call = apiRequest.getQVoucherTransactionHistoryList();
        call.enqueue(callback);
    }

    public void getPaginatedVoucherTransactionHistoryList(String pageNumber, Callback<QVoucherHistoryResponse> callback){
        Call<QVoucherHistoryResponse> call = apiRequest.getPaginatedQVoucherTransactionHistory(pageNumber);
        call.enqueue(callback);
    }
}
