/*
 * Sends the active-networks request through the authenticated web service and reports its outcome
 * on one of three LiveData holders: the parsed body on success, an error message for any other
 * status, and fixed text when the call itself fails. Nothing is posted until getActiveNetworks
 * runs. Results arrive on Retrofit's callback and are sent with postValue, so observers receive
 * them on the main thread.
 */
package com.IxleVan.basemodules.xtendaBonus.activenetworks;

import logging.AppLogger;

import logging.BarcodeLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaActiveNetworkResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetXtendaActiveNetworksRepository {

    private MutableLiveData<XtendaActiveNetworkResponse> activeNetworksLiveData = new MutableLiveData<>();
    private MutableLiveData<String> activeNetworkErrorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> networkFailure = new MutableLiveData<>();

    private WebService apiRequest;

    public GetXtendaActiveNetworksRepository(Activity activity) {
        this.apiRequest = ApiGateway.getAuthenticationWebService(activity);
    }

    public void getActiveNetworks() {
        // enqueue returns at once, and only one of the two callbacks below runs later.
        apiRequest.getListOfActiveNetworks().enqueue(new Callback<XtendaActiveNetworkResponse>() {
            @Override
            public void onResponse(Call<XtendaActiveNetworkResponse> call, Response<XtendaActiveNetworkResponse> response) {

                // Only status 200 counts as success, so other 2xx codes such as 204 take the error
                // path.
                if (response.code() == 200) {

                    response.body().toString();

                    activeNetworksLiveData.postValue(response.body());
                } else {
                    getErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<XtendaActiveNetworkResponse> call, Throwable t) {
                networkFailure.postValue("No network");
            }
        });

    }

    private void getErrorMessage(Response<XtendaActiveNetworkResponse> response) {
        try {

            // Without an error body, the HTTP reason phrase is posted instead.
            if (response.errorBody() == null) {
                activeNetworkErrorLiveData.postValue(response.message());
                return;
            }
            // Expects a JSON body with an errorMessage field; a body that is not JSON or lacks
            // that field throws JSONException and falls back to the reason phrase.
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            activeNetworkErrorLiveData.postValue(jObjError.getString("errorMessage"));
            AppLogger.d("XtendaBonusRepo ", "Error " + jObjError.getString("errorMessage"));
        } catch (JSONException | IOException e) {
            BarcodeLogger.logException(e, "", "Exception ");
            activeNetworkErrorLiveData.postValue(response.message());
        }
    }

    public MutableLiveData<XtendaActiveNetworkResponse> getActiveNetworksLiveData() {
        return activeNetworksLiveData;
    }

    /**
     * Replaces the holders rather than clearing them, so new observers don't receive earlier
     * values; anything still observing the old holders gets no further updates.
     */
    public void clearDown() {
        activeNetworksLiveData = new MutableLiveData<>();
        activeNetworkErrorLiveData = new MutableLiveData<>();
        networkFailure = new MutableLiveData<>();
    }

    public MutableLiveData<String> getActiveNetworkErrorLiveData() {
        return activeNetworkErrorLiveData;
    }

    public MutableLiveData<String> getNetworkFailure() {
        return networkFailure;
    }
}
