/*
 * Asks the API for a payment link and reports the outcome through three LiveData holders. On HTTP
 * 200 with a body, the response holder receives the parsed response. On any other response, the
 * error holder receives text taken from the error body, and on a transport failure the network
 * holder receives a fixed timeout text. Each request first swaps in fresh holders, so callers must
 * read them through the getters after starting a request. The Retrofit callback uses postValue, so
 * it can run off the main thread.
 */
package com.IxleVan.basemodules.creditcard.mvvm.payment

import logging.AppLogger
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.creditcard.models.CashInPaymentLinkResponse
import com.IxleVan.basemodules.creditcard.models.CashInPaymentRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentLinkRepository(var api: KotlinApiService) {

    private val tag= PaymentLinkRepository::class.java.simpleName
    /**
     * These are vars because clearDown replaces the holders rather than clearing their values.
     */
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var paymentLinkResponse = MutableLiveData<CashInPaymentLinkResponse>()

    /**
     * New instances carry no value from an earlier request, so a late observer sees no stale
     * result. Observers still attached to the replaced instances receive nothing further.
     */
    fun clearDown(){
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        paymentLinkResponse = MutableLiveData()
    }
    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun getPaymentLinkResponse(): MutableLiveData<CashInPaymentLinkResponse> {
        return paymentLinkResponse
    }

    /**
     * Retrofit invokes exactly one of onResponse or onFailure, and each path posts once. The
     * holder used is the one in the field when the callback runs, so a clearDown in between
     * redirects the result to the new holder.
     */
    fun requestPaymentLink(request: CashInPaymentRequest) {
        clearDown()
        api.requestPaymentLink(request).enqueue(object : Callback<CashInPaymentLinkResponse> {
            override fun onResponse(
                call: Call<CashInPaymentLinkResponse>,
                response: Response<CashInPaymentLinkResponse>
            ) {
                // Any other status, such as 201, takes the error path. Retrofit leaves errorBody
                // null for a successful status, so such a response ends with the status message
                // posted.
                if (response.code() == 200 && response.body() != null) {
                    Log.d(tag, response.body().toString())
                    paymentLinkResponse.postValue(response.body())
                } else constructErrorMessage(response)
            }

            override fun onFailure(call: Call<CashInPaymentLinkResponse>, t: Throwable) {
                // The throwable is not inspected, so every transport failure reports this same
                // text.
                networkFailure.postValue("Connection timeout, please try again")
            }

        })
    }

    /**
     * Parses the error body as a JSON object and posts the value of the first known key found.
     */
    private fun constructErrorMessage(response: Response<CashInPaymentLinkResponse>) {
        try {
            // A null body throws at !!, and a body that is not a JSON object throws JSONException.
            // Both catches then post the HTTP status message instead.
            val jObjError = JSONObject(response.errorBody()!!.string())
            // The server may put the error text under any of these keys
            when {
                // Branch order sets the priority: a body holding both message and errorMessage
                // reports message.
                jObjError.has("message") -> {
                    AppLogger.d(tag, "Error " + jObjError.getString("message"))
                    errorLiveData.postValue(jObjError.getString("message"))
                }
                jObjError.has("errorMessage") -> {
                    AppLogger.d(tag, "Error " + jObjError.getString("errorMessage"))
                    errorLiveData.postValue(jObjError.getString("errorMessage"))
                }
                jObjError.has("errorMessages") -> {
                    AppLogger.d(tag, "Error " + jObjError.getString("errorMessages"))
                    errorLiveData.postValue(jObjError.getString("errorMessages"))
                }
                else -> errorLiveData.postValue("Cannot get access token")
            }
        } catch (e: JSONException) {
            Log.e(tag, e.toString())
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            Log.e(tag, e.toString())
            errorLiveData.postValue(response.message())
        }
    }
}
