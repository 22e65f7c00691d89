package com.IxleVan.basemodules.qbonus.powerRechargeTransaction;

import logging.AppLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.qbonus.models.Rechargetransactionrequest;
import com.IxleVan.basemodules.qbonus.models.Rechargetransactionresponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * Runs the recharge call and reports its outcome through three LiveData fields: the parsed body on
 * HTTP 200, the server error text on any other status, and a fixed message when no HTTP response
 * arrived.
 */
public class RechargeTransactionRepository {

    /**
     * rechargeTransactionLiveData -> response for the PowerRecharge Transaction performed.
     */
    private MutableLiveData<Rechargetransactionresponse> rechargeTransactionLiveData = new MutableLiveData<>();

    /**
     * apiRequest -> object of {@link WebService}
     */
    private WebService apiRequest;

    /**
     * networkFailure -> network error
     */
    private MutableLiveData<String> networkFailure = new MutableLiveData<>();

    /**
     * errorLiveData -> represents the error response that can be received from API
     */
    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    /**
     * Simple constructor of this class
     *
     * @param context Context of the activity
     */
    public RechargeTransactionRepository(Activity context) {
        // The web service is resolved once here, so every performRecharge call on this instance
        // goes through the same one.
        apiRequest = ApiGateway.getAuthenticationWebService(context);
    }

    /**
     * Parsing data for error messages
     *
     * @param response -> Response from api
     */
    private void setErrorMessage(Response<Rechargetransactionresponse> response) {

        // Expects a JSON error body with an "errorMessage" key. If the body can't be read, isn't
        // JSON or lacks the key, the HTTP reason phrase from response.message() is used instead.
        if (response.errorBody() == null) {
            errorLiveData.postValue(response.message());
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response.errorBody().string());
            jsonObject.getString("errorMessage");
            errorLiveData.postValue(jsonObject.getString("errorMessage"));

        } catch (JSONException | IOException e) {
            AppLogger.d("RepoError", e.getMessage());
            errorLiveData.postValue(response.message());
        }
    }

    /**
     * Clearing down the live data being used;
     */
    public void clearDown() {
        // These are new objects, not reset values. Observers still on the old ones get nothing
        // further, so callers must fetch them again through the getters. A callback still in
        // flight reads the field when it runs, so its result lands in the new instance.
        rechargeTransactionLiveData = new MutableLiveData<>();
        networkFailure = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
    }

    /**
     * Method written to get class field errorLiveData
     *
     * @return error live data
     */
    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Method written to get the class field networkFailure
     *
     * @return network failure live data
     */
    public MutableLiveData<String> getNetworkFailure() {
        return networkFailure;
    }

    /**
     * Method written to get the class field rechargeTransactionLiveData
     *
     * @return recharge transaction live data
     */
    public MutableLiveData<Rechargetransactionresponse> getRechargeTransactionLiveData() {
        return rechargeTransactionLiveData;
    }

    /**
     * Method written to perform Recharge Transaction
     *
     * @param rechargetransactionrequest -> RechargeTransactionRequest object providing the request
     *                                   structure required by the api
     */
    public void performRecharge(Rechargetransactionrequest rechargetransactionrequest) {
        rechargetransactionrequest.toString();
        apiRequest.qBonusRechargeTransaction(rechargetransactionrequest)
            .enqueue(new Callback<Rechargetransactionresponse>() {
                @EverythingIsNonNull
                @Override
                public void onResponse(
                    Call<Rechargetransactionresponse> call,
                    Response<Rechargetransactionresponse> response
                ) {
                    int responseCode = response.code();
                    response.code();
                    // Only exactly 200 counts as success; 201 or 204 go through setErrorMessage
                    // like any error status.
                    if (responseCode == 200) {
                        response.toString();
                        // if the response code is 200 then the call was successful
                        rechargeTransactionLiveData.postValue(response.body());
                    } else {
                        setErrorMessage(response);
                    }

                }

                @EverythingIsNonNull
                @Override
                public void onFailure(
                    Call<Rechargetransactionresponse> call,
                    Throwable t
                ) {
                    // Reached only when no HTTP response came back, such as a dropped connection
                    // or timeout. The text is the same whatever the cause.
                    networkFailure.postValue("You seem to have lost connection");
                }
            });
    }
}
