/*
 * Fetches a reward for a scanned request through an authenticated web service and exposes the
 * outcome as three LiveData streams. These carry the parsed body on success, an error message
 * otherwise, or a fixed message when the call itself fails. fetchReward replaces all three streams
 * before enqueuing the call. Callers must therefore read the getters after calling it to observe
 * that request's result.
 */
package com.IxleVan.basemodules.qrscanner.getReward;

import logging.AppLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.qrscanner.model.GetRewardRequest;
import com.IxleVan.basemodules.qrscanner.model.GetRewardResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetRewardRepository {
    private WebService webService;
    private MutableLiveData<String> errorLiveData;
    private MutableLiveData<GetRewardResponse> getRewardLiveData;
    private MutableLiveData<String> networkFailureLiveData;
    private String tag = getClass().getName();

    public GetRewardRepository(Activity activity) {
        this.webService = ApiGateway.getAuthenticationWebService(activity);
        this.errorLiveData = new MutableLiveData<>();
        this.networkFailureLiveData = new MutableLiveData<>();
        this.getRewardLiveData = new MutableLiveData<>();
    }

    /**
     * Prefers the errorMessage field of a JSON error body. With no body, or a body that is not
     * JSON or lacks that field, it falls back to the HTTP status message.
     */
    private void setErrorMessage(Response<GetRewardResponse> response) {
        if (response.errorBody() == null) {
            errorLiveData.postValue(response.message());
            return;
        }
        try {
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            jObjError.getString("errorMessage");
            errorLiveData.postValue(jObjError.getString("errorMessage"));
        } catch (JSONException | IOException e) {
            AppLogger.d("RepoError", e.getMessage());
            errorLiveData.postValue(response.message());
        }
    }

    /**
     * Swaps in new LiveData objects rather than clearing their values, so observers still attached
     * to the old ones receive nothing further.
     */
    public void clearDown() {
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        getRewardLiveData = new MutableLiveData<>();
    }

    public void fetchReward(GetRewardRequest getRewardRequest) {
        clearDown();

        webService.getRewards(getRewardRequest).enqueue(new Callback<GetRewardResponse>() {
            @Override
            public void onFailure(Call<GetRewardResponse> call, Throwable t) {
                // Every transport failure posts the same fixed text, whatever the throwable.
                networkFailureLiveData.postValue("No network");
            }

            @Override
            public void onResponse(Call<GetRewardResponse> call, Response<GetRewardResponse> response) {
                // A 200 with a null body, or any other status code, is reported through the error
                // stream. postValue lets this callback deliver from any thread.
                if (response.code() == 200 && response.body() != null) {
                    getRewardLiveData.postValue(response.body());
                } else {
                    setErrorMessage(response);
                }
            }
        });
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return networkFailureLiveData;
    }

    public MutableLiveData<GetRewardResponse> getRewardLiveData() {
        return getRewardLiveData;
    }
}
