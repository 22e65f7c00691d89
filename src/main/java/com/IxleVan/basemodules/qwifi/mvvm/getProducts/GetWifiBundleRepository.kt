/*
 * Loads the Wi-Fi bundles for one device subscription and reports the result through three
 * LiveData holders: the bundle response on success, a backend or fallback message on an HTTP
 * error, and a fixed text on a transport failure. Each fetch first replaces all the holders with
 * clearDown, so callers must read them again afterwards.
 */
package com.IxleVan.basemodules.qwifi.mvvm.getProducts

import app.callbacks.ExceptionLogger
import errors.ErrorLogger
import logging.AppLogger
import androidx.lifecycle.MutableLiveData

import com.IxleVan.basemodules.qwifi.models.QWifiBundleResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetWifiBundleRepository(var api: KotlinApiService) {

    private var errorLiveData = MutableLiveData<String>()

    private var networkFailure = MutableLiveData<String>()

    private var bundleResponse = MutableLiveData<QWifiBundleResponse>()


    private val tag = "GetWifiBundleViewModel"

    /**
     * Publishes the "message" field of a JSON error body. A body that is not JSON, or a null error
     * body (the !! throws), falls back to the HTTP status message.
     */
    private fun constructErrorMessage(response: Response<QWifiBundleResponse>) {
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
                errorLiveData.value = "Cannot fetch products"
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
     * New instances, not cleared values: observers of the previous holders stop receiving updates.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        bundleResponse = MutableLiveData()

    }

    /**
     * The id goes to the API unchanged, with no range check here.
     */
    fun fetchWifiBundles(deviceSubscriptionId: Int) {
        clearDown()
        api.getWifiDataBundles(deviceSubscriptionId)
            .enqueue(object : Callback<QWifiBundleResponse> {

                // The callback reads the fields when the result arrives, so the result lands in
                // whichever holders exist at that moment. Setting value needs the main thread.
                override fun onFailure(call: Call<QWifiBundleResponse>, t: Throwable) {
                    AppLogger.debug(tag, t.message.toString())
                    networkFailure.value = "Connection timeout, please try again"

                }

                override fun onResponse(
                    call: Call<QWifiBundleResponse>,
                    response: Response<QWifiBundleResponse>
                ) {
                    // Only an exact 200 with a body counts as success. A 204, or a 200 with a null
                    // body, goes to constructErrorMessage, whose null errorBody leads to
                    // response.message().
                    if (response.code() == 200 && response.body() != null) {
                        bundleResponse.value = response.body()
                    } else {
                        constructErrorMessage(response)
                    }

                }
            })
    }

    fun errorLiveData(): MutableLiveData<String> = errorLiveData

    fun getProducts(): MutableLiveData<QWifiBundleResponse> = bundleResponse

    fun networkFailure(): MutableLiveData<String> = networkFailure


}
