/*
 * Sends an order confirmation request and reports the outcome through three LiveData holders: the
 * parsed reply, a server error text, or a network-failure text. confirmOrder first swaps in fresh
 * holders through clearDown and then enqueues the call. Each callback posts to exactly one holder.
 * Callers should read the holders after calling confirmOrder, because holders fetched earlier no
 * longer receive posts.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.agent

import errors.ErrorLogger
import logging.AppLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.placeOrder.ConfirmOrderRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.ConfirmOrderResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects

class ConfirmOrderRepository(var api: KotlinApiService){
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var confirmOrderResponse = MutableLiveData<ConfirmOrderResponse>()
    private val tag = "ConfirmOrderRepository"

    fun getConfirmOrderResponse(): MutableLiveData<ConfirmOrderResponse> = confirmOrderResponse

    /**
     * Picks the text for errorLiveData from the JSON error body. The first key present, checked in
     * the order message, errorMessage, errorMessages, wins, so
     * {"errorMessage":"x","errorMessages":"y"} posts x. A body with none of these keys posts a
     * fixed fallback string.
     */
    private fun constructErrorMessage(response: Response<ConfirmOrderResponse>) {
        try {
            val jsonObj = JSONObject(response.errorBody()!!.string())
            if (jsonObj.has("message")) {
                AppLogger.d(tag, "Error ${jsonObj.getString("message")}")
                errorLiveData.postValue(jsonObj.getString("message"))
            } else if (jsonObj.has("errorMessage")) {
                AppLogger.d(tag, "Error ${jsonObj.getString("errorMessage")}")
                errorLiveData.postValue(jsonObj.getString("errorMessage"))
            } else if (jsonObj.has("errorMessages")) {
                AppLogger.d(tag, "Error ${jsonObj.getString("errorMessages")}")
                errorLiveData.postValue(jsonObj.getString("errorMessages"))
            } else {
                errorLiveData.postValue("Cannot get access token")
            }
        } catch (ex: JSONException) {
            // A body that is not valid JSON ends up here. Any other exception, including the one
            // from errorBody()!! when there is no error body, goes to the next catch. Both paths
            // post the HTTP status message instead.
            ErrorLogger.log(ex, tag)
            errorLiveData.postValue(response.message())
        } catch (ex: Exception) {
            ErrorLogger.log(ex, tag)
            errorLiveData.postValue(response.message())
        }
    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        confirmOrderResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun confirmOrder(request: ConfirmOrderRequest) {
        clearDown()
        api.confirmDirectSaleOrder(request).enqueue(object : Callback<ConfirmOrderResponse> {
            override fun onFailure(call: Call<ConfirmOrderResponse>, t: Throwable) {
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(call: Call<ConfirmOrderResponse>, response: Response<ConfirmOrderResponse>) {
                // Only a status of exactly 200 with a body counts as success. A 201 or 204 reply
                // goes to constructErrorMessage, and when it has no error body the message falls
                // back to response.message().
                if (response.code() == 200 && response.body() != null) {
                    Objects.toString(response.body())
                    confirmOrderResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }
}
