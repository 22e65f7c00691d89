/*
 * Sends a device-linking request asynchronously with Retrofit and reports the outcome through
 * three LiveData holders. These hold the parsed response on success, an error string from the
 * server, and a fixed text for network failures. linkDevice first calls clearDown, which replaces
 * all three holders with new instances. Observers must therefore obtain the holders after starting
 * a request in order to see its result.
 */
package com.IxleVan.basemodules.qconnect.mvvm.linking

import logging.AppLogger

import androidx.lifecycle.MutableLiveData

import com.IxleVan.basemodules.qconnect.model.DeviceLinkingResponse
import com.IxleVan.basemodules.qconnect.model.QConnectLinkingRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QConnectLinkingRepository(var apiService: KotlinApiService) {

    private var errorLiveData: MutableLiveData<String> = MutableLiveData()

    private var networkFailure: MutableLiveData<String> = MutableLiveData()

    var linkingResponse: MutableLiveData<DeviceLinkingResponse> = MutableLiveData()
        private set

    /**
     * New instances rather than reset values, so anything still observing the previous holders
     * stops receiving updates.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        linkingResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    /**
     * Posts the first field present among message, errorMessages and errorMessage, or the text
     * "Something went wrong" if none is present. A null error body (the !! throws) or a non-JSON
     * body falls back to the HTTP status message.
     */
    private fun constructErrorMessage(response: Response<DeviceLinkingResponse>) {
        try {
            val jsonError = response.errorBody()!!.string()
            val jsonObject = JSONObject(jsonError)
            when {
                jsonObject.has("message") -> {
                    errorLiveData.postValue(jsonObject.getString("message"))
                }
                jsonObject.has("errorMessages") -> {
                    errorLiveData.postValue(jsonObject.getString("errorMessages"))
                }
                jsonObject.has("errorMessage") -> {
                    errorLiveData.postValue(jsonObject.getString("errorMessage"))
                }
                else -> {
                    errorLiveData.postValue("Something went wrong")
                }
            }
        } catch (e: JSONException) {
            AppLogger.d(tag, "" + e)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            AppLogger.d(tag, "" + e)
            errorLiveData.postValue(response.message())
        }
    }

    fun linkDevice(request: QConnectLinkingRequest) {
        clearDown()
        apiService.qConnectLinkDevice(request).enqueue(object : Callback<DeviceLinkingResponse> {
            override fun onFailure(call: Call<DeviceLinkingResponse>, t: Throwable) {
                // Any Throwable, not only a timeout, is reported with this same text.
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(
                call: Call<DeviceLinkingResponse>,
                response: Response<DeviceLinkingResponse>,
            ) {
                // Only an exact 200 with a non-null body is success. Any other code, such as 201
                // or 400, is parsed as an error.
                if (response.code() == 200 && response.body() != null) {
                    linkingResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }

    private val tag = QConnectLinkingRepository::class.java.simpleName
}
