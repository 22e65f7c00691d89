/*
 * Loads the order history list and exposes it through LiveData, alongside separate holders for
 * server error text and network-failure text. fetchOrderHistory resets all three holders through
 * clearDown and then enqueues the request. The callback posts to one holder only. Anything
 * observing holders obtained before the fetch sees nothing from it, so callers read the getters
 * after starting the fetch.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.agent

import errors.ErrorLogger
import logging.AppLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderHistoryResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects

class PlaceOrderHistoryRepository(var api: KotlinApiService){
    /**
     * Holds the whole list as returned by the server; no filtering or sorting is done here.
     */
    private var orderHistoryResponse = MutableLiveData<List<OrderHistoryResponse>> ()
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private val tag = "PlaceOrderHistoryRepository"

    fun getOrderHistoryResponse(): MutableLiveData<List<OrderHistoryResponse>>  = orderHistoryResponse

    /**
     * Takes the error text from the first key found in the order message, errorMessage,
     * errorMessages. For example, a body holding only errorMessages posts that value. A body with
     * none of the keys posts a fixed fallback string.
     */
    private fun constructErrorMessage(response: Response<List<OrderHistoryResponse>>) {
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
            // Invalid JSON lands here, and a missing error body (the !! throws) lands in the
            // generic catch. Both post response.message().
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
        orderHistoryResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun fetchOrderHistory() {
        clearDown()
        api.getPlaceOrderHistory().enqueue(object : Callback<List<OrderHistoryResponse>> {
            override fun onFailure(call: Call<List<OrderHistoryResponse>>, t: Throwable) {
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(call: Call<List<OrderHistoryResponse>>, response: Response<List<OrderHistoryResponse>>) {
                // An empty list is still a non-null body, so it counts as success and is posted as
                // an empty list. A status other than 200 goes to the error path.
                if (response.code() == 200 && response.body() != null) {
                    Objects.toString(response.body())
                    orderHistoryResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }
}
