/*
 * Asks the API to unlink the agent identified by msisdn and reports the outcome on three LiveData
 * holders for body, error text and network failure. unlinkAgent first replaces every holder, then
 * the async callback fills whichever holders are current when it runs. Holders read before the
 * call therefore never get this result.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.linkedworker

import androidx.lifecycle.MutableLiveData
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

class UnlinkWorkerRepository(
    var api: KotlinApiService
) {

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    /**
     * All holders are var because clearDown replaces them with new instances.
     */
    private var unlinkResponse = MutableLiveData<LinkedUnlinkResponse>()
    private val tag: String = "LinkedNewWorkerRepository"

    /** Function that converts the error message to proper format **/
    private fun constructErrorMessage(response: Response<LinkedUnlinkResponse>) {
        try {
            // Only "errorMessage" is used. The log line reads it first, so if the key is missing,
            // JSONException skips the assignment and the reason phrase is published. The same
            // fallback applies when errorBody() is null and the !! throws.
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
        unlinkResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun getUnlinkResponse(): MutableLiveData<LinkedUnlinkResponse> {
        return unlinkResponse
    }

    fun unlinkAgent(msisdn : String) {
        // Clearing first stops an earlier unlink result from appearing on holders read after this
        // call.
        clearDown()
        val unlinkingRequest = api.unlinkAgentFromDealer(msisdn)
        unlinkingRequest.enqueue(object : Callback<LinkedUnlinkResponse> {
            override fun onFailure(
                call: Call<LinkedUnlinkResponse>,
                t: Throwable
            ) {

                // t is never looked at, so any failure shows this fixed text.
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(
                call: Call<LinkedUnlinkResponse>,
                response: Response<LinkedUnlinkResponse>
            ) {
                // Here success is 200, unlike the 201 used by the link request; anything else, or
                // an empty body, goes through constructErrorMessage.
                if (response.code() == 200 && response.body() != null) {
                    unlinkResponse.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }
}
