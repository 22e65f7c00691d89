/*
 * Sends a PIN resend request to the authenticated web service and posts the outcome to one of
 * three LiveData holders: the response body on HTTP 200, an error message for other codes, or a
 * fixed connection message when the call fails outright. resendHmDiallerPin does not replace the
 * holders itself, so a caller that wants to drop an earlier result calls clearDown first and then
 * re-reads the holders through the getters.
 */
package com.IxleVan.basemodules.hmDialerVoucher.resendpin;

import logging.AppLogger;

import logging.BarcodeLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.hmDialerVoucher.model.HmResendPinRequest;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmResendPinResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResendPinRepository {

    private String tag = ResendPinRepository.this.getClass().getName();
    private WebService apiRequest;
    private MutableLiveData<HmResendPinResponse> resendPinMutableLiveData;
    private MutableLiveData<String> errorLiveData;
    private MutableLiveData<String> networkFailureLiveData;

    public ResendPinRepository(Activity activity) {
        apiRequest = ApiGateway.getAuthenticationWebService(activity);
        resendPinMutableLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
    }

    /**
     * Posts the JSON error body's errorMessage; unreadable, non-JSON or field-less bodies fall
     * back to the HTTP reason phrase, and a null error body posts nothing.
     */
    private void constructErrorMessage(final Response<HmResendPinResponse> response) {

        try {
            if (response.errorBody() != null) {
                JSONObject jObjError = new JSONObject(response.errorBody().string());
                AppLogger.d(tag, "Error " + jObjError.getString("errorMessage"));
                errorLiveData.postValue(jObjError.getString("errorMessage"));

            }
        } catch (JSONException | IOException e) {
            BarcodeLogger.logException(e, "", tag);
            errorLiveData.postValue(response.message());
        }
    }


    /**
     * New holders replace the old ones, so observers on the old holders receive nothing further.
     */
    public void clearDown() {
        resendPinMutableLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
    }


    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return networkFailureLiveData;
    }

    public MutableLiveData<HmResendPinResponse> getResendPinMutableLiveData() {
        return resendPinMutableLiveData;
    }

    public void resendHmDiallerPin(HmResendPinRequest hmResendPinRequest) {

        // No reset here: the last posted value stays in each holder and is redelivered to new
        // observers until clearDown runs.
        Call<HmResendPinResponse> checkOut = apiRequest.resendHmDiallerPin(hmResendPinRequest);

        checkOut.enqueue(new Callback<HmResendPinResponse>() {
            @Override
            public void onResponse(Call<HmResendPinResponse> call, final Response<HmResendPinResponse> response) {

                // Only exactly 200 is treated as success; any other code, including other 2xx
                // values, takes the error path.
                if (response.code() == 200) {
                    resendPinMutableLiveData.postValue(response.body());
                } else {
                    constructErrorMessage(response);
                }

            }

            @Override
            public void onFailure(Call<HmResendPinResponse> call, Throwable t) {
                // The Throwable's detail is not used; every transport failure posts this same
                // text.
                networkFailureLiveData.postValue("You seems to have lost connection. Please try again.");
            }
        });

    }
}
