/*
 * Fetches the PIN length from the authentication web service asynchronously and reports the
 * outcome on one of three LiveData channels: the parsed response, a server error message, or a
 * fixed network-failure text. The constructor resolves the service from the Activity once.
 * getPinLength enqueues a call whose callback posts to exactly one channel, and callers observe
 * the channels through the getters.
 */
package com.IxleVan.basemodules.login.pinlength;

import logging.BarcodeLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPinLengthRepository {

    private WebService webService;

    private MutableLiveData<String> pinLengthErrorMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<GetPinLengthResponse> pinLengthMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> pinLengthNetworkErrorMutableLiveData = new MutableLiveData<>();


    public GetPinLengthRepository(Activity activity) {
        this.webService = ApiGateway.getAuthenticationWebService(activity);
    }

    /**
     * Reads the errorMessage key from a JSON error body, so a body of {"errorMessage":"Locked"}
     * posts Locked; if the body is not JSON, lacks that key or cannot be read, the method logs and
     * posts the HTTP status message instead.
     */
    private void setErrorMessage(Response<GetPinLengthResponse> response) {

        try {
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            jObjError.getString("errorMessage");

            pinLengthErrorMutableLiveData.postValue(jObjError.getString("errorMessage"));
        } catch (JSONException | IOException e) {
            BarcodeLogger.logError(e, "", "RepoError");
            pinLengthErrorMutableLiveData.postValue(response.message());
        }
    }

    /**
     * All three channels are replaced with new instances. Existing observers stay attached to the
     * discarded instances and receive no further values, so callers must read the getters again
     * and re-observe.
     */
    public void clearDown() {
        pinLengthErrorMutableLiveData = new MutableLiveData<>();
        pinLengthMutableLiveData = new MutableLiveData<>();
        pinLengthNetworkErrorMutableLiveData = new MutableLiveData<>();
    }

    public void getPinLength(PinLengthRequest pinLengthRequest) {
        Call<GetPinLengthResponse> getPinLength = webService.getPinLength(pinLengthRequest);
        getPinLength.enqueue(new Callback<GetPinLengthResponse>() {
            @Override
            public void onResponse(Call<GetPinLengthResponse> call, Response<GetPinLengthResponse> response) {
                // Success needs both a 200 status and a non-null body; any other status, or a 200
                // with no body, goes to the error path.
                if (response.body() != null && response.code() == 200) {
                    pinLengthMutableLiveData.postValue(response.body());

                } else {
                    setErrorMessage(response);
                }

            }

            @Override
            public void onFailure(Call<GetPinLengthResponse> call, Throwable t) {
                // Any transport or conversion failure lands here and posts the same fixed text,
                // dropping the throwable's details.
                pinLengthNetworkErrorMutableLiveData.postValue("No Network");
            }
        });
    }

    public MutableLiveData<String> getPinLengthErrorMutableLiveData() {
        return pinLengthErrorMutableLiveData;
    }

    public MutableLiveData<GetPinLengthResponse> getPinLengthMutableLiveData() {
        return pinLengthMutableLiveData;
    }

    public MutableLiveData<String> getPinLengthNetworkErrorMutableLiveData() {
        return pinLengthNetworkErrorMutableLiveData;
    }
}
