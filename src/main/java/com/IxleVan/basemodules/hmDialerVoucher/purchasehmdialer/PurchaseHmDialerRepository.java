/*
 * Sends a purchase request to the authenticated web service and reports the outcome through three
 * LiveData holders: the response body on HTTP 200, a server or fallback error message for other
 * codes, and a fixed text when the call fails outright. Each purchaseHmDialer call first replaces
 * all three holders, so observers must fetch them through the getters after starting a purchase or
 * they keep watching the old ones. Results are set with postValue, which may be called from any
 * thread.
 */
package com.IxleVan.basemodules.hmDialerVoucher.purchasehmdialer;

import logging.AppLogger;

import logging.BarcodeLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.hmDialerVoucher.model.HmdialerPurchaseRequest;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdialerPurchaseResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseHmDialerRepository {

    private String tag = PurchaseHmDialerRepository.this.getClass().getName();
    private WebService apiRequest;
    private MutableLiveData<HmdialerPurchaseResponse> hmDialerPurchaseResponseMutableLiveData;
    private MutableLiveData<String> errorLiveData;
    private MutableLiveData<String> networkFailureLiveData;

    public PurchaseHmDialerRepository(Activity activity) {
        apiRequest = ApiGateway.getAuthenticationWebService(activity);
        hmDialerPurchaseResponseMutableLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
    }

    /**
     * Posts the errorMessage field of the JSON error body; if the body is not JSON, lacks that
     * field or cannot be read, the HTTP reason phrase is posted instead. A null error body posts
     * nothing.
     */
    private void constructErrorMessage(final Response<HmdialerPurchaseResponse> response) {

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
     * Swaps in new holders instead of clearing values, so an earlier result or error is not
     * replayed to new observers, while anyone still holding an old holder stops getting updates.
     */
    public void clearDown() {
        hmDialerPurchaseResponseMutableLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<HmdialerPurchaseResponse> getHmDialerPurchaseLiveData() {
        return hmDialerPurchaseResponseMutableLiveData;
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return networkFailureLiveData;
    }

    public void purchaseHmDialer(HmdialerPurchaseRequest hmDialerPurchaseRequest) {
        // The callback reads the fields when the reply arrives, so it posts into whichever holders
        // are current then, including ones replaced by a later clearDown.
        clearDown();
        Call<HmdialerPurchaseResponse> checkOut = apiRequest.purchaseHMDialer(hmDialerPurchaseRequest);

        checkOut.enqueue(new Callback<HmdialerPurchaseResponse>() {
            @Override
            public void onResponse(Call<HmdialerPurchaseResponse> call, final Response<HmdialerPurchaseResponse> response) {

                // Only exactly 200 counts as success; 201 or 204 go to the error path.
                if (response.code() == 200) {
                    hmDialerPurchaseResponseMutableLiveData.postValue(response.body());
                } else {
                    constructErrorMessage(response);
                }

            }

            @Override
            public void onFailure(Call<HmdialerPurchaseResponse> call, Throwable t) {
                networkFailureLiveData.postValue("Network Issue");
            }
        });

    }
}
