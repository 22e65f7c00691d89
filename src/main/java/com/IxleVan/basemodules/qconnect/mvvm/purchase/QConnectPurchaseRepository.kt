/*
 * Sends a bundle purchase request through the injected API service and reports the outcome on
 * three LiveData streams: the response body when the status is exactly 200 and a body is present,
 * a server-supplied error text otherwise, or a fixed timeout text when the call fails without a
 * response. processPurchase swaps in fresh streams before enqueueing, so observers must fetch them
 * after that call.
 */
package com.IxleVan.basemodules.qconnect.mvvm.purchase

import app.motion.StringFormatter
import errors.ErrorLogger
import logging.AppLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.qconnect.model.PurchaseProductRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QConnectPurchaseRepository(var apiService: KotlinApiService) {
    private val tag = this::class.java.simpleName
    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()
    /**
     * Readable from outside but only replaced from inside, by clearDown.
     */
    var purchaseResponse : MutableLiveData<IxleVanDefaultResponse> = MutableLiveData()
        private set


    /**
     * Checks the keys in the order message, errorMessage, errorMessages, logging and posting the
     * first one found, and posts a fixed text if none is present; for example
     * {"message":"Insufficient balance","errorMessage":"x"} posts Insufficient balance. Non-JSON
     * bodies land in the JSONException branch and a missing error body in the general one, both
     * posting the HTTP status message.
     */
    private fun constructErrorMessage(response: Response<IxleVanDefaultResponse>) {
        try {
            var message: String
            val responseBody = response.errorBody()
            val responseString = responseBody!!.string()
            val errorJson = JSONObject(responseString)
            if (errorJson.has("message")) {
                message = errorJson.getString("message")
                AppLogger.debug(tag, "Error $message")
                errorLiveData.postValue(message)
            } else if (errorJson.has("errorMessage")) {
                message = errorJson.getString("errorMessage")
                AppLogger.debug(tag, "Error $message")
                errorLiveData.postValue(message)
            }else if (errorJson.has("errorMessages")) {
                message = errorJson.getString("errorMessages")
                AppLogger.debug(tag, "Error $message")
                errorLiveData.postValue(message)
            }  else {
                message = "Failed to update alias"
                errorLiveData.postValue(message)
            }
        } catch (e: JSONException) {
            StringFormatter.logError(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logError(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    /**
     * New instances, not cleared values, so old observers are cut off and a value from an earlier
     * purchase is not redelivered.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        purchaseResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun processPurchase(request: PurchaseProductRequest) {
        clearDown()
        val call = apiService.purchaseQConnectBundle(request)
        call.enqueue(object : Callback<IxleVanDefaultResponse> {
            // Reads networkFailure when the callback runs, so a clearDown in between sends the
            // text to the newer stream.
            override fun onFailure(call: Call<IxleVanDefaultResponse>, t: Throwable) {
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(
                call: Call<IxleVanDefaultResponse>,
                response: Response<IxleVanDefaultResponse>
            ) {
                if (response.code() == 200 && response.body() != null) {
                    purchaseResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }

        })
    }
}
