/*
 * Fetches the list of data bundle amounts for a phone number through the authenticated web service
 * and reports the outcome on three LiveData channels: the list on success, a server message on an
 * HTTP error, and a fixed text on transport failure. Each fetch first replaces all three LiveData
 * objects, so observers must be attached to the objects the getters return after the fetch call,
 * not before it.
 */
package com.IxleVan.basemodules.Airtime.databundles.mvvm;

import logging.AppLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataAmountResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocalDataBundlesRepository {
    private final String                  tag = this.getClass().getSimpleName();
    private final WebService              apiGateway;
    /**
     * Reassigned by clearDown, so the reference a getter returns stays current only until the next
     * fetch or clearDown.
     */
    private       MutableLiveData<List<LocalDataAmountResponse>> localDataResponse;
    private       MutableLiveData<String> errorLiveData;
    private       MutableLiveData<String> noNetworkLiveData;

    public LocalDataBundlesRepository(Activity activity) {
        this.apiGateway = ApiGateway.getAuthenticationWebService(activity);
        localDataResponse = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
        noNetworkLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<LocalDataAmountResponse>> getLocalDataResponse() {
        return localDataResponse;
    }

    public MutableLiveData<String> getNoNetworkLiveData() {
        return noNetworkLiveData;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Prefers the message field of the JSON error body; for example a body of {"message":"Invalid
     * number"} posts Invalid number. With no error body, or a body that is not JSON or lacks that
     * field, it posts the HTTP reason phrase instead.
     */
    private void setErrorMessage(final Response<List<LocalDataAmountResponse>> response) {
        if (response.errorBody() == null) {
            errorLiveData.postValue(response.message());
            return;
        }
        try {
            final JSONObject jObjError = new JSONObject(response.errorBody().string());
            jObjError.getString("message");
            errorLiveData.postValue(jObjError.getString("message"));

        } catch (JSONException | IOException exception) {
            AppLogger.d("RepoError", exception.getMessage());
            errorLiveData.postValue(response.message());
        }
    }

    /**
     * Drops the old LiveData objects rather than resetting their values, so a new observer never
     * sees a result left over from an earlier fetch.
     */
    public void clearDown() {
        localDataResponse = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
        noNetworkLiveData = new MutableLiveData<>();

    }

    public void fetchLocalDataList(String phoneNumber) {
        clearDown();
        apiGateway.getDataBundlesList(phoneNumber).enqueue(new Callback<List<LocalDataAmountResponse>>() {
            @Override
            public void onResponse(Call<List<LocalDataAmountResponse>> call, final Response<List<LocalDataAmountResponse>> response) {
                Objects.toString(response);
                // Only a 200 with a body counts as success; a 200 with an empty body, or any other
                // status such as 201, goes to the error path.
                if (response.code() == 200 && response.body() != null) {
                    localDataResponse.postValue(response.body());
                } else {
                    setErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<List<LocalDataAmountResponse>> call, Throwable t) {

                // Retrofit calls this only for transport problems such as no connectivity or a
                // timeout; HTTP error codes arrive in onResponse.
                noNetworkLiveData.postValue("No Network");
            }
        });
    }
}
