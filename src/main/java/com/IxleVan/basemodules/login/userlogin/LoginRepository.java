/*
 * Sends the login request through the app web service and reports the outcome on three LiveData
 * channels: the login response, a mapped error message, or a fixed network-failure text. A
 * successful response is also posted to the shared GeneralLiveDataRepository, so other screens see
 * the same login data. The channels are created once per repository and never replaced, so
 * observers can attach before or after performLogin.
 */
package com.IxleVan.basemodules.login.userlogin;

import logging.AppLogger;

import logging.BarcodeLogger;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.core.GeneralLiveDataRepository;
import com.IxleVan.basemodules.profile.model.LoginRequest;
import com.IxleVan.basemodules.profile.model.LoginResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.utils.ErrorCodes;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRepository {
    private LoginWebService webService;

    private MutableLiveData<LoginResponse> loginResponseMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> loginErrorMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> loginNetworkErrorMutableLiveData = new MutableLiveData<>();

    public LoginRepository() {
        webService = ApiGateway.getAppWebService();
    }

    /**
     * Parses the error body as JSON, passes its errorCode and errorMessage to ErrorCodes and posts
     * the returned text; a body missing errorCode, for example, throws JSONException, and the HTTP
     * status message is posted instead.
     */
    private void constructErrorMessage(Response<LoginResponse> response) {
        try {
            // With no error body nothing is posted, so a 200 with no body, for which Retrofit
            // supplies no error body, reaches no observer.
            if (response.errorBody() != null) {
                JSONObject jObjError = new JSONObject(response.errorBody().string());
                AppLogger.debug("LoginRepository", " Error " + jObjError.getString("errorMessage"));
                ErrorCodes errorCodes = new ErrorCodes();
                String errorMessage = errorCodes.getErrorMessage(jObjError.getString("errorCode"),jObjError.getString("errorMessage"));
                loginErrorMutableLiveData.postValue(errorMessage);
            }

        } catch (JSONException | IOException e) {
            BarcodeLogger.logError(e, "", "LoginRepository");
            loginErrorMutableLiveData.postValue(response.message());
        }
    }

    public MutableLiveData<LoginResponse> getLoginDetails() {
        return loginResponseMutableLiveData;
    }

    public MutableLiveData<String> getLoginErrorLiveData() {
        return loginErrorMutableLiveData;
    }

    public MutableLiveData<String> getLoginNetworkFailure() {
        return loginNetworkErrorMutableLiveData;
    }

    public void performLogin(LoginRequest loginRequest) {
        Call<LoginResponse> loginCall = webService.userLogin(loginRequest);
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A 400 and any other non-success status take the same error path; only a 200 with
                // a body counts as success.
                if (response.code() == 400) {
                    constructErrorMessage(response);
                } else if (response.code() == 200 && response.body() != null) {
                    loginResponseMutableLiveData.postValue(response.body());
                    // Posted to both the local channel and the shared one, so observers of either
                    // receive it.
                    GeneralLiveDataRepository.getLiveDataRepo().getLoginModelResponseMutableLiveData().postValue(response.body());
                } else {
                    constructErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                loginNetworkErrorMutableLiveData.postValue("Experiencing Network Issue, please try again later!");


            }
        });
    }
}
