/*
 * Submits a local data bundle purchase through the authenticated web service and reports the
 * outcome on three LiveData channels: the purchase response on success, a server error message on
 * an HTTP error, and a localized no-internet text on transport failure. purchaseLocalDataBundle
 * calls clearDown first, which swaps in new LiveData objects. Observers must therefore be attached
 * through the getters after the purchase starts, or they will not see its outcome.
 */
package com.IxleVan.basemodules.Airtime.databundles.mvvm;

import logging.AppLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataPurchaseRequest;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataPurchaseResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocalDataPurchaseRepository {
    private final String                           tag = this.getClass().getSimpleName();
    /**
     * Kept so the localized failure text can be read from resources when a request fails.
     */
    private Activity                                              activity;
    private MutableLiveData<LocalDataPurchaseResponse> localDataPurchaseResponseLiveData;
    private MutableLiveData<String>                               errorLiveData;
    private MutableLiveData<String>                               networkErrorLiveData;
    private final WebService                                      apiRequest;

    public LocalDataPurchaseRepository(Activity activity) {
        this.activity = activity;
        this.localDataPurchaseResponseLiveData = new MutableLiveData<>();
        this.errorLiveData = new MutableLiveData<>();
        this.networkErrorLiveData = new MutableLiveData<>();
        this.apiRequest = ApiGateway.getAuthenticationWebService(activity);
    }

    public MutableLiveData<LocalDataPurchaseResponse> getLocalDataPurchaseResponseLiveData() {
        return localDataPurchaseResponseLiveData;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<String> getNetworkErrorLiveData() {
        return networkErrorLiveData;
    }

    /**
     * Uses the errorMessage field of the JSON error body; for example
     * {"errorMessage":"Insufficient balance"} posts Insufficient balance. If the body cannot be
     * read, is not JSON or lacks that field, it logs the exception and posts the HTTP reason
     * phrase.
     */
    private void setErrorMessage(final Response<LocalDataPurchaseResponse> response) {
        try {
            final JSONObject jObjError = new JSONObject(response.errorBody().string());
            jObjError.getString("errorMessage");
            errorLiveData.postValue(jObjError.getString("errorMessage"));

        } catch (JSONException | IOException exception) {
            AppLogger.d("RepoError", exception.getMessage());
            errorLiveData.postValue(response.message());

        }
    }

    /**
     * New instances mean no stale purchase result or error is replayed to an observer attached for
     * the next purchase.
     */
    public void clearDown() {
        localDataPurchaseResponseLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
        networkErrorLiveData = new MutableLiveData<>();

    }

    public void purchaseLocalDataBundle(LocalDataPurchaseRequest purchaseRequest) {
        clearDown();
        apiRequest.purchaseLocalDataBundle(purchaseRequest).enqueue(new Callback<LocalDataPurchaseResponse>() {
            @Override
            public void onResponse(Call<LocalDataPurchaseResponse> call, final Response<LocalDataPurchaseResponse> response) {
                Objects.toString(response);
                // A 200 without a body is treated as an error rather than an empty success.
                if (response.code() == 200 && response.body() != null) {
                    Objects.toString(response.body());
                    localDataPurchaseResponseLiveData.postValue(response.body());
                } else {
                    setErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<LocalDataPurchaseResponse> call, Throwable t) {
                t.getMessage();
                // The message comes from string resources, so it follows the device locale rather
                // than being fixed text as in the other repositories.
                networkErrorLiveData.postValue(activity.getResources().getString(R.string.failure_check_internet));
            }
        });
    }
}
