/*
 * Sends a purchase request through the API service and reports the outcome on one of three
 * LiveData channels: the parsed response, a server error message or a fixed network-failure text.
 * Each purchase first replaces all three LiveData objects, so observers must attach to the
 * instances fetched after the call. The callback reads the fields when it fires, so a late result
 * lands on whichever instances are current then.
 */
package com.IxleVan.basemodules.esim.mvvm.purchase

import errors.ErrorLogger
import logging.AppLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.esim.model.PurchaseESimRequest
import com.IxleVan.basemodules.esim.model.PurchaseESimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PurchaseESimRepository(var api: KotlinApiService) {

    private val tag = "PurchaseESimRepository"
    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()
    /**
     * Success channel; the setter is private, so only clearDown swaps the instance and callers
     * re-read this property to get the new one.
     */
    var purchaseResponse: MutableLiveData<PurchaseESimResponse> = MutableLiveData()
        private set

    /**
     * Installs new empty instances rather than clearing values, so an observer attached afterwards
     * gets no previous result replayed.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        purchaseResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun purchaseESim(request: PurchaseESimRequest) {
        clearDown()
        // Enqueue runs asynchronously, so this method returns before anything is posted.
        api.purchaseESim(request).enqueue(object : Callback<PurchaseESimResponse> {
            override fun onFailure(call: Call<PurchaseESimResponse>, t: Throwable) {
                // Every Throwable, timeout or not, posts the same fixed text.
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(
                call: Call<PurchaseESimResponse>,
                response: Response<PurchaseESimResponse>
            ) {
                // Only status exactly 200 with a body counts as success; 201 or 204 goes to the
                // error path.
                if (response.code().equals(200) && response.body() != null) {
                    purchaseResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }

    /**
     * Posts the error body's message, else errorMessage, else nothing; if there is no error body
     * or it is not JSON, the HTTP status text is posted instead, as happens for a 200 with a null
     * body.
     */
    private fun constructErrorMessage(response: Response<PurchaseESimResponse>) {
        try {
            val jsonObject = JSONObject(response.errorBody()!!.string())
            if (jsonObject.has("message")) {
                AppLogger.debug(tag, "Error " + jsonObject.getString("message"))
                errorLiveData.postValue(jsonObject.getString("message"))
            } else if (jsonObject.has("errorMessage")) {
                AppLogger.debug(tag, "Error " + jsonObject.getString("errorMessage"))
                errorLiveData.postValue(jsonObject.getString("errorMessage"))
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

}
