/*
 * Sends a SIM serial check through the web service taken from the activity and reports the outcome
 * on one of three LiveData streams. A 200 response posts the parsed body, any other status posts
 * an error message, and a transport failure posts a fixed text. Results arrive through postValue,
 * so observers get them on the main thread even though the Retrofit callback may run elsewhere.
 * clearDown swaps in new LiveData objects, so callers must fetch the getters again afterwards;
 * observers left on the old instances receive nothing more.
 */
package com.IxleVan.basemodules.qbonus.verifySimForRecharge;

import logging.AppLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.qbonus.models.Checksimserialqualified;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

@SuppressWarnings("ALL")
public class CheckSimSerialRepository {
    private WebService apiRequest;
    private MutableLiveData<Checksimserialqualified> checkSimSerialLiveData = new MutableLiveData<>();
    private MutableLiveData<String> networkFailure = new MutableLiveData<>();

    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public CheckSimSerialRepository(Activity activity) {

        apiRequest = ApiGateway.getAuthenticationWebService(activity);

    }

    public void checkSimSerial(String serialNumber) {

        Call<Checksimserialqualified> checkSimSerialQualified = apiRequest.checkSimSerialQualified(serialNumber);
        checkSimSerialQualified.enqueue(new Callback<Checksimserialqualified>() {

            @Override
            @EverythingIsNonNull
            public void onResponse(Call<Checksimserialqualified> call, Response<Checksimserialqualified> response) {
                // Only exactly 200 counts as success. Any other code, including 201 or 204, goes
                // to setErrorMessage.
                if (response.code() == 200) {
                    checkSimSerialLiveData.postValue(response.body());
                } else {
                    setErrorMessage(response);
                }

            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<Checksimserialqualified> call, Throwable t) {

                // The throwable is not inspected, so every failure, whatever its cause, posts the
                // same text.
                networkFailure.postValue("No network");
            }
        });

    }


    /**
     * The holders are replaced, not reset. Anything already observing the old objects stays
     * attached to them and will not see later results.
     */
    public void clearDown() {
        checkSimSerialLiveData = new MutableLiveData<>();
        networkFailure = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();

    }


    public MutableLiveData<Checksimserialqualified> getCheckSimSerialLiveData() {
        return checkSimSerialLiveData;
    }

    public MutableLiveData<String> getNetworkFailure() {
        return networkFailure;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Picks the error text. It uses the "errorMessage" field of a JSON error body. It falls back
     * to the HTTP reason phrase when there is no body, the body is not JSON, or the field is
     * missing, because getString throws JSONException then. For example, a body of
     * {"errorMessage":"Invalid"} posts "Invalid", and a plain body "oops" posts
     * response.message().
     */
    private void setErrorMessage(Response<Checksimserialqualified> response) {
        if (response.errorBody() == null) {
            errorLiveData.postValue(response.message());
            return;
        }
        try {
            // string() consumes the body stream, so the error body can be read only once.
            JSONObject jsonObjectError = new JSONObject(response.errorBody().string());
            jsonObjectError.getString("errorMessage");
            errorLiveData.postValue(jsonObjectError.getString("errorMessage"));
        } catch (JSONException | IOException e) {
            AppLogger.d("RepoError", e.getMessage());
            errorLiveData.postValue(response.message());
        }

    }
}
