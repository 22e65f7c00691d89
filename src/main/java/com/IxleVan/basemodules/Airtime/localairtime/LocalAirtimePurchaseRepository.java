/*
 * Sends a local airtime purchase request through an authenticated web service and reports the
 * result through three LiveData objects: the parsed response, a server error message, or a network
 * failure text. Each purchase first replaces all three LiveData objects. It then queues an
 * asynchronous call whose callback posts to exactly one of them.
 */
package com.IxleVan.basemodules.Airtime.localairtime;

import logging.AppLogger;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.apimodels.ResponseDetails;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocalAirtimePurchaseRepository {
    private MutableLiveData<ResponseDetails> purchaseResponseLiveData;
    private MutableLiveData<String> errorLiveData;
    private MutableLiveData<String> networkFailureLiveData;
    private WebService webService;
    private String tag = this.getClass().getName();
    private Activity activity;

    /**
     * The activity sets up the web service and later supplies the localized network-failure text,
     * so the repository keeps it for its whole lifetime.
     */
    public LocalAirtimePurchaseRepository(@NonNull Activity mActivity) {
        activity = mActivity;
        webService = ApiGateway.getAuthenticationWebService(activity);
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        purchaseResponseLiveData = new MutableLiveData<>();
    }

    /**
     * Replaces the LiveData objects rather than clearing them, so callers must fetch them again
     * through the getters after this runs.
     */
    public void clearDown() {
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        purchaseResponseLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<String> getLocalAirtimePurchaseError() {
        return errorLiveData;
    }

    public MutableLiveData<String> getLocalAirtimePurchaseNetworkError() {
        return networkFailureLiveData;
    }

    public MutableLiveData<ResponseDetails> getLocalAirtimePurchaseResponse() {
        return purchaseResponseLiveData;
    }

    /**
     * Parses the error body as JSON and posts its ResponseDetail field; if the body is not valid
     * JSON, lacks that key or cannot be read, the HTTP reason phrase is posted instead.
     */
    private void setErrorMessage(Response<ResponseDetails> response) {
        try {
            JSONObject jsonObj = new JSONObject(response.errorBody().string());
            errorLiveData.postValue(jsonObj.getString("ResponseDetail"));
        } catch (JSONException | IOException e) {
            AppLogger.logError("RepoError", e.getMessage());
            errorLiveData.postValue(response.message());
        }
    }

    public void performLocalAirtimePurchase(LocalAirtimePurchaseRequest purchaseRequest) {
        clearDown();
        Call<ResponseDetails> call = webService.purchaseLocalAirtime(purchaseRequest);
        call.enqueue(new Callback<ResponseDetails>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDetails> call, @NonNull Response<ResponseDetails> response) {
                // Only status 200 with a non-null body counts as success; a 201, or a 200 with no
                // body, takes the error path.
                if (response.code() == 200 && response.body() != null) {
                    purchaseResponseLiveData.postValue(response.body());
                } else {
                    setErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseDetails> call, Throwable t) {
                // Transport failures such as a lost connection arrive here instead of onResponse,
                // and post only a fixed resource string, not the throwable.
                networkFailureLiveData.postValue(activity.getResources().getString(R.string.network_failure));
            }
        });
    }

}
