/*
 * Sends a place-order OTP request through KotlinApiService and reports the outcome on three
 * LiveData channels: the response body on success, a server error text, or a fixed network-failure
 * text. sendOtp first swaps in fresh LiveData objects through clearDown and then enqueues the
 * call. Callers must fetch the LiveData again after each sendOtp, because observers held from
 * before point at discarded objects.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.otp

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.IxleVan.basemodules.dealerportal.models.placeOrder.SendOtpRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

import errors.ErrorLogger

import logging.AppLogger


import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendOtpRepository(var api: KotlinApiService) {
    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()
    var otpResponse: MutableLiveData<IxleVanDefaultResponse> = MutableLiveData()
        private set
    private val tag = "SendOtpRepository"

    /**
     * Posts the text of the first key found in the JSON error body, checked in the order message,
     * errorMessage, errorMessages. For example, {"errorMessage":"Invalid OTP"} posts "Invalid
     * OTP", and JSON with none of these keys posts a fixed fallback.
     */
    private fun constructErrorMessage(response: Response<IxleVanDefaultResponse>) {
        try {
            val jsonObject = JSONObject(response.errorBody()!!.string())

            if (jsonObject.has("message")) {
                AppLogger.d(tag,"Error ${jsonObject.getString("message")}")
                errorLiveData.postValue(jsonObject.getString("message"))
            } else if (jsonObject.has("errorMessage")) {
                AppLogger.d(tag,"Error ${jsonObject.getString("errorMessage")}")
                errorLiveData.postValue(jsonObject.getString("errorMessage"))
            } else if (jsonObject.has("errorMessages")) {
                AppLogger.d(tag,"Error ${jsonObject.getString("errorMessages")}")
                errorLiveData.postValue(jsonObject.getString("errorMessages"))
            } else {
                errorLiveData.postValue("Cannot get access token")
            }
        } catch (e: JSONException) {
            // A non-JSON body lands here, and a null error body fails at the !! and reaches the
            // generic catch; both cases post the HTTP reason phrase.
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    /**
     * Replaces the LiveData objects instead of clearing them, so earlier observers keep the old
     * instances and receive nothing more.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        otpResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun sendOtp(request: SendOtpRequest) {
        clearDown()
        api.placeOrderSendOtp(request)
            .enqueue(object : Callback<IxleVanDefaultResponse> {
                override fun onFailure(call: Call<IxleVanDefaultResponse>, t: Throwable) {
                    // Every transport failure posts this same text, whatever the Throwable is.
                    networkFailure.postValue("Connection timeout, please try again")
                }

                override fun onResponse(
                    call: Call<IxleVanDefaultResponse>,
                    response: Response<IxleVanDefaultResponse>
                ) {
                    // Only HTTP 200 with a non-null body counts as success; a 201, or a 200 with
                    // no body, takes the error path.
                    if (response.code() == 200 && response.body() != null) {
                        Log.d(tag,response.body().toString())
                        otpResponse.postValue(response.body())
                    } else {
                        constructErrorMessage(response)
                    }
                }
            })
    }

}
