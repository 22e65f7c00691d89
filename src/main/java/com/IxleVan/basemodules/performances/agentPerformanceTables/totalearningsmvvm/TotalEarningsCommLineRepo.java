/*
 * Loads commissionable-line data for total earnings through an asynchronous Retrofit call and
 * publishes the outcome on three LiveData: the response body, a server error message or a
 * network-failure text. Each fetchCommLines call starts with clearDown, which builds new LiveData,
 * so callers should read the getters after starting the fetch and observe those. Results are
 * posted with postValue, so callbacks on any thread can deliver them.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.totalearningsmvvm;

import logging.AppLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformanceCommissionablelinesresponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TotalEarningsCommLineRepo {

    private String tag = getClass().getName();

    private WebService webService;

    private MutableLiveData<PerformanceCommissionablelinesresponse> commLineResponseLiveData;
    private MutableLiveData<String> errorLiveData;
    private MutableLiveData<String> networkFailureLiveData;

    public TotalEarningsCommLineRepo(Activity activity) {
        webService = ApiGateway.getAuthenticationWebService(activity);
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        commLineResponseLiveData = new MutableLiveData<>();
    }

    /**
     * Reads the "errorMessage" string from a JSON error body. If there is no body, the body cannot
     * be read, or the JSON is invalid or lacks that key, the HTTP status message is posted
     * instead.
     */
    private void setErrorMessage(Response<PerformanceCommissionablelinesresponse> response) {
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
     * Replacing the instances rather than resetting them leaves earlier observers on LiveData that
     * no longer receive values.
     */
    public void clearDown() {
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        commLineResponseLiveData = new MutableLiveData<>();
    }

    public void fetchCommLines() {
        clearDown();
        Call<PerformanceCommissionablelinesresponse> call = webService.getTotalEarningsCommLine();
        call.enqueue(new Callback<PerformanceCommissionablelinesresponse>() {
            @Override
            public void onResponse(Call<PerformanceCommissionablelinesresponse> call, Response<PerformanceCommissionablelinesresponse> response) {

                Objects.toString(response);

                // A non-200 code, including any other 2xx code, or a 200 without a body, is
                // treated as an error.
                if (response.code() == 200 && response.body() != null) {
                    commLineResponseLiveData.postValue(response.body());
                } else {
                    setErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<PerformanceCommissionablelinesresponse> call, Throwable t) {
                // Transport and conversion failures all post the fixed "No network" text; the
                // Throwable itself is not passed on.
                networkFailureLiveData.postValue("No network");
            }
        });
    }

    /**
     * Returns whichever instance the last clearDown created.
     */
    public MutableLiveData<PerformanceCommissionablelinesresponse> getCommLineResponseLiveData() {
        return commLineResponseLiveData;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return networkFailureLiveData;
    }
}
