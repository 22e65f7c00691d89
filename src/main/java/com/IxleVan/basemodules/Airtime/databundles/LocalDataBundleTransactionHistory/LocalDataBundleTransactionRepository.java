/*
 * Wraps the authenticated web service so the data source can start the first-page and paginated
 * history requests asynchronously. Each result goes to the Retrofit callback passed in.
 */
package com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleTransactionHistory;

import android.app.Activity;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataBundleTransactionResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import retrofit2.Callback;

public class LocalDataBundleTransactionRepository {
    private final WebService apiGateway;

    public LocalDataBundleTransactionRepository(Activity mActivity) {
        apiGateway = ApiGateway.getAuthenticationWebService(mActivity);
    }

    public void getLocalDataBundleTransactionHistoryList(Callback<LocalDataBundleTransactionResponse> callback) {
        apiGateway.getLocalDataBundleTransactionHistoryList().enqueue(callback);
    }

    /**
     * page is the key supplied by the data source, a prev or next page URL taken from an earlier
     * response.
     */
    public void getPaginatedLocalDataBundleTransactionHistoryList(String page, Callback<LocalDataBundleTransactionResponse> callback) {
        apiGateway.getPaginatedLocalDataBundleTransactionHistoryList(page).enqueue(callback);
    }

}
