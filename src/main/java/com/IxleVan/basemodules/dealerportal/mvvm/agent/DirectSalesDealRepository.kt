/*
 * Fetches the direct-sale deals and publishes the result through three LiveData holders: the
 * parsed deals, a server error text, or a network-failure text. fetchDeals replaces all three
 * holders through clearDown before it enqueues the request. Each callback posts to just one
 * holder, so observers must attach to the holders returned once the fetch has started.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.agent

import errors.ErrorLogger
import logging.AppLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DirectSalesDealsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects

class DirectSalesDealRepository(var api: KotlinApiService){
    private var dealsResponse = MutableLiveData<DirectSalesDealsResponse>()
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private val tag = "DirectSalesDealRepository"

    fun getDealResponse(): MutableLiveData<DirectSalesDealsResponse> = dealsResponse

    /**
     * Builds the error text from the JSON error body by checking the keys message, errorMessage
     * and errorMessages in that order. For example, {"message":"a","errorMessage":"b"} posts a. If
     * none of the keys is present, a fixed fallback string is posted.
     */
    private fun constructErrorMessage(response: Response<DirectSalesDealsResponse>) {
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
            // Reached when the body does not parse as JSON. The generic catch below also covers a
            // missing error body, where the !! throws. Either way the HTTP status message is
            // posted.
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
        dealsResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun fetchDeals() {
        clearDown()
        api.getAgentDirectSaleDeal().enqueue(object : Callback<DirectSalesDealsResponse> {
            override fun onFailure(call: Call<DirectSalesDealsResponse>, t: Throwable) {
                // The Throwable is not inspected, so every transport failure, whether a timeout or
                // not, posts the same fixed text.
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(call: Call<DirectSalesDealsResponse>, response: Response<DirectSalesDealsResponse>) {
                // Success requires status 200 exactly and a non-null body. Any other status,
                // including other 2xx codes, is handed to constructErrorMessage.
                if (response.code() == 200 && response.body() != null) {
                    Objects.toString(response.body())
                    dealsResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }
}
