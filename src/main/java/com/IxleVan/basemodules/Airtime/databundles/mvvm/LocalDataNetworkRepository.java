/*
 * Looks up the network operators for a phone number through the authenticated web service and
 * publishes the result on three LiveData channels: the operator list, an error message for non-200
 * responses, and a fixed text for transport failures. getNetworkOperator replaces all three
 * LiveData objects before the request, so callers must obtain them from the getters after starting
 * the lookup.
 */
package com.IxleVan.basemodules.Airtime.databundles.mvvm;

import logging.BarcodeLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocalDataNetworkRepository {

    private MutableLiveData<List<LocalDataNetworkResponse>> localDataNetworkResponseMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> networkErrorLiveData = new MutableLiveData<>();
    private final WebService apiRequest;

    public LocalDataNetworkRepository(Activity activity) {
        apiRequest = ApiGateway.getAuthenticationWebService(activity);
    }

    /**
     * Reads the errorMessage field of the JSON error body; for {"errorMessage":"Unknown number"}
     * it posts Unknown number. If the body cannot be read or parsed, or lacks that field, the
     * exception is logged and the HTTP reason phrase is posted.
     */
    private void setErrorMessage(final Response<List<LocalDataNetworkResponse>> response) {
        try {
            final JSONObject jObjError = new JSONObject(response.errorBody().string());
            jObjError.getString("errorMessage");
            errorLiveData.postValue(jObjError.getString("errorMessage"));

        } catch (JSONException | IOException exception) {
            BarcodeLogger.logException(exception,"", "LocalDataNetRepository ");
            errorLiveData.postValue(response.message());
        }
    }

    /**
     * Replaces the LiveData objects rather than clearing their values, so observers of the
     * previous objects get no further updates.
     */
    public void clearDown() {
        localDataNetworkResponseMutableLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
        networkErrorLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<String> getNetworkErrorLiveData() {
        return networkErrorLiveData;
    }

    public MutableLiveData<List<LocalDataNetworkResponse>> getLocalDataNetworkOperators() {
        return localDataNetworkResponseMutableLiveData;
    }

    public void getNetworkOperator(String phoneNumber) {
        clearDown();
        apiRequest.getNetworkOperator(phoneNumber).enqueue(new Callback<List<LocalDataNetworkResponse>>() {
            @Override
            public void onResponse(Call<List<LocalDataNetworkResponse>> call, final Response<List<LocalDataNetworkResponse>> response) {
                response.code();
                // Any 200 is posted as success, even one with a null body, so observers of the
                // operator list may receive null.
                if (response.code() == 200) {
                    response.toString();
                    localDataNetworkResponseMutableLiveData.postValue(response.body());
                } else if (response.code() == 404) {
                    setErrorMessage(response);
                } else {
                    setErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<List<LocalDataNetworkResponse>> call, Throwable t) {
                // Only transport failures reach here; HTTP errors arrive in onResponse.
                networkErrorLiveData.postValue("You seem to have lost connection");
            }
        });
    }
}
