/*
 * Fetches the voucher list for one account identifier and reports through three LiveData: the list
 * on HTTP 200, a server error message for any other status, and a fixed connection message when
 * the call fails. Values are posted from Retrofit callbacks. clearDown replaces all three
 * LiveData, so anything still observing the old instances stops receiving results.
 */
package com.IxleVan.basemodules.qvoucher.getVoucherValues;

import logging.BarcodeLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.qvoucher.models.QVouchersInner;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetVoucherRepository {

    private WebService webService;

    private MutableLiveData<List<QVouchersInner>> voucherListMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> errorResponseMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> networkErrorMutableLiveData = new MutableLiveData<>();


    public GetVoucherRepository(Activity activity) {
        this.webService = ApiGateway.getAuthenticationWebService(activity);
    }

    public void fetchVoucherList(String accountIdentifier) {
        // Each call enqueues a new request, and overlapping requests post to the same LiveData in
        // whatever order they complete.
        webService.getListOfQVouchers(accountIdentifier).enqueue(new Callback<List<QVouchersInner>>() {
            @Override
            public void onResponse(Call<List<QVouchersInner>> call, Response<List<QVouchersInner>> response) {
                if (response.code() == 200) {
                    voucherListMutableLiveData.postValue(response.body());
                } else {
                    setErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<List<QVouchersInner>> call, Throwable t) {
                // The Throwable is dropped; every failure posts the same text.
                networkErrorMutableLiveData.postValue("You seem to have lost connection");
            }
        });
    }


    private void setErrorMessage(Response<List<QVouchersInner>> listResponse) {
        try {
            // The errorMessage string from a JSON error body is posted; a body that cannot be
            // read, is not JSON or lacks the key falls through to the HTTP reason phrase from
            // message().
            JSONObject errorObj = new JSONObject(listResponse.errorBody().string());
            errorObj.getString("errorMessage");
            errorResponseMutableLiveData.postValue(errorObj.getString("errorMessage"));
        } catch (JSONException | IOException e) {
            BarcodeLogger.logException(e, "", "getRetailersRepoError ");
            errorResponseMutableLiveData.postValue(listResponse.message());
        }
    }

   public MutableLiveData<List<QVouchersInner>> getVoucherListLiveData(){return voucherListMutableLiveData;}
   public MutableLiveData<String> getErrorLiveData(){return errorResponseMutableLiveData;}
   public MutableLiveData<String> getNetworkErrorLiveData(){return networkErrorMutableLiveData;}

   public void clearDown(){
       voucherListMutableLiveData = new MutableLiveData<>();
       networkErrorMutableLiveData = new MutableLiveData<>();
       errorResponseMutableLiveData = new MutableLiveData<>();
   }
}
