/*
 * Fetches two reports, OtherCommLinesResponse and OtherCommEarningsResponse, through the
 * authenticated web service and publishes each outcome on LiveData. Each fetch method first swaps
 * in fresh LiveData objects for its own flow, then enqueues the Retrofit call. The asynchronous
 * callback then posts one of three things: the parsed body on success, a server-supplied or
 * HTTP-status message on an error response, or the fixed text "No network" on transport failure.
 * The two flows share only the web service and never write to each other's LiveData. Because the
 * LiveData objects are replaced at the start of every fetch, callers must fetch first and then
 * read the getters to observe that request's result.
 */
package com.IxleVan.basemodules.performances.otherEarnings;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommEarningsResponse;
import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommLinesResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class OtherEarningsRepository {

    private String tag = getClass().getName();
    /**
     * Built once per repository from the Activity; both fetch methods enqueue their calls on it.
     */
    private WebService apiRequest;
    /**
     * Each flow owns three LiveData objects: the parsed body, the server error message and the
     * transport failure text. At most one of them receives a value per completed request.
     */
    private MutableLiveData<OtherCommEarningsResponse> otherEarningsResponseLiveData;
    private MutableLiveData<String> otherEarningsErrorLiveData;
    private MutableLiveData<String> otherEarningsNetworkError;
    private MutableLiveData<String> otherCommLinesErrorLiveData;
    private MutableLiveData<OtherCommLinesResponse> otherCommLinesResponseLiveData;
    private MutableLiveData<String> otherCommLinesNetworkError;


    /**
     * All six LiveData objects are created here, and clearDown only ever replaces them with new
     * ones, so the getters never return null, even before any fetch.
     */
    public OtherEarningsRepository(Activity activity) {
        apiRequest = ApiGateway.getAuthenticationWebService(activity);
        otherEarningsResponseLiveData = new MutableLiveData<>();
        otherEarningsErrorLiveData = new MutableLiveData<>();
        otherEarningsNetworkError = new MutableLiveData<>();
        otherCommLinesErrorLiveData = new MutableLiveData<>();
        otherCommLinesResponseLiveData = new MutableLiveData<>();
        otherCommLinesNetworkError = new MutableLiveData<>();
    }

    /**
     * Turns a failed earnings response into a message by reading the error body as JSON and
     * posting its "errorMessage" string. If the body is not JSON, lacks that key or cannot be
     * read, response.message(), the HTTP reason phrase, is posted instead. If there is no error
     * body at all, nothing is posted. For example, an error body of {"errorMessage":"Not found"}
     * posts "Not found", while an HTML error page posts the status text.
     */
    private void constructErrorMessageForCommEarnings(Response<OtherCommEarningsResponse> response) {
        try {
            if (response.errorBody() != null) {
                // string() consumes the body stream, so the error body can be read only once per
                // response.
                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                jsonObject.getString("errorMessage");
                String newMessage = jsonObject.getString("errorMessage");
                otherEarningsErrorLiveData.postValue(newMessage);
            }
        } catch (JSONException | IOException e) {
            e.toString();
            otherEarningsErrorLiveData.postValue(response.message());
        }
    }

    /**
     * Same parsing and fallback as the earnings version, but it posts to the commission-lines
     * error LiveData.
     */
    private void constructErrorMessageForCommLines(Response<OtherCommLinesResponse> response) {
        try {
            if (response.errorBody() != null) {
                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                jsonObject.getString("errorMessage");
                String newMessage = jsonObject.getString("errorMessage");
                otherCommLinesErrorLiveData.postValue(newMessage);
            }
        } catch (JSONException | IOException e) {
            e.toString();
            otherCommLinesErrorLiveData.postValue(response.message());
        }
    }

    /**
     * Replaces, rather than resets, the three earnings LiveData objects. Observers still attached
     * to the old instances keep their last value and get nothing from later fetches, so they must
     * subscribe again through the getters.
     */
    public void clearDownForCommEarnings() {
        otherEarningsErrorLiveData = new MutableLiveData<>();
        otherEarningsNetworkError = new MutableLiveData<>();
        otherEarningsResponseLiveData = new MutableLiveData<>();
    }

    public void clearDownForCommLines() {
        otherCommLinesErrorLiveData = new MutableLiveData<>();
        otherCommLinesResponseLiveData = new MutableLiveData<>();
        otherCommLinesNetworkError = new MutableLiveData<>();
    }

    public void fetchOtherCommissionLines() {
        // Runs before enqueueing because the callback reads the fields only when it fires, so it
        // posts into these new instances.
        clearDownForCommLines();
        apiRequest.getOtherCommLines().enqueue(new Callback<OtherCommLinesResponse>() {
            @Override
            public void onFailure(Call<OtherCommLinesResponse> call, Throwable throwable) {
                tag.toString();
                // Every transport failure, whatever the Throwable, is reported as the same fixed
                // text.
                otherCommLinesNetworkError.postValue("No network");
            }

            @Override
            public void onResponse(Call<OtherCommLinesResponse> call, Response<OtherCommLinesResponse> response) {
                // A 404 and every other non-success code both go to the error parser. A 200 with a
                // null body also falls to the last branch, but Retrofit gives a successful
                // response no error body, so no LiveData receives a value.
                if (response.code() == 404) {
                    tag.toString();
                    String message = response.message();
                    constructErrorMessageForCommLines(response);
                } else if (response.code() == 200 && response.body() != null) {
                    otherCommLinesResponseLiveData.postValue(response.body());
                } else {
                    tag.toString();
                    response.toString();
                    constructErrorMessageForCommLines(response);
                }
            }
        });
    }

    /**
     * Mirrors fetchOtherCommissionLines for the earnings endpoint and writes only to the earnings
     * LiveData objects.
     */
    public void fetchOtherEarnings() {
        clearDownForCommEarnings();
        apiRequest.getOtherCommEarnings().enqueue(new Callback<OtherCommEarningsResponse>() {
            @Override
            public void onFailure(Call<OtherCommEarningsResponse> call, Throwable throwable) {
                tag.toString();
                otherEarningsNetworkError.postValue("No network");
            }

            @Override
            public void onResponse(Call<OtherCommEarningsResponse> call, Response<OtherCommEarningsResponse> response) {
                tag.toString();
                Objects.toString(response);
                if (response.code() == 404) {
                    tag.toString();
                    String message = response.message();
                    constructErrorMessageForCommEarnings(response);
                } else if (response.code() == 200 && response.body() != null) {
                    otherEarningsResponseLiveData.postValue(response.body());
                } else {
                    tag.toString();
                    response.toString();
                    constructErrorMessageForCommEarnings(response);
                }
            }
        });
    }

    /**
     * Each getter returns whichever instance is current when it is called, so it must be called
     * again after every fetch.
     */
    public MutableLiveData<String> getOtherCommLinesErrorLiveData() {
        return otherCommLinesErrorLiveData;
    }

    public MutableLiveData<OtherCommLinesResponse> getOtherCommLinesLiveData() {
        return otherCommLinesResponseLiveData;
    }

    public MutableLiveData<String> getOtherCommLinesNetworkLiveData() {
        return otherCommLinesNetworkError;
    }

    public MutableLiveData<String> getOtherEarningsErrorLiveData() {
        return otherEarningsErrorLiveData;
    }

    public MutableLiveData<OtherCommEarningsResponse> getOtherEarningsLiveData() {
        return otherEarningsResponseLiveData;
    }

    public MutableLiveData<String> getOtherEarningsNetworkFailureLiveData() {
        return otherEarningsNetworkError;
    }
}
