/*
 * Fetches first call recharge data through the injected API and publishes the result on one of
 * three LiveData holders. The parsed body goes to the success holder, a server or fallback message
 * goes to the error holder, and a fixed text goes to the network holder. fetchFcrData swaps in
 * fresh holders before enqueuing, so callers must read them through the getters after starting a
 * fetch. The callback reads the fields when it runs, so it writes into whichever holders are
 * current at that moment.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.fcr

import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import app.callbacks.ExceptionLogger
import errors.ErrorLogger
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetFcrRepository(
    var api: KotlinApiService
) {

    /**
     * These are var because clearDown replaces the holder objects rather than clearing their
     * values.
     */
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var fcrDataResponse = MutableLiveData<Firstcallrechargeresponse>()
    private val tag: String = "GetFcrRepository"

    /** Function that converts the error message to proper format **/
    private fun constructErrorMessage(response: Response<Firstcallrechargeresponse>) {
        // "errorMessages" is checked before "errorMessage", so a body that holds both publishes
        // the former. A null error body makes the !! throw, and the general catch below handles
        // that. Malformed JSON also ends up here, and both cases publish the HTTP reason phrase.
        try {
            val jObjError = JSONObject(response.errorBody()!!.string())
            when {
                jObjError.has("errorMessages") -> errorLiveData.value = jObjError.getString("errorMessages")
                jObjError.has("errorMessage") -> errorLiveData.value = jObjError.getString("errorMessage")
                else -> errorLiveData.value = "Cannot fetch earnings data."
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ExceptionLogger.log(e, tag)
            errorLiveData.value = response.message()
        }
    }

    /** Function that sets the mutable live data to null fresh start **/
    fun clearDown() {
        // Holders handed out earlier keep their last value but get nothing more.
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        fcrDataResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun getFcrResponse(): MutableLiveData<Firstcallrechargeresponse> {
        return fcrDataResponse
    }

    fun fetchFcrData() {
        clearDown()
        val earningsRequest = api.getFirstCallRechargeData()
        earningsRequest.enqueue(object : Callback<Firstcallrechargeresponse> {
            override fun onFailure(
                call: Call<Firstcallrechargeresponse>,
                t: Throwable
            ) {
                // The throwable is ignored, so every transport failure shows this same text.
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(
                call: Call<Firstcallrechargeresponse>,
                response: Response<Firstcallrechargeresponse>
            ) {
                // For example, a 200 with an empty body takes the else branch. There errorBody()
                // is null for a successful response, so the reason phrase becomes the error.
                if (response.code() == 200 && response.body() != null) {
                    fcrDataResponse.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }
}
