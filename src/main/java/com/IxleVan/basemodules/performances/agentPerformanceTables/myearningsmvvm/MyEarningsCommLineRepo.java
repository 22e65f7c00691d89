/*
 * Fetches commissionable lines through the authenticated web service and reports the outcome on
 * one of three LiveData streams: the parsed reply, a server error message, or a network failure
 * note. fetchCommLines resets the streams and then enqueues the call asynchronously. Each
 * completed call posts to exactly one stream, so observers must get the streams through the
 * getters after starting a fetch.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.myearningsmvvm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.MyCommLineResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class MyEarningsCommLineRepo {


    private final WebService webService;
    private final String tag = getClass().getName();

    private MutableLiveData<String> errorLiveData;
    private MutableLiveData<String> networkFailureLiveData;
    private MutableLiveData<MyCommLineResponse> commLineResponseLiveData;

    public MyEarningsCommLineRepo(Activity activity) {
        webService = ApiGateway.getAuthenticationWebService(activity);

        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        commLineResponseLiveData = new MutableLiveData<>();

    }

    /**
     * Replaces all three streams with new empty instances so an earlier fetch's values are not
     * replayed. Observers of the old instances receive nothing further.
     */
    public void clearDown() {
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        commLineResponseLiveData = new MutableLiveData<>();

    }

    public void fetchCommLines() {
        clearDown();
        webService.getMyEarningsCommLine().enqueue(new Callback<MyCommLineResponse>() {
            @Override
            public void onResponse(Call<MyCommLineResponse> call, Response<MyCommLineResponse> response) {
                Objects.toString(response);
                // Only HTTP 200 with a non-null body is treated as success. Any other code, or an
                // empty 200, goes to setErrorMessage.
                if (response.code() == 200 && response.body() != null) {

                    MyCommLineResponse myEarningsCommEarningsResponse = (MyCommLineResponse) response.body();
                    commLineResponseLiveData.postValue(myEarningsCommEarningsResponse);
                } else {
                    setErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<MyCommLineResponse> call, Throwable t) {
                // Any failure Retrofit reports posts this fixed text instead of the Throwable's
                // message.
                networkFailureLiveData.postValue("Mo Network");
            }
        });
    }


    /**
     * Posts the error body's "errorMessage" field. A null body makes JSONObject("") throw. An
     * unparsable body or a missing key also throws JSONException. In each case the catch posts
     * response.message(). Example: body {"errorMessage":"Invalid agent"} posts "Invalid agent".
     */
    public void setErrorMessage(Response<MyCommLineResponse> response) {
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

    public MutableLiveData<MyCommLineResponse> getCommLineResponseLiveData() {
        return commLineResponseLiveData;
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return networkFailureLiveData;
    }

}
