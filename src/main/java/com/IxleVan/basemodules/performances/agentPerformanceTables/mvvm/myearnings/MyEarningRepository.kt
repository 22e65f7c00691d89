/*
 * Requests the agent's own SIM earnings with Retrofit and sends the result to one of three
 * LiveData fields: the body on success, a parsed or fallback message on an HTTP error, or the
 * throwable's message on a transport failure. fetchMySimEarnings replaces all three fields before
 * enqueuing, so observers must attach to the new instances.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.myearnings

import logging.AppLogger

import androidx.lifecycle.MutableLiveData

import app.callbacks.ExceptionLogger

import errors.ErrorLogger

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.TotalEarningsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches SIM earnings and reports through three MutableLiveData fields. Each fetch replaces all three with
 * new instances.
 */
class MyEarningRepository(var api: KotlinApiService) {
    /**
     * Log entries from this class carry the same tag as TotalEarningsRepository's entries.
     */
    private val tag = "TotalEarningsRepository"

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    var mySimEarnings = MutableLiveData<TotalEarningsResponse>()
        private set


    fun errorLiveData() = errorLiveData
    fun networkFailure() = networkFailure

    /**
     * Posts the "errorMessage" field of the error body, which can be read only once. For example,
     * {"errorMessage":"Session expired"} posts "Session expired". Unparsable JSON or a missing key
     * falls back to response.message(), and a null errorBody posts nothing.
     */
    private fun constructErrorMessage(response: Response<TotalEarningsResponse>) {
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
        mySimEarnings = MutableLiveData<TotalEarningsResponse>()
    }

    fun fetchMySimEarnings() {
        clearDown()
        // Inside the callback, mySimEarnings and the other fields are read from the repository
        // when the reply arrives, not captured at enqueue time.
        api.getMySimEarnings().enqueue(object : Callback<TotalEarningsResponse> {

            override fun onResponse(
                call: Call<TotalEarningsResponse>,
                response: Response<TotalEarningsResponse>,
            ) {
                // Any code other than 200, including other 2xx codes, is handled as an error.
                when (response.code()) {
                    200 -> {
                        if (response.body() != null) {
                            mySimEarnings.postValue(response.body())
                        } else constructErrorMessage(response)
                    }
                    else -> constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<TotalEarningsResponse>, t: Throwable) {
                // A null t.message is posted as null.
                networkFailure.postValue(t.message)
            }
        })
    }

}
