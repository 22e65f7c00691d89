/*
 * Looks up a QAgent by msisdn through Retrofit and reports the result on three LiveData channels:
 * the search response, a server error message, or a network failure message. searchQAgent calls
 * clearDown to swap in fresh LiveData instances and remembers the new result instance. A response
 * that arrives after a later search or clearDown has replaced that instance is dropped. Observers
 * must read the getters after each search, because earlier instances get nothing further.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.search

import logging.AppLogger
import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.QAgentSearchResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QAgentSearchRepository(var api: KotlinApiService) {

    private val tag = "QAgentSearchRepository"

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var searchResultResponse = MutableLiveData<QAgentSearchResponse>()

    /**
     * Reads "ResponseDetail" from the JSON error body. getString throws JSONException when the
     * body is not JSON or lacks the key, and !! throws on a null error body. In each of these
     * cases the HTTP status message is posted instead.
     */
    private fun constructErrorMessage(response: Response<QAgentSearchResponse>) {
        try {
            val jsonObj = JSONObject(response.errorBody()!!.string())
            AppLogger.d(tag, "Error ${jsonObj.getString("ResponseDetail")}")
            errorLiveData.postValue(jsonObj.getString("ResponseDetail"))
        } catch (e: JSONException) {
            StringFormatter.logException(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.postValue(response.message())
        }

    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        searchResultResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun getSearchResult(): MutableLiveData<QAgentSearchResponse> {
        return searchResultResponse
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun searchQAgent(msisdn: String) {
        clearDown()
        // Holds the identity of the result LiveData created by this search, so that onResponse can
        // tell whether it is still current.
        val current = searchResultResponse
        api.getQAgentDetails(msisdn)
            .enqueue(object : Callback<QAgentSearchResponse> {
                override fun onResponse(
                    call: Call<QAgentSearchResponse>,
                    response: Response<QAgentSearchResponse>
                ) {
                    // Example: if a search for A is followed by a search for B before A answers,
                    // A's callback sees a replaced instance and returns without posting anything.
                    if (current !== searchResultResponse) return
                    if (response.code() == 200 && response.body() != null) {
                        searchResultResponse.postValue(response.body())
                    } else {
                        constructErrorMessage(response)
                    }
                }


                override fun onFailure(call: Call<QAgentSearchResponse>, t: Throwable) {
                    networkFailure.postValue("Connection timeout, please try again")
                }

            })
    }


}
