/*
 * Sends a beneficiary sign-up request asynchronously and reports the outcome through one of three
 * LiveData holders. A 201 response with a body publishes that body. Other responses are parsed
 * from the JSON error body into an error object. A transport failure or an unreadable error body
 * publishes a fixed network-issue message. Each request first swaps in new holders through
 * clearDown, so callers must fetch the holders through the getters after starting a request to
 * observe its result.
 */
package com.IxleVan.basemodules.donation.onboarding;

import logging.BarcodeLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.donation.model.BeneficiaryErrorMessages;
import com.IxleVan.basemodules.donation.model.BeneficiarySignUpErrorResponse;
import com.IxleVan.basemodules.donation.model.BeneficiarySignUpRequest;
import com.IxleVan.basemodules.donation.model.BeneficiarySignUpResponse;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

public class OnBoardingRepository {
  /**
   * Used only as the logger tag when error-body parsing fails.
   */
  private String tag = getClass().getName();
  private WebService apiRequest;
  private MutableLiveData<BeneficiarySignUpResponse> onBoardBeneficiaryResponseMutableLiveData;
  private MutableLiveData<BeneficiarySignUpErrorResponse> errorResponseLiveData;
  private MutableLiveData<String> networkIssueLiveData;
  /**
   * HTTP 201 Created is the only status treated as success.
   */
  private final int successResponseCode = 201;

  public OnBoardingRepository(Activity activity) {
    apiRequest = ApiGateway.getAuthenticationWebService(activity);
    onBoardBeneficiaryResponseMutableLiveData = new MutableLiveData<>();
    errorResponseLiveData = new MutableLiveData<>();
    networkIssueLiveData = new MutableLiveData<>();
  }

  public void onBoardBeneficiary(BeneficiarySignUpRequest beneficiarySignUpRequest) {
    // Fresh holders carry no value, so an earlier request's result is not replayed to observers of
    // this one.
    clearDown();

    Objects.toString(beneficiarySignUpRequest);

    Callback<BeneficiarySignUpResponse> callback =
        new Callback<BeneficiarySignUpResponse>() {
          @Override
          public void onFailure(Call<BeneficiarySignUpResponse> call, Throwable t) {
            // postValue may be called from any thread and delivers the message on the main thread.
            networkIssueLiveData.postValue("Experiencing Network Issue, please try again later!");
          }

          @Override
          public void onResponse(Call<BeneficiarySignUpResponse> call, Response<BeneficiarySignUpResponse> response) {
              Objects.toString(response);

            // A 200, or a 201 with no body, also falls through to getErrorInformation. There
            // Retrofit's errorBody is null for successful responses, so nothing is published.
            if ((response.code() == successResponseCode) && (response.body() != null)) {
              onBoardBeneficiaryResponseMutableLiveData.postValue(response.body());
            } else {
              getErrorInformation(response);
            }
          }
        };

    apiRequest.donationSignUp(beneficiarySignUpRequest).enqueue(callback);
  }

  /**
   * Expects the keys errorMessage, errorCode and errors. A null error body publishes nothing, so
   * observers get no signal at all; a missing key or a read failure publishes the network-issue
   * message instead.
   */
  private void getErrorInformation(final Response<BeneficiarySignUpResponse> response) {
    try {
      if (response.errorBody() != null) {
        // string() reads the whole body once and can throw IOException, which is handled by the
        // catch below.
        JSONObject errorResponse = new JSONObject(response.errorBody().string());

        BeneficiarySignUpErrorResponse beneficiarySignUpErrorResponse = new BeneficiarySignUpErrorResponse();
        // getString and getInt throw JSONException when the key is absent or cannot be coerced,
        // which sends control to the catch.
        beneficiarySignUpErrorResponse.setErrorMessage(errorResponse.getString("errorMessage"));
        beneficiarySignUpErrorResponse.setErrorCode(errorResponse.getInt("errorCode"));

        List<BeneficiaryErrorMessages> beneficiaryErrorMessagesList = deserializeStringToArray
            (errorResponse.getString("errors"), BeneficiaryErrorMessages[].class);
        beneficiarySignUpErrorResponse.setErrors(beneficiaryErrorMessagesList);

        errorResponseLiveData.postValue(beneficiarySignUpErrorResponse);
      }
    } catch (JSONException | IOException e) {
      BarcodeLogger.logException(e, "", tag);
      networkIssueLiveData.postValue("Experiencing Network Issue, please try again later!");
    }
  }

  /**
   * Parses a JSON array string into elements of the given array class. Arrays.asList wraps that
   * array in a fixed-size list, so add and remove throw UnsupportedOperationException.
   */
  public static <T> List<T> deserializeStringToArray(String string, Class<T[]> cls) {
    T[] arr = new Gson().fromJson(string, cls);
    return Arrays.asList(arr);
  }


  public MutableLiveData<BeneficiarySignUpErrorResponse> getErrorResponseMutableLiveData() {
    return errorResponseLiveData;
  }

  public MutableLiveData<String> getNetworkErrorResponseMutableLiveData() {
    return networkIssueLiveData;
  }

  public MutableLiveData<BeneficiarySignUpResponse> getOnBoardBeneficiaryMutableLiveData() {
    return onBoardBeneficiaryResponseMutableLiveData;
  }

  /**
   * Replaces each holder rather than clearing its value, so observers registered on the previous
   * instances receive nothing further.
   */
  public void clearDown() {
    onBoardBeneficiaryResponseMutableLiveData = new MutableLiveData<>();
    errorResponseLiveData = new MutableLiveData<>();
    networkIssueLiveData = new MutableLiveData<>();
  }
}
