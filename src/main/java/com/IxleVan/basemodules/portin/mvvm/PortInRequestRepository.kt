/*
 * Submits a port-in request model to KotlinApiService and reports the outcome through three
 * LiveData holders: the PortInResponse, server error text, and connection failure text. Each
 * requestPortIn call first runs clearDown, then enqueues the request, and the callback fills at
 * most one holder. Observers must obtain the holders through the getters after submitting.
 */
package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.MutableLiveData
import errors.ErrorLogger
import logging.AppLogger
import com.IxleVan.basemodules.portin.models.PortInRequestModel
import com.IxleVan.basemodules.portin.models.PortInResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PortInRequestRepository(
    var api: KotlinApiService
) {
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var portInResponse = MutableLiveData<PortInResponse>()
    private val tag = "PortInRequestRepository"

    /**
     * Posts the "message" field of the JSON error body. A body that is not JSON or lacks that key
     * falls back to the HTTP status message, and a null errorBody posts nothing.
     */
    private fun constructErrorMessage(response: Response<PortInResponse>) {
        when (response) {
            is Response -> {
                try {
                    if (response.errorBody() != null) {
                        val jsonObj =
                            JSONObject(response.errorBody()!!.string())
                        AppLogger.d(tag, "Error " + jsonObj.getString("message"))
                        errorLiveData.value = jsonObj.getString("message")
                    }
                } catch (e: JSONException) {
                    ErrorLogger.log(e, tag)
                    errorLiveData.value = response.message()
                } catch (e: Exception) {
                    ErrorLogger.log(e, tag)
                    errorLiveData.value = response.message()
                }
            }
        }
    }

    /**
     * Swapping the holders ensures that a response from an earlier submission is not shown for a
     * new one.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        portInResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun getPortInResponse(): MutableLiveData<PortInResponse> {
        return portInResponse
    }

    fun requestPortIn(request: PortInRequestModel) {
        clearDown()
        api.portInRequest(request).enqueue(object : Callback<PortInResponse> {
            override fun onResponse(
                call: Call<PortInResponse>,
                response: Response<PortInResponse>
            ) {
                when {
                    // Only a 200 carrying a parsed PortInResponse is published as success. Every
                    // other response goes to constructErrorMessage.
                    response.code() == 200 && response.body() != null -> {
                        portInResponse.value = response.body()
                    }
                    else -> constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<PortInResponse>, t: Throwable) {
                // Any failure without an HTTP response posts this fixed text.
                networkFailure.value = "Connection timed out"
            }
        })
    }
}
