/*
 * Places a direct-sale order and reports the result through three LiveData holders: the parsed
 * reply, a server error text, or a network-failure text. placeOrder calls clearDown first, so
 * every attempt starts with new, empty holders. The callback then posts to exactly one of them.
 * The holders must be fetched after placeOrder is called, because earlier instances are dropped.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.agent

import errors.ErrorLogger
import logging.AppLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects

class PlaceOrderRepository(var api: KotlinApiService){
    private var placeOrderResponse = MutableLiveData<PlaceOrderResponse> ()
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private val tag = "PlaceOrderRepository"

    fun getPlaceOrderResponse(): MutableLiveData<PlaceOrderResponse>  = placeOrderResponse

    /**
     * Reads the JSON error body and posts the value of the first key present, in the order
     * message, errorMessage, errorMessages. For example, {"errorMessage":"x"} posts x. If no key
     * matches, a fixed fallback string is posted.
     */
    private fun constructErrorMessage(response: Response<PlaceOrderResponse>) {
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
            // Covers an unparseable body. The generic catch covers everything else, such as a
            // missing error body making the !! throw. Each path posts the HTTP status message.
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
        placeOrderResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun placeOrder(request: PlaceOrderRequest) {
        clearDown()
        api.placeDirectSaleOrder(request).enqueue(object : Callback<PlaceOrderResponse> {
            override fun onFailure(call: Call<PlaceOrderResponse>, t: Throwable) {
                // Every transport failure, whatever its cause, posts the same fixed text, and the
                // Throwable itself is not used.
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(call: Call<PlaceOrderResponse>, response: Response<PlaceOrderResponse>) {
                // Only status 200 with a non-null body reaches placeOrderResponse. Every other
                // reply, including other 2xx codes, is turned into an error message.
                if (response.code() == 200 && response.body() != null) {
                    Objects.toString(response.body())
                    placeOrderResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }
}
