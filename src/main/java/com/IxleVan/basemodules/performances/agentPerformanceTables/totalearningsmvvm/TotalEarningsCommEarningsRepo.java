/*
 * Fetches total-earnings commission data through an asynchronous Retrofit call and reports the
 * outcome on one of three LiveData: the parsed body, an error message or a network-failure text.
 * fetchCommEarnings first replaces all three through clearDown, so observers must take them from
 * the getters after starting a fetch, or they keep watching the old instances. Values are set with
 * postValue, which works from any thread.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.totalearningsmvvm;

import logging.AppLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.Commearningsreponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TotalEarningsCommEarningsRepo {

    private String tag = getClass().getName();
    private WebService webService;

    private MutableLiveData<String> errorLiveData;
    private MutableLiveData<String> networkFailureLiveData;
    private MutableLiveData<Commearningsreponse> commEarningsLiveData;


    public TotalEarningsCommEarningsRepo(Activity activity) {
        webService = ApiGateway.getAuthenticationWebService(activity);

        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        commEarningsLiveData = new MutableLiveData<>();
    }

    /**
     * Prefers the "errorMessage" field of a JSON error body. With no body, a body that is not JSON
     * or lacks that key, or a failed read, it posts the HTTP status message instead. Example: a
     * 401 with body {"errorMessage":"Session expired"} posts "Session expired".
     */
    private void setErrorMessage(Response<Commearningsreponse> response) {
        if (response.errorBody() == null) {
            errorLiveData.postValue(response.message());
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response.errorBody().string());
            String status = jsonObject.getString("errorMessage");
            errorLiveData.postValue(jsonObject.getString("errorMessage"));
        } catch (JSONException | IOException e) {
            AppLogger.d("RepoError", e.getMessage());
            errorLiveData.postValue(response.message());
        }
    }

    /**
     * Swaps in new instances instead of clearing values, which leaves every observer on the old
     * ones without further updates.
     */
    public void clearDown() {
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        commEarningsLiveData = new MutableLiveData<>();
    }

    public void fetchCommEarnings() {
        clearDown();
        Call<Commearningsreponse> call = webService.getTotalEarningsCommEarnings();

        call.enqueue(new Callback<Commearningsreponse>() {
            @Override
            public void onResponse(Call<Commearningsreponse> call, Response<Commearningsreponse> response) {

                Objects.toString(response);

                // Only status 200 with a body counts as success; another 2xx code such as 201 goes
                // to setErrorMessage.
                if (response.code() == 200 && response.body() != null) {
                    commEarningsLiveData.postValue(response.body());
                } else {
                    setErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<Commearningsreponse> call, Throwable t) {
                // Every transport failure posts the same fixed text, whatever the cause.
                networkFailureLiveData.postValue("No network");
            }
        });
    }

    public MutableLiveData<Commearningsreponse> getCommEarningsLiveData() {
        return commEarningsLiveData;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return networkFailureLiveData;
    }
}
