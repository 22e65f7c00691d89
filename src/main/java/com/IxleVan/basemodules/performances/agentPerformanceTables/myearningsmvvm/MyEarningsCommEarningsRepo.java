/*
 * Fetches commission earnings through the authenticated web service and reports the outcome on one
 * of three LiveData streams: the parsed reply, a server error message, or a network failure note.
 * fetchCommEarnings first swaps in fresh streams, then enqueues the call asynchronously. Observers
 * must therefore get the streams through the getters after starting a fetch.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.myearningsmvvm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.MyCommEarningsResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class MyEarningsCommEarningsRepo {


    private final WebService webService;
    private final String tag = getClass().getName();

    private MutableLiveData<String> errorLiveData;
    private MutableLiveData<String> networkFailureLiveData;
    private MutableLiveData<MyCommEarningsResponse> commEarningsResponseLiveData;

    public MyEarningsCommEarningsRepo(Activity activity) {
        webService = ApiGateway.getAuthenticationWebService(activity);

        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        commEarningsResponseLiveData = new MutableLiveData<>();

    }

    /**
     * Replaces all three streams with new empty instances so an earlier fetch's values are not
     * replayed. Anything still observing the old instances stops receiving updates.
     */
    public void clearDown() {
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        commEarningsResponseLiveData = new MutableLiveData<>();

    }

    public void fetchCommEarnings() {
        clearDown();
        webService.getMyEarningsCommEarnings().enqueue(new Callback<MyCommEarningsResponse>() {
            @Override
            public void onResponse(Call<MyCommEarningsResponse> call, Response<MyCommEarningsResponse> response) {
                Objects.toString(response);
                // Only HTTP 200 with a body counts as success. For example, a 204, or a 200 whose
                // body parsed to null, goes to setErrorMessage instead.
                if (response.code() == 200 && response.body() != null) {

                    MyCommEarningsResponse myEarningsCommEarningsResponse = (MyCommEarningsResponse) response.body();
                    commEarningsResponseLiveData.postValue(myEarningsCommEarningsResponse);
                } else {
                    setErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<MyCommEarningsResponse> call, Throwable t) {
                // Any failure Retrofit reports here posts this fixed text rather than the
                // Throwable's message.
                networkFailureLiveData.postValue("No Network");
            }
        });
    }


    /**
     * Posts the "errorMessage" field of the JSON error body. With no error body, JSONObject("")
     * throws. A non-JSON body or a missing key also throws JSONException. In each of these cases
     * the catch posts response.message(), the HTTP reason text. Example: body
     * {"errorMessage":"Session expired"} posts "Session expired".
     */
    public void setErrorMessage(Response<MyCommEarningsResponse> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.errorBody() != null ? response.errorBody().string() : "");
            String errorMessage = jsonObject.getString("errorMessage");
            errorLiveData.postValue(jsonObject.getString("errorMessage"));

        } catch (JSONException | IOException exception) {
            exception.getMessage();
            errorLiveData.postValue(response.message());
        }
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<MyCommEarningsResponse> getCommEarningsResponseLiveData() {
        return commEarningsResponseLiveData;
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return networkFailureLiveData;
    }

}
