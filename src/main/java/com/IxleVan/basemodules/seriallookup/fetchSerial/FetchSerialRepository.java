/*
 * Fetches the record for a scanned barcode through an authenticated Retrofit service and publishes
 * the outcome on one of three LiveData holders: a parsed result, an error message, or a
 * network-failure message. fetchSerial first calls clearDown, which replaces all three holders, so
 * an observer must read the getters again after each fetch or clearDown to see later values. The
 * request runs asynchronously, and its callback posts to whichever holders the fields point to
 * when it fires.
 */
package com.IxleVan.basemodules.seriallookup.fetchSerial;

import logging.AppLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.seriallookup.fetchSerial.model.SerialResponseModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchSerialRepository {
    private final String tag = getClass().getName();
    private final WebService webService;

    private MutableLiveData<String> errorLiveData;
    private MutableLiveData<String> networkFailureLiveData;
    private MutableLiveData<SerialResponseModel> getSerialScanResultLiveData;

    public FetchSerialRepository(Activity activity) {
        webService = ApiGateway.getAuthenticationWebService(activity);
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        getSerialScanResultLiveData = new MutableLiveData<>();
    }

    /**
     * Swaps in new holders rather than clearing values, so observers on the old instances receive
     * nothing more; values posted earlier stay on the discarded holders.
     */
    public void clearDown() {
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        getSerialScanResultLiveData = new MutableLiveData<>();
    }

    public void fetchSerial(String barcode) {

        clearDown();

        // The callback reads the fields when it runs, so if clearDown or another fetch happens
        // before the reply arrives, the reply lands in the newest holders.
        webService.fetchSerialNumberScanResult(barcode).enqueue(new Callback<SerialResponseModel>()
        {
            @Override
            public void onFailure(Call<SerialResponseModel> call, Throwable t) {
                networkFailureLiveData.postValue("No network");

            }

            @Override
            public void onResponse(Call<SerialResponseModel> call, Response<SerialResponseModel> response) {
                // Only status 200 with a body counts as success; a 204, a 404, or a 200 with an
                // empty body all go to setErrorMessage.
                if (response.code() == 200 && response.body() != null) {
                    getSerialScanResultLiveData.postValue(response.body());
                } else {
                    setErrorMessage(response);
                }
            }
        });
    }

    /**
     * Prefers the "message" field of a JSON error body; if the body cannot be read, is not JSON,
     * or lacks "message", it logs and falls back to the HTTP status message.
     */
    private void setErrorMessage(Response<SerialResponseModel> response) {
        // Retrofit gives no error body for a successful status, so a 200 with an empty body ends
        // here and posts the status text.
        if (response.errorBody() == null) {
            errorLiveData.postValue(response.message());
            return;
        }
        try {
            JSONObject rootObject = new JSONObject(response.errorBody().string());
            String message = rootObject.getString("message");
            errorLiveData.postValue(rootObject.getString("message"));

        } catch (JSONException | IOException ex) {
            AppLogger.d("RepoError", ex.getMessage());
            errorLiveData.postValue(response.message());
        }
    }

    /**
     * These getters return whichever holders are current; see clearDown for why they must be read
     * again after a fetch.
     */
    public MutableLiveData<String> getScanErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<String> getScanNetworkErrorLiveData() {
        return networkFailureLiveData;
    }

    public MutableLiveData<SerialResponseModel> getScanResultLiveData() {
        return getSerialScanResultLiveData;
    }

}
