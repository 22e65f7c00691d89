/*
 * Fetches the linked devices asynchronously with Retrofit and reports the outcome through three
 * LiveData holders. These hold the parsed response on success, a BannerModel for server errors,
 * and a fixed text for network failures. fetchLinkedDevices first calls clearDown, which swaps all
 * three holders for new instances. Callers must therefore fetch the holders after starting a fetch
 * in order to observe its result.
 */
package com.IxleVan.basemodules.qconnect.mvvm.linking

import logging.AppLogger

import androidx.lifecycle.MutableLiveData

import com.IxleVan.basemodules.qconnect.model.BannerModel
import com.IxleVan.basemodules.qconnect.model.LinkDeviceResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QConnectLinkDeviceRepository(var api: KotlinApiService) {

    private var errorLiveData: MutableLiveData<BannerModel> = MutableLiveData()

    private var networkFailure: MutableLiveData<String> = MutableLiveData()

    var linkDevice: MutableLiveData<LinkDeviceResponse> = MutableLiveData()
        private set

    /**
     * Builds a BannerModel from the error body, taking the message from message, errorMessages or
     * errorMessage, in that order. A null error body (the !! throws) or a non-JSON body falls back
     * to response.message() with a null banner.
     */
    private fun constructErrorMessage(response: Response<LinkDeviceResponse>) {
        try {
            val jsonError = response.errorBody()!!.string()
            val jsonObject = JSONObject(jsonError)

            val message = when {
                jsonObject.has("message") -> jsonObject.getString("message")
                jsonObject.has("errorMessages") -> jsonObject.getString("errorMessages")
                jsonObject.has("errorMessage") -> jsonObject.getString("errorMessage")
                else -> {
                    "Something went wrong"
                }
            }
            // A missing bannerUrl gives an empty string, whereas the parse-failure paths below
            // pass null.
            val bannerUrl = if (jsonObject.has("bannerUrl")) {
                jsonObject.getString("bannerUrl")
            } else {
                ""
            }
            errorLiveData.postValue(BannerModel(bannerUrl, message))
        } catch (e: JSONException) {
            AppLogger.d(tag, "" + e)
            errorLiveData.postValue(BannerModel(null, response.message()))
        } catch (e: Exception) {
            AppLogger.d(tag, "" + e)
            errorLiveData.postValue(BannerModel(null, response.message()))
        }
    }

    /**
     * Replaces the holders instead of resetting their values, so observers of the old instances
     * receive nothing further.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        linkDevice = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<BannerModel> {
        return errorLiveData
    }

    fun fetchLinkedDevices() {
        clearDown()
        api.getQConnectLinkedDevices().enqueue(object : Callback<LinkDeviceResponse> {
            override fun onFailure(call: Call<LinkDeviceResponse>, t: Throwable) {
                // Every Throwable, whatever its cause, maps to the same timeout text.
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(
                call: Call<LinkDeviceResponse>,
                response: Response<LinkDeviceResponse>,
            ) {
                // Only an exact 200 with a body counts as success. A 201, or a 200 with a null
                // body, goes to the error parser.
                if (response.code() == 200 && response.body() != null) {
                    linkDevice.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    private val tag = QConnectLinkDeviceRepository::class.java.simpleName
}
