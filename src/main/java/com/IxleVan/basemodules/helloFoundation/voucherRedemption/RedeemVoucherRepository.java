/*
 * Sends a voucher redemption request through the authentication web service and reports the
 * outcome through three LiveData holders: the success body, an error message, and a
 * network-failure notice. Each redemption first replaces all three holders, so a caller must fetch
 * the holders through the getters after calling redeemCustomerVoucher; holders fetched earlier
 * receive nothing from that call. Results are posted with postValue from the Retrofit callback, so
 * observers get them later on the main thread. For error responses, the error body is read as JSON
 * for an errorMessage field, with the HTTP status message as the fallback.
 */
package com.IxleVan.basemodules.helloFoundation.voucherRedemption;

import logging.AppLogger;

import logging.BarcodeLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.helloFoundation.model.RedeemVoucherRequest;
import com.IxleVan.basemodules.helloFoundation.model.RedeemVoucherResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Repository for the voucher redemption request to the backend
 */
public class RedeemVoucherRepository {

    private String tag = getClass().getName();
    private MutableLiveData<RedeemVoucherResponse> voucherRedemptionResponseMutableLiveData;
    private MutableLiveData<String> voucherRedemptionErrorLiveData;
    private MutableLiveData<String> voucherRedemptionNetworkFailureLiveData;
    private WebService apiRequest;

    public RedeemVoucherRepository(Activity activity) {
        this.apiRequest = ApiGateway.getAuthenticationWebService(activity);
        this.voucherRedemptionResponseMutableLiveData = new MutableLiveData<>();
        this.voucherRedemptionErrorLiveData = new MutableLiveData<>();
        this.voucherRedemptionNetworkFailureLiveData = new MutableLiveData<>();
    }

    /**
     * Replaces the holders instead of clearing their values, so observers stay on the discarded
     * instances and a new observer never sees an earlier result replayed.
     */
    public void clearDown() {
        this.voucherRedemptionResponseMutableLiveData = new MutableLiveData<>();
        this.voucherRedemptionErrorLiveData = new MutableLiveData<>();
        this.voucherRedemptionNetworkFailureLiveData = new MutableLiveData<>();
    }

    /**
     * Handling all the error response here
     */
    private void constructErrorMessage(Response<RedeemVoucherResponse> response) {
        try {

            // When there is no error body nothing is posted, and the error holder stays empty for
            // this call.
            if (response.errorBody() != null) {
                // The error body stream can be read only once, so the message is taken from this
                // single parsed object.
                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                // getString throws JSONException when errorMessage is missing, which sends control
                // to the catch block below.
                AppLogger.d(tag, "Error " + jsonObject.getString("errorMessage"));
                this.voucherRedemptionErrorLiveData.postValue(jsonObject.getString("errorMessage"));
            }

        } catch (JSONException | IOException e) {
            BarcodeLogger.logError(e, "", tag);
            // Falls back to the HTTP reason phrase, for example a 404 whose body is not JSON posts
            // the response's message text instead.
            this.voucherRedemptionErrorLiveData.postValue(response.message());

        }
    }

    /**
     * Returned as a raw type; the view model hands it out as MutableLiveData<String>.
     */
    public MutableLiveData getVoucherRedemptionErrorLiveData() {
        return this.voucherRedemptionErrorLiveData;
    }

    public MutableLiveData<RedeemVoucherResponse> getVoucherRedemptionLiveData() {
        return this.voucherRedemptionResponseMutableLiveData;
    }

    public MutableLiveData getVoucherRedemptionNetworkFailureLiveData() {
        return this.voucherRedemptionNetworkFailureLiveData;
    }


    /**
     * Redeem a customer voucher
     */
    public void redeemCustomerVoucher(RedeemVoucherRequest redeemVoucherRequest) {
        // Runs before the request is queued, so the callback posts into the fresh holders and no
        // result from an earlier redemption can leak into this one.
        clearDown();
        apiRequest.redeemCustomerSpazaVoucher(redeemVoucherRequest).enqueue(
                new Callback<RedeemVoucherResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<RedeemVoucherResponse> call,
                                           Response<RedeemVoucherResponse> response) {
                        response.code();
                        // A 404, any other non-200 code, and a 200 with a null body all end in
                        // constructErrorMessage; only a 200 with a body counts as success.
                        if (response.code() == 404) {
                            response.message();
                            constructErrorMessage(response);

                        } else if (response.code() == 200 && response.body() != null) {
                            response.toString();
                            voucherRedemptionResponseMutableLiveData.postValue(response.body());

                        } else {
                            response.toString();
                            constructErrorMessage(response);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<RedeemVoucherResponse> call,
                                          Throwable t) {
                        // Any transport failure posts the same fixed text, whatever the Throwable
                        // says.
                        voucherRedemptionNetworkFailureLiveData.postValue("No network");

                    }
                });
    }
}
