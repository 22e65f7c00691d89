/*
 * Wraps the authenticated WebService from ApiGateway and starts its Retrofit calls with enqueue.
 * Results arrive asynchronously through the caller's callback.
 */
package com.IxleVan.basemodules.xtendaBonus.qualifyingsims;

import android.content.Context;

import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaQualifyingSimsResponse;

import retrofit2.Callback;

public class XtendaQualifiesSimsRepository {

    private WebService apiServices;

    public XtendaQualifiesSimsRepository(Context context) {
        apiServices = ApiGateway.getAuthenticationWebService(context);
    }

    /**
     * Takes the full page URL from an earlier response rather than building the request from
     * parameters.
     */
    public void fetchPaginatedQualifiesSims(String url, Callback<XtendaQualifyingSimsResponse> callback) {
        apiServices.fetchPaginatedQualifiesSims(url).enqueue(callback);
    }

    /**
     * Fetches the first page for the given type string.
     */
    public void getQualifiesSims(String type, Callback<XtendaQualifyingSimsResponse> callback) {
        apiServices.getQualifiesSims(type).enqueue(callback);
    }

}
