package com.IxleVan.basemodules.qbonus.powerRechargeTransactionHistory;

import logging.AppLogger;

import android.app.Activity;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.qbonus.models.powerRechargeTransactionHistorySuccess;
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
 * Fetches one page of recharge history per call and reports the result, the server error text or a
 * network-failure message. Its LiveData objects are created once in the constructor and never
 * replaced, so they last as long as this instance.
 */
public class PowerRechargeTransactionHistoryRepository {

  /**
   * powerRechargeTransactionHistorySuccessMutableLiveData -> response of the PowerRecharge
   * transaction history Api.
   */
  private MutableLiveData<powerRechargeTransactionHistorySuccess> powerRechargeTransactionHistorySuccessMutableLiveData;

  /**
   * errorLiveData -> represents the error that can occur while making a call.
   */
  private MutableLiveData<String> errorLiveData;

  /**
   * networkFailure -> represents the network error that can occur while making a call.
   */
  private MutableLiveData<String> networkFailure;

  /**
   * webService to get the webservice target
   */
  private WebService webService;

  /**
   * errorMessage -> error corresponding to network failure
   */
  private String errorMessage = "";


  /**
   * Simple constructor of the class responsible for performing the Api call for Power Recharge
   * Transaction History Feature
   *
   * @param context -> context of the activity
   */
  public PowerRechargeTransactionHistoryRepository(Activity context) {
    webService = ApiGateway.getAuthenticationWebService(context);
    powerRechargeTransactionHistorySuccessMutableLiveData = new MutableLiveData<>();
    networkFailure = new MutableLiveData<>();
    errorLiveData = new MutableLiveData<>();
    // Read once here so onFailure needs no context; the text stays in the resources' configuration
    // as it was at construction.
    errorMessage = context.getResources().getString(R.string.network_failure);
  }


  /**
   * Parsing data for error messages
   *
   * @param response -> Response from api
   */
  private void setErrorMessage(Response<powerRechargeTransactionHistorySuccess> response) {

    // Falls back to the HTTP reason phrase when the error body can't be read, isn't JSON, or has
    // no "errorMessage" key.
    if (response.errorBody() == null) {
      errorLiveData.postValue(response.message());
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject(response.errorBody().string());
      jsonObject.getString("errorMessage");
      errorLiveData.postValue(jsonObject.getString("errorMessage"));

    } catch (JSONException | IOException e) {

      AppLogger.d("TRHistoryRepository ", e.getMessage());
      errorLiveData.postValue(response.message());
    }
  }

  /**
   * Method written to fetch error data as live data.
   */
  public MutableLiveData<String> getErrorLiveData() {
    return errorLiveData;
  }

  /**
   * Method written to fetch network failure as live data.
   */
  public MutableLiveData<String> getNetworkFailure() {
    return networkFailure;
  }

  /**
   * Method written to perform the Api call for fetching the Power Recharge Transaction History of a
   * particular customer
   */
  public void getTransactionHistoryForPowerRecharge(int pageNumber) {
    // The page goes out as a query parameter: pageNumber 3 appends "?page=3" to the history path.
    // No range check is made, so 0 or a negative number is sent as given.
    Uri uri = Uri.parse(
        "https://api.shop.example/api/v1/powerrecharge/transaction/history")
        .buildUpon()
        .appendQueryParameter("page", String.valueOf(pageNumber))
        .build();
    uri.toString();
    webService.getPowerRechargeTransactionHistory(uri.toString())
        .enqueue(new Callback<powerRechargeTransactionHistorySuccess>() {
          @Override
          public void onResponse(
              Call<powerRechargeTransactionHistorySuccess> call,
              Response<powerRechargeTransactionHistorySuccess> response
          ) {
            int responseCode = response.code();
            // Only exactly 200 is treated as success; any other status, including other 2xx codes,
            // is handled as an error.
            if (responseCode == 200) {
              // if the response code is 200 then the call was successful
              powerRechargeTransactionHistorySuccessMutableLiveData.postValue(response.body());
            } else {
              response.code();
              setErrorMessage(response);
            }

          }

          @EverythingIsNonNull
          @Override
          public void onFailure(Call<powerRechargeTransactionHistorySuccess> call, Throwable t) {
            AppLogger.d("Response code:", t.getMessage());
            // Every failure without an HTTP response reports the same string loaded in the
            // constructor; the throwable's message goes only to the log.
            networkFailure.postValue(errorMessage);
          }
        });
  }

  /**
   * Method written to get the class field powerRechargeTransactionHistorySuccessMutableLiveData
   *
   * @return powerRechargeTransactionHistorySuccessMutableLiveData transaction history of a
   * particular customer
   */
  public MutableLiveData<powerRechargeTransactionHistorySuccess> getTransactionHistoryLiveDataMutableLiveData() {
    return powerRechargeTransactionHistorySuccessMutableLiveData;
  }
}
