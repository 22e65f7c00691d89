/*
 * Fetches the list of voucher retailers asynchronously and reports the outcome through three
 * LiveData: the list on HTTP 200, a server error message on any other status, and a fixed
 * connection message when the call fails. Values are posted from Retrofit callbacks. clearDown
 * swaps in fresh LiveData instances, so observers must fetch them again through the getters or
 * they keep watching the old ones.
 */
package com.IxleVan.basemodules.qvoucher.getVoucherRetailers;

import logging.BarcodeLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.qvoucher.models.QVoucherRetailersResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetRetailersRepository {

    private WebService webService;

    private MutableLiveData<List<QVoucherRetailersResponse>> retailersListMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> fetchRetailersErrorMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> fetchRetailersNetworkErrorMutableLiveData = new MutableLiveData<>();

    public GetRetailersRepository(Activity activity) {
        this.webService = ApiGateway.getAuthenticationWebService(activity);
    }

    public void fetchPurchaseRetailers() {
        webService.fetchListOfVoucherRetailers().enqueue(new Callback<List<QVoucherRetailersResponse>>() {
            @Override
            public void onResponse(Call<List<QVoucherRetailersResponse>> call, Response<List<QVoucherRetailersResponse>> response) {
                response.code();
                if (response.code() == 200) {
                    response.toString();
                    // The callback reads the field when it posts, so a request that completes
                    // after clearDown posts to the new LiveData.
                    retailersListMutableLiveData.postValue(response.body());
                } else if (response.code() == 404) {
                    setErrorMessage(response);
                } else {
                    setErrorMessage(response);
                }
            }

            public void onFailure(Call<List<QVoucherRetailersResponse>> call, Throwable t) {
                // The Throwable is neither logged nor passed on; every failure posts the same
                // text.
                fetchRetailersNetworkErrorMutableLiveData.postValue("You seem to have lost connection");
            }
        });
    }


    private void setErrorMessage(Response<List<QVoucherRetailersResponse>> listResponse) {

        try {
            // The error body is parsed as JSON and its errorMessage string posted, e.g.
            // {"errorMessage":"Not found"} posts "Not found". A body that is not JSON, lacks that
            // key or cannot be read falls through to the HTTP reason phrase from message().
            JSONObject errorObj = new JSONObject(listResponse.errorBody().string());
            errorObj.getString("errorMessage");
            fetchRetailersErrorMutableLiveData.postValue(errorObj.getString("errorMessage"));
        } catch (JSONException | IOException e) {
            BarcodeLogger.logException(e, "", "getRetailersRepoError ");
            fetchRetailersErrorMutableLiveData.postValue(listResponse.message());
        }
    }

    public MutableLiveData<List<QVoucherRetailersResponse>> getRetailersMutableLiveData() {
        return retailersListMutableLiveData;
    }

    public MutableLiveData<String> getRetailersErrorLiveData() {
        return fetchRetailersErrorMutableLiveData;
    }

    public MutableLiveData<String> getRetailersNetworkErrorLiveData() {
        return fetchRetailersNetworkErrorMutableLiveData;
    }

    public void clearDown() {
        retailersListMutableLiveData = new MutableLiveData<>();
        fetchRetailersErrorMutableLiveData = new MutableLiveData<>();
        fetchRetailersNetworkErrorMutableLiveData = new MutableLiveData<>();
    }
}
