/*
 * Loads the linked Wi-Fi devices from the API and reports the result through three LiveData
 * holders: the device list on success, a backend or fallback message on an HTTP error, and a fixed
 * text on a transport failure. fetchLinkedDevices first swaps in fresh holders with clearDown and
 * then enqueues the call, so callers must read the holders again after each fetch.
 */
package com.IxleVan.basemodules.qwifi.mvvm.getLinkedDevices

import app.callbacks.ExceptionLogger
import errors.ErrorLogger
import logging.AppLogger
import androidx.lifecycle.MutableLiveData

import com.IxleVan.basemodules.qwifi.models.LinkedWifiModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetWifiDeviceRepository(var api: KotlinApiService) {

    private var errorLiveData: MutableLiveData<String> = MutableLiveData()

    private var networkFailure: MutableLiveData<String> = MutableLiveData()

    var linkedDevices: MutableLiveData<List<LinkedWifiModel>> = MutableLiveData()
        private set


    private val tag = "GetWifiDeviceRepository"

    /**
     * Reads the error body as JSON and publishes its "message" field. A body that is not JSON, or
     * a null error body (the !! throws), falls back to the HTTP status message.
     */
    private fun constructErrorMessage(response: Response<List<LinkedWifiModel>>) {
        try {
            //try to get message from the backend response
            val errorBody = response.errorBody()!!.string()
            val jObjError = JSONObject(errorBody)
            if (jObjError.has("message")) {
                AppLogger.debug(
                    tag,
                    "Error ${jObjError.getString("message")}"
                )
                errorLiveData.value = jObjError.getString("message")
            } else {
                //if no message was found fall back to a generic error
                errorLiveData.value = "Cannot fetch linked devices"
            }
        } catch (e: JSONException) {
            ExceptionLogger.logException(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.value = response.message()
        }
    }

    /**
     * Replaces the holders instead of clearing their values, so observers of the old instances get
     * no further updates and must subscribe again through the getters.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        linkedDevices = MutableLiveData()
    }

    fun fetchLinkedDevices() {
        clearDown()
        api.getWifiLinkedDevices().enqueue(object : Callback<List<LinkedWifiModel>> {

            // The callback reads the fields when the result arrives, so a clearDown in between
            // sends the result to the newer holders. Setting value needs the main thread.
            override fun onFailure(call: Call<List<LinkedWifiModel>>, t: Throwable) {
                AppLogger.debug(tag, t.message.toString())
                networkFailure.value = "Connection timeout, please try again"

            }

            override fun onResponse(
                call: Call<List<LinkedWifiModel>>,
                response: Response<List<LinkedWifiModel>>
            ) {
                // Only an exact 200 with a body counts as success. A 204, or a 200 with a null
                // body, goes to the error path and ends with response.message().
                if (response.code() == 200 && response.body() != null) {
                    linkedDevices.value = response.body()
                } else {
                    constructErrorMessage(response)
                }

            }
        })
    }

    fun errorLiveData(): MutableLiveData<String> = errorLiveData

    fun networkFailure(): MutableLiveData<String> = networkFailure


}
