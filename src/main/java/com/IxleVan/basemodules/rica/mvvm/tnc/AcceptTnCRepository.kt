/*
 * Runs one terms-acceptance call through the API service and reports the outcome on three LiveData
 * channels: the parsed body, an error message, or a network-failure signal. Each call first swaps
 * in fresh LiveData objects through clearDown, so observers must fetch them through the getters
 * after starting the call; observers still attached to the old objects never see the new result.
 */
package com.IxleVan.basemodules.rica.mvvm.tnc

import logging.AppLogger
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.rica.models.RicaAcceptTermsResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AcceptTnCRepository(var api: KotlinApiService) {
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var apiResponse = MutableLiveData<RicaAcceptTermsResponse>()
    private val tag: String = "AcceptTnCRepository"

    /**
     * Reads the error body as JSON and posts its errorMessage string. If the body is not valid
     * JSON or lacks that key, the HTTP status message is posted instead. A null error body posts
     * nothing at all.
     */
    private fun constructErrorMessage(response: Response<RicaAcceptTermsResponse>) {
        try {
            if (response.errorBody() != null) {
                val jsonError: String = response.errorBody()!!.string()
                val jObjError = JSONObject(jsonError)
                AppLogger.d(tag, "Error ${jObjError.getString("errorMessage")}")
                errorLiveData.postValue(jObjError.getString("errorMessage"))
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    fun acceptTermsAndConditions() {
        // Resetting before enqueueing keeps a result or error from an earlier call from being
        // replayed to new observers.
        clearDown()
        api.acceptRicaTermsAndCondition().enqueue(object : Callback<RicaAcceptTermsResponse> {
            override fun onResponse(
                call: Call<RicaAcceptTermsResponse>,
                response: Response<RicaAcceptTermsResponse>,
            ) {
                // Only a 200 with a non-null body counts as success, so a 204, or a 200 with an
                // empty body, goes to the error path.
                if (response.code() == 200 && response.body() != null) {
                    apiResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<RicaAcceptTermsResponse>, t: Throwable) {
                // The empty string only signals that a failure happened; the throwable itself is
                // not passed on.
                networkFailure.postValue("")
            }
        })
    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        apiResponse = MutableLiveData()
    }

    fun getTnCResponse(): MutableLiveData<RicaAcceptTermsResponse> = apiResponse

    fun errorLiveData(): MutableLiveData<String> = errorLiveData

    fun networkFailure(): MutableLiveData<String> = networkFailure
}
