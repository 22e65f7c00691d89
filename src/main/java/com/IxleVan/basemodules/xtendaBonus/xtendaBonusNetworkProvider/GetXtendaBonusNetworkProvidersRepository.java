/*
 * Fetches the network-provider list for an offer value through the authenticated web service and
 * reports the outcome on one of three LiveData holders: the parsed response, an error message, or
 * a network-failure text. fetchListOfNetworkProviders first swaps in fresh holders through
 * clearDown, then enqueues the call, and the Retrofit callback posts into whichever holders the
 * fields point to when it runs. Observers should therefore read the holders through the getters
 * after each fetch, since holders taken earlier receive nothing more.
 */
package com.IxleVan.basemodules.xtendaBonus.xtendaBonusNetworkProvider;

import logging.AppLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaPerformanceResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetXtendaBonusNetworkProvidersRepository {

    /**
     * Declared without a type argument; a response body is the only value posted to it, and
     * getProvidersListMutableLiveData hands it out as MutableLiveData<XtendaPerformanceResponse>.
     */
    private MutableLiveData networkProvidersLiveData = new MutableLiveData<>();
    private MutableLiveData<String> networkProvidersErrorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> networkProvidersNetworkFailure = new MutableLiveData<>();
    private WebService apiRequest;


    public GetXtendaBonusNetworkProvidersRepository(Activity activity) {
        // The web service comes from ApiGateway using this Activity and is reused for every fetch
        // made through this repository.
        apiRequest = ApiGateway.getAuthenticationWebService(activity);
    }

    /**
     * Posts the server's errorMessage field to the error holder; if the error body cannot be read,
     * is not JSON, or has no errorMessage, the catch posts the HTTP reason phrase instead.
     */
    private void getErrorMessage(Response<XtendaPerformanceResponse> response) {
        try {
            JSONObject jObjError = new JSONObject(response.errorBody() != null ? response.errorBody().string() : "");
            this.networkProvidersErrorLiveData.postValue(jObjError.getString("errorMessage"));
            AppLogger.debug("XtendaBonusRepo ", "Error " + jObjError.getString("errorMessage"));

        } catch (JSONException | IOException e) {
            //catch the error and set errorLiveData
            AppLogger.debug("Exception ", e.getMessage());
            this.networkProvidersErrorLiveData.postValue(response.message());
        }

    }

    /**
     * Replaces the holders instead of clearing their values, so anyone still observing the old
     * instances sees no further updates.
     */
    public void clearDown() {
        this.networkProvidersLiveData = new MutableLiveData<>();
        this.networkProvidersErrorLiveData = new MutableLiveData<>();
        this.networkProvidersNetworkFailure = new MutableLiveData<>();
    }

    public void fetchListOfNetworkProviders(int offerValue) {
        // Must come before enqueue so that the callback posts into the new holders and not into
        // ones from an earlier fetch.
        clearDown();
        apiRequest.getListOfXtendaNetworkProviders(String.valueOf(offerValue)).enqueue(new Callback<XtendaPerformanceResponse>() {
            @Override
            public void onResponse(Call<XtendaPerformanceResponse> call, Response<XtendaPerformanceResponse> response) {
                response.code();
                // Success needs status 200 and a body; a 200 with no body and every other status
                // both go to getErrorMessage.
                if (response.code() == 200) {
                    response.toString();
                    if (response.body() != null) {
                        networkProvidersLiveData.postValue(response.body());
                    } else {
                        //error
                        getErrorMessage(response);
                    }

                } else {
                    response.toString();
                    getErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<XtendaPerformanceResponse> call, Throwable t) {
                // Runs when no HTTP response arrives at all; a fixed text is posted and the
                // Throwable is not passed on.
                networkProvidersNetworkFailure.postValue("No network");
            }
        });
    }

    public MutableLiveData<String> getErrorMutableLiveData() {
        return this.networkProvidersErrorLiveData;
    }

    public MutableLiveData<String> getNetworkFailureMutableLiveData() {
        return this.networkProvidersNetworkFailure;
    }


    /**
     * Returns whatever holder clearDown last installed.
     */
    public MutableLiveData<XtendaPerformanceResponse> getProvidersListMutableLiveData() {
        return this.networkProvidersLiveData;
    }

}
