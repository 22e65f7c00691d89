/*
 * Wraps the authenticated web service built from a context and starts the two history requests
 * asynchronously. Both methods return at once, and the result arrives later through the Retrofit
 * callback that the data source supplies.
 */
package com.IxleVan.basemodules.helloFoundation.transactions;

import android.content.Context;

import com.IxleVan.basemodules.helloFoundation.model.RedeemVoucherHistory200Response;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import retrofit2.Callback;

public class RedeemVoucherHistoryRepository {

    private WebService apiRequest;

    public RedeemVoucherHistoryRepository(Context context) {
        apiRequest = ApiGateway.getAuthenticationWebService(context);
    }

    /**
     * pageUrl is passed through untouched, as the page URL that the earlier reply supplied.
     */
    public void getPaginatedRedeemedVoucherList(String pageUrl, Callback<RedeemVoucherHistory200Response> callback) {
        apiRequest.getPaginatedListOfRedeemedVouchers(pageUrl).enqueue(callback);
    }

    public void fetchListOfRedeemedVouchers(Callback<RedeemVoucherHistory200Response> callback) {
        apiRequest.fetchListOfRedeemedVouchers().enqueue(callback);
    }

}
