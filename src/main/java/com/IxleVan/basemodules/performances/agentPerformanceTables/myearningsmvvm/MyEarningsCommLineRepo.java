package com.IxleVan.basemodules.performances.agentPerformanceTables.myearningsmvvm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.MyCommLineResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import wc.a0_2;
import wc.b_2;
import wc.d_2;

/**
 * Fetches commissionable lines and publishes the body, the error text or a network-failure text
 * into three separate holders.
 */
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
     * This replaces the holders instead of emptying them. Holders obtained earlier from getters
     * get no later values, so read the getters again.
     */
    public void clearDown() {
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        commLineResponseLiveData = new MutableLiveData<>();

    }

    public void fetchCommLines() {
        // Each fetch starts with fresh holders, so callers must obtain them after calling fetch.
        clearDown();
        webService.getMyEarningsCommLine().T(new d_2<MyCommLineResponse>() {
            @Override
            public void onResponse(b_2<MyCommLineResponse> call, a0_2<MyCommLineResponse> response) {
                Objects.toString(response);
                // A 200 with a null response.b counts as an error and goes to setErrorMessage.
                if (response.a.h == 200 && response.b != null) {

                    MyCommLineResponse myEarningsCommEarningsResponse = (MyCommLineResponse) response.b;
                    commLineResponseLiveData.postValue(myEarningsCommEarningsResponse);
                } else {
                    setErrorMessage(response);
                }
            }

            @Override
            public void onFailure(b_2<MyCommLineResponse> call, Throwable t) {
                // Every failure publishes this same text, and t is not passed on.
                networkFailureLiveData.postValue("Mo Network");
            }
        });
    }


    public void setErrorMessage(a0_2<MyCommLineResponse> response) {
        // The "errorMessage" field of response.c's text wins. If the text is not JSON or lacks the
        // key, org.json throws and response.a.g is used.
        try {
            JSONObject jsonObject = new JSONObject(response.c.toString());
            String errorMessage = jsonObject.getString("errorMessage");
            errorLiveData.postValue(jsonObject.getString("errorMessage"));

        } catch (JSONException exception) {
            exception.getMessage();
            errorLiveData.i(response.a.g);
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
