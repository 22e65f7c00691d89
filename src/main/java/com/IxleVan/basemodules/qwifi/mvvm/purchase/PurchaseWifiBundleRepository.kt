/*
 * Sends a Wi-Fi bundle purchase request and reports the outcome on one of three LiveData holders:
 * the response on success, an error text, or a fixed network-failure text. processPurchase calls
 * clearDown first, which swaps in new holders, and then enqueues the call. The callback posts into
 * whichever holders are current when it runs, so observers must fetch the holders again after each
 * processPurchase.
 */
package com.IxleVan.basemodules.qwifi.mvvm.purchase

import errors.ErrorLogger
import app.callbacks.ExceptionLogger
import logging.AppLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.qwifi.models.PurchaseResponse
import com.IxleVan.basemodules.qwifi.models.PurchaseWifiRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PurchaseWifiBundleRepository(var api: KotlinApiService) {

    private val tag = PurchaseWifiBundleRepository::class.java.simpleName
    var purchaseResponse: MutableLiveData<PurchaseResponse> = MutableLiveData()
        private set
    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()

    /**
     * Posts the error body's "message" field, or a fixed text when that field is absent.
     * Unparseable JSON or any other exception, including a null error body, posts the HTTP status
     * message instead.
     */
    private fun constructErrorMessage(response: Response<PurchaseResponse>) {
        try {
            val jsonObject: JSONObject = JSONObject(response.errorBody()!!.string())
            if (jsonObject.has("message")) {
                AppLogger.d(tag, "Error ${jsonObject.getString("message")}")
                errorLiveData.postValue(jsonObject.getString("message"))
            } else {
                errorLiveData.postValue("Cannot fetch linked devices")
            }
        } catch (e: JSONException) {
            ExceptionLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception){
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        purchaseResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> = errorLiveData

    fun networkFailure(): MutableLiveData<String> = networkFailure

    fun processPurchase(request: PurchaseWifiRequest) {
        clearDown()
        api.purchaseWifiBundle(request).enqueue(object : Callback<PurchaseResponse>{
            override fun onFailure(call: Call<PurchaseResponse>, t: Throwable) {
                AppLogger.d(tag, t.message.toString())
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(
                call: Call<PurchaseResponse>,
                response: Response<PurchaseResponse>
            ) {
                // Only status 200 with a non-null body counts as success, so any other code,
                // including other 2xx codes, takes the error path.
                if (response.code() == 200 && response.body() != null) {
                    purchaseResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }
}
