package com.IxleVan.basemodules.hmDialerVoucher.getHmDialerVoucherList;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.hmDialerVoucher.model.HmdailerpinsresponseInner;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the dialer voucher denominations (GET hmdialer/pins). The list, "no pins allocated to
 * this agent" (404), the server's error text and a network failure arrive on four LiveData
 * holders.
 */
public class GetVoucherListRepository {

    private final WebService apiRequest;
    private MutableLiveData<List<HmdailerpinsresponseInner>> voucherListLiveData;
    private MutableLiveData<String> unavailableAllocatedPinsLiveData;
    private MutableLiveData<String> errorLiveData;
    private MutableLiveData<String> networkFailureLiveData;

    public GetVoucherListRepository(Activity activity) {
        apiRequest = ApiGateway.getAuthenticationWebService(activity);
        clearDown();
    }

    public void clearDown() {
        voucherListLiveData = new MutableLiveData<>();
        unavailableAllocatedPinsLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
        networkFailureLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<HmdailerpinsresponseInner>> getVoucherListLiveData() {
        return voucherListLiveData;
    }

    public MutableLiveData<String> getUnavailableAllocatedPinsLiveData() {
        return unavailableAllocatedPinsLiveData;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<String> getNetworkFailureLiveData() {
        return networkFailureLiveData;
    }

    public void fetchHmDenominationList() {
        apiRequest.getHmDenominatorVoucher().enqueue(new Callback<List<HmdailerpinsresponseInner>>() {
            @Override
            public void onResponse(Call<List<HmdailerpinsresponseInner>> call, Response<List<HmdailerpinsresponseInner>> response) {
                if (response.code() == 200 && response.body() != null) {
                    voucherListLiveData.postValue(response.body());
                } else if (response.code() == 404) {
                    unavailableAllocatedPinsLiveData.postValue(errorMessage(response));
                } else {
                    errorLiveData.postValue(errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<List<HmdailerpinsresponseInner>> call, Throwable t) {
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
