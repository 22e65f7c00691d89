/*
 * Sends an airtime purchase request through the authenticated web service and reports the outcome
 * on three LiveData channels: the parsed body on success, a server error message, or a network
 * failure message. Callers start a purchase, then observe whichever channel receives a value;
 * clearDown swaps in fresh channels between purchases.
 */
package com.IxleVan.basemodules.xtendaBonus.purchaserecharge;

import logging.BarcodeLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaPurchaseAirtime200Response;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaPurchaseAirtimeRequest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class XtendaPurchaseAirtimeRepository {
    private final String classTag = this.getClass().getName();
    private WebService apiRequest;
    private MutableLiveData<XtendaPurchaseAirtime200Response> responseMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> purchaseAirtimeErrorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> purchaseAirtimeNetworkFailure = new MutableLiveData<>();

    public XtendaPurchaseAirtimeRepository(Activity activity) {
        apiRequest = ApiGateway.getAuthenticationWebService(activity);
    }

    /**
     * Replaces all three LiveData objects rather than clearing their values, so observers attached
     * to the old instances stop receiving anything; callers must fetch the new ones through the
     * getters and observe them again.
     */
    public void clearDown() {
        responseMutableLiveData = new MutableLiveData<>();
        purchaseAirtimeErrorLiveData = new MutableLiveData<>();
        purchaseAirtimeNetworkFailure = new MutableLiveData<>();
    }

    public MutableLiveData<String> getPurchaseAirtimeErrorLiveData() {
        return purchaseAirtimeErrorLiveData;
    }

    public MutableLiveData<String> getPurchaseAirtimeNetworkFailure() {
        return purchaseAirtimeNetworkFailure;
    }

    public MutableLiveData<XtendaPurchaseAirtime200Response> getResponseMutableLiveData() {
        return responseMutableLiveData;
    }

    /**
     * Runs asynchronously through enqueue and returns at once; the outcome is posted to one of the
     * three channels with postValue, which works from whichever thread Retrofit calls back on.
     */
    public void purchaseXtendaAirtime(XtendaPurchaseAirtimeRequest xtendaPurchaseAirtimeRequest) {
        Call<XtendaPurchaseAirtime200Response> call = apiRequest.purchaseXtendaAirtime(xtendaPurchaseAirtimeRequest);
        call.enqueue(new Callback<XtendaPurchaseAirtime200Response>() {
            @Override
            public void onResponse(Call<XtendaPurchaseAirtime200Response> call, Response<XtendaPurchaseAirtime200Response> response) {
                // Only HTTP 200 with a non-null body counts as success; a 201, or a 200 with no
                // body, goes down the error path.
                if (response.code() == 200 && response.body() != null) {
                    responseMutableLiveData.postValue(response.body());
                } else {
                    extractErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<XtendaPurchaseAirtime200Response> call, Throwable t) {
                // Every transport failure, including timeouts and response conversion errors, is
                // reported as this same fixed message.
                purchaseAirtimeNetworkFailure.postValue("No network");
            }
        });
    }

    private void extractErrorMessage(Response<XtendaPurchaseAirtime200Response> response) {
        try {
            // Expects the error body to be a JSON object with an errorMessage field; if the body
            // cannot be read, is not JSON, or lacks that key, the catch posts the HTTP reason
            // phrase instead, so the error channel gets a value either way.
            JSONObject jsonObject = new JSONObject(response.errorBody() != null ? response.errorBody().string() : "");
            final String errorMessage = jsonObject.getString("errorMessage");
            purchaseAirtimeErrorLiveData.postValue(jsonObject.getString("errorMessage"));
        } catch (JSONException | IOException e) {
            BarcodeLogger.logError(e, "", classTag);
            purchaseAirtimeErrorLiveData.postValue(response.message());
        }
    }
}
