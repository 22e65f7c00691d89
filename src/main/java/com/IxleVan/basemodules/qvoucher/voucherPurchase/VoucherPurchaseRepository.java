package com.IxleVan.basemodules.qvoucher.voucherPurchase;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.qvoucher.models.QVoucherPurchaseRequest;
import com.IxleVan.basemodules.qvoucher.models.QVoucherPurchaseResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs POST qvouchers/purchase and reports the result, the server's error text and a network
 * failure on three LiveData holders.
 */
public class VoucherPurchaseRepository {

    private final WebService webService;
    private MutableLiveData<QVoucherPurchaseResponse> purchaseLiveData;
    private MutableLiveData<String> errorLiveData;
    private MutableLiveData<String> networkFailureLiveData;

    public VoucherPurchaseRepository(Activity activity) {
        webService = ApiGateway.getAuthenticationWebService(activity);
        clearDown();
    }

    public void clearDown() {
        purchaseLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<QVoucherPurchaseResponse> getPurchaseLiveData() {
        return purchaseLiveData;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return networkFailureLiveData;
    }

    public void purchaseVoucher(QVoucherPurchaseRequest request) {
        webService.voucherPurchase(request).enqueue(new Callback<QVoucherPurchaseResponse>() {
            @Override
            public void onResponse(Call<QVoucherPurchaseResponse> call, Response<QVoucherPurchaseResponse> response) {
                if (response.code() == 200 && response.body() != null)
                    purchaseLiveData.postValue(response.body());
                else
                    errorLiveData.postValue(errorMessage(response));
            }

            @Override
            public void onFailure(Call<QVoucherPurchaseResponse> call, Throwable t) {
                networkFailureLiveData.postValue("Network Issue");
            }
        });
    }

    /** The "errorMessage" of the JSON error body, or the HTTP status message. */
    private static String errorMessage(Response<?> response) {
        try {
            if (response.errorBody() != null)
                return new JSONObject(response.errorBody().string()).getString("errorMessage");
        } catch (JSONException | IOException e) {
            // falls back to the status message
        }
        return response.message();
    }
}
