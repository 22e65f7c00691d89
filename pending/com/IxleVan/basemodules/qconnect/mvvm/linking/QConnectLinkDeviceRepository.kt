package com.IxleVan.basemodules.qconnect.mvvm.linking

import logging.AppLogger

import androidx.lifecycle.H_2

import com.IxleVan.basemodules.qconnect.model.BannerModel
import com.IxleVan.basemodules.qconnect.model.LinkDeviceResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches linked devices and reports the outcome through three separate holders: success, server
 * error and network failure.
 */
class QConnectLinkDeviceRepository(var api: KotlinApiService) {

    private var errorLiveData: H_2<BannerModel> = H_2()

    private var networkFailure: H_2<String> = H_2()

    var linkDevice: H_2<LinkDeviceResponse> = H_2()
        private set

    /**
     * Field order differs from the linking repository: "message" wins over "errorMessages". A
     * missing bannerUrl becomes an empty string.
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
            val bannerUrl = if (jsonObject.has("bannerUrl")) {
                jsonObject.getString("bannerUrl")
            } else {
                ""
            }
            errorLiveData.i(BannerModel(bannerUrl, message))
        } catch (e: JSONException) {
            AppLogger.d(tag, "" + e)
            // A null or non-JSON error body lands here, giving a null banner URL and the HTTP
            // status message.
            errorLiveData.i(BannerModel(null, response.message()))
        } catch (e: Exception) {
            AppLogger.d(tag, "" + e)
            errorLiveData.i(BannerModel(null, response.message()))
        }
    }

    /**
     * Every holder is replaced with a new instance, so callers must fetch the holders again to see
     * later results.
     */
    fun clearDown() {
        errorLiveData = H_2()
        networkFailure = H_2()
        linkDevice = H_2()
    }

    fun errorLiveData(): H_2<BannerModel> {
        return errorLiveData
    }

    fun fetchLinkedDevices() {
        // Resetting first means holders read before this call never receive this request's
        // outcome.
        clearDown()
        api.getQConnectLinkedDevices().enqueue(object : Callback<LinkDeviceResponse> {
            override fun onFailure(call: Call<LinkDeviceResponse>, t: Throwable) {
                // Every transport failure is reported as a timeout, whatever the cause.
                networkFailure.i("Connection timeout, please try again")
            }

            override fun onResponse(
                call: Call<LinkDeviceResponse>,
                response: Response<LinkDeviceResponse>,
            ) {
                // Only status 200 with a non-null body counts as success; other 2xx codes go to
                // the error path.
                if (response.code() == 200 && response.body() != null) {
                    linkDevice.i(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }

    fun networkFailure(): H_2<String> {
        return networkFailure
    }

    private val tag = QConnectLinkDeviceRepository::class.java.simpleName
}
