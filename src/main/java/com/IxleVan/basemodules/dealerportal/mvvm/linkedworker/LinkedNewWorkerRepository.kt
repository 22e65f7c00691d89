/*
 * Posts a dealer link request and reports the outcome through three LiveData holders: the response
 * body, an error message, or a fixed network failure text. linkAgent replaces all three holders
 * before enqueuing, so holders fetched earlier never see this call's result. The enqueued callback
 * reaches the holders through the instance, so a later clearDown redirects where a pending
 * response lands.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.linkedworker

import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.DealerLinkRequest
import com.IxleVan.basemodules.dealerportal.models.LinkedUnlinkResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import app.callbacks.ExceptionLogger
import errors.ErrorLogger
import logging.AppLogger
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LinkedNewWorkerRepository(
    var api: KotlinApiService
) {

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    /**
     * Each holder is var so clearDown can swap in a new instance.
     */
    private var agentLinkedResponse = MutableLiveData<LinkedUnlinkResponse>()
    private val tag: String = "LinkedNewWorkerRepository"

    /** Function that converts the error message to proper format **/
    private fun constructErrorMessage(response: Response<LinkedUnlinkResponse>) {
        try {
            // Only the "errorMessage" key is read. The log line reads it first, so a missing key
            // throws JSONException before any value is set, and the HTTP reason phrase is
            // published instead. A null error body throws at the !! and gets the same fallback
            // through the general catch.
            val jObjError = JSONObject(response.errorBody()!!.string())
            AppLogger.d(tag, "Error " + jObjError.getString("errorMessage"))
            errorLiveData.value = jObjError.getString("errorMessage")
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
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        agentLinkedResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun getLinkingResponse(): MutableLiveData<LinkedUnlinkResponse> {
        return agentLinkedResponse
    }

    fun linkAgent(request: DealerLinkRequest) {
        // Resetting first keeps a previous link result from showing up on the holders read after
        // this call.
        clearDown()
        val linkingRequest = api.linkAgentToDealer(request)
        linkingRequest.enqueue(object : Callback<LinkedUnlinkResponse> {
            override fun onFailure(
                call: Call<LinkedUnlinkResponse>,
                t: Throwable
            ) {

                // The cause in t is not examined, so any failure gives this message.
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(
                call: Call<LinkedUnlinkResponse>,
                response: Response<LinkedUnlinkResponse>
            ) {
                // Success here means exactly 201. A 200 with a body therefore goes to
                // constructErrorMessage, where the null error body leads to the reason phrase
                // being shown.
                if (response.code() == 201 && response.body() != null) {
                    agentLinkedResponse.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }
}
