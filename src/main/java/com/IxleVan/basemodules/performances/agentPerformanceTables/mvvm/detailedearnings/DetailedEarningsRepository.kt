/*
 * Requests detailed SIM earnings with Retrofit and sends the outcome to one of three LiveData
 * fields: the parsed body on success, an error message on an HTTP error, or the throwable's
 * message on a transport failure. fetchDetailedEarnings first swaps in fresh LiveData objects and
 * then enqueues the call, so callers should read the getters after starting a fetch.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.detailedearnings

import logging.AppLogger

import androidx.lifecycle.MutableLiveData

import app.callbacks.ExceptionLogger

import errors.ErrorLogger

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.detailedearnings.DetailedEarningsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches detailed SIM earnings and reports the result through three MutableLiveData fields. Each fetch
 * replaces all three with new instances.
 */
class DetailedEarningsRepository(var api: KotlinApiService) {
    private val tag = "DetailedEarningsRepository"

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    /**
     * The setter is private, so only clearDown can swap this instance, but because it is a
     * MutableLiveData, any holder can still post to it.
     */
    var detailedEarnings = MutableLiveData<DetailedEarningsResponse>()
        private set


    fun errorLiveData() = errorLiveData
    fun networkFailure() = networkFailure

    /**
     * Reads the error body once, since string() consumes it, and posts its "errorMessage" field;
     * for example, {"errorMessage":"Limit reached"} posts "Limit reached". Malformed JSON or a
     * missing key posts response.message() instead, and a null errorBody posts nothing.
     */
    private fun constructErrorMessage(response: Response<DetailedEarningsResponse>) {
        try {
            if (response.errorBody() != null) {
                val error = JSONObject(response.errorBody()!!.string())
                AppLogger.debug(tag, "Error " + error.getString("errorMessage"))
                errorLiveData.postValue(error.getString("errorMessage"))
            }
        } catch (e: JSONException) {
            ExceptionLogger.logException(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    fun clearDown() {
        errorLiveData = MutableLiveData<String>()
        networkFailure = MutableLiveData<String>()
        detailedEarnings = MutableLiveData<DetailedEarningsResponse>()
    }

    fun fetchDetailedEarnings() {
        clearDown()
        // The callbacks read the properties when they run, so a clearDown between enqueue and
        // reply sends the result to the newest LiveData objects, not to the ones observed earlier.
        api.getDetailedSimEarnings().enqueue(object : Callback<DetailedEarningsResponse> {

            override fun onResponse(
                call: Call<DetailedEarningsResponse>,
                response: Response<DetailedEarningsResponse>,
            ) {
                // Only code 200 counts as success; any other code, including other 2xx codes, goes
                // to constructErrorMessage.
                when (response.code()) {
                    200 -> {
                        if (response.body() != null) {
                            detailedEarnings.postValue(response.body())
                        } else constructErrorMessage(response)
                    }
                    else -> constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<DetailedEarningsResponse>, t: Throwable) {
                // t.message can be null, and then null is posted.
                networkFailure.postValue(t.message)
            }
        })
    }

}
