/*
 * Sends an unlink-device request through the API service and reports the result on three LiveData
 * channels: the default response on success, a server or fallback message on an HTTP error, and a
 * fixed text on a transport failure. Each call replaces all three channels first, so observers
 * must attach to the instances read after unlinkDevice is called. Unlike the stats repository,
 * unlinkResponse is a public property with a private setter rather than a getter method.
 */
package com.IxleVan.basemodules.qconnect.mvvm.unlink

import logging.AppLogger
import app.callbacks.ExceptionLogger
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.qconnect.model.UnlinkDeviceRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QConnectUnlinkRepository(
    var apiService: KotlinApiService
) {

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    var unlinkResponse = MutableLiveData<IxleVanDefaultResponse>()
        private set

    private val tag = "UpdateAliasRepository"

    /**
     * Key order is message, errorMessage, errorMessages, which reverses the last two compared with
     * the stats repository. A body holding errorMessage "a" and errorMessages "b" yields "a". Each
     * message that is found is also logged at debug level before it is published.
     */
    private fun constructErrorMessage(response: Response<IxleVanDefaultResponse?>) {
        try {
            // A null error body fails the !! here and is caught below, leaving the HTTP status
            // message as the error; malformed JSON ends the same way.
            val jsonObject = JSONObject(response.errorBody()!!.string())

            when {
                jsonObject.has("message") -> {
                    AppLogger.d(tag, "Error " + jsonObject.getString("message"))
                    errorLiveData.value = jsonObject.getString("message")
                }
                jsonObject.has("errorMessage") -> {
                    AppLogger.d(tag, "Error " + jsonObject.getString("errorMessage"))
                    errorLiveData.value = jsonObject.getString("errorMessage")
                }
                jsonObject.has("errorMessages") -> {
                    AppLogger.d(tag, "Error " + jsonObject.getString("errorMessages"))
                    errorLiveData.value = jsonObject.getString("errorMessages")
                }
                else -> {
                    errorLiveData.value = "Failed to update alias"
                }
            }
        } catch (e: JSONException) {
            ExceptionLogger.logException(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        }
    }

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

    /**
     * Success needs an exact 200 and a non-null body; any other code, such as 204, is routed to
     * the error parser.
     */
    fun unlinkDevice(request: UnlinkDeviceRequest) {
        clearDown()
        apiService.qConnectUnlinkedDevice(request).enqueue(object : Callback<IxleVanDefaultResponse?> {
            override fun onFailure(
                call: Call<IxleVanDefaultResponse?>,
                t: Throwable
            ) {
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(
                call: Call<IxleVanDefaultResponse?>,
                response: Response<IxleVanDefaultResponse?>
            ) {
                if (response.code() == 200 && response.body() != null) {
                    unlinkResponse.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }

}
