/*
 * Sends a happy hour purchase request and reports the outcome through three LiveData holders: the
 * default response on success, an error text taken from the error body, or a fixed network-failure
 * text. processPurchase swaps in new holders before enqueuing, so observers must be attached
 * through the accessors after the call. Those attached earlier receive nothing.
 */
package com.IxleVan.basemodules.happyHour.api.purchase

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.happyHour.model.HappyHourPurchaseRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HappyHourPurchaseRepository
(var api: KotlinApiService) {
    private val tag = "HappyHourPurchaseRepository"
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    // Outside code can read this, but only clearDown reassigns it.
    var purchaseResponse = MutableLiveData<IxleVanDefaultResponse>()
        private set

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    // A fresh instance per request means a stale purchase result is never replayed to new
    // observers.
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        purchaseResponse = MutableLiveData()
    }

    // Publishes the first known error field of the error body, or the HTTP message if it can't be read
    private fun constructErrorMessage(response: Response<IxleVanDefaultResponse>) {
        try {
            val errorBody = response.errorBody()
            // If the error body is missing, this throws, and the generic catch publishes
            // response.message() instead.
            val jsonObject = JSONObject(errorBody!!.string())
            // The first matching key wins, so a body with both errorMessages and errorMessage
            // publishes errorMessages.
            when {
                jsonObject.has("message") -> {
                    errorLiveData.value = jsonObject.getString("message")
                }
                jsonObject.has("errorMessages") -> {
                    errorLiveData.value = jsonObject.getString("errorMessages")
                }
                jsonObject.has("errorMessage") -> {
                    errorLiveData.value = jsonObject.getString("errorMessage")
                }
                else -> {
                    errorLiveData.value = "Something went wrong"
                }
            }
        } catch (e: JSONException) {
            StringFormatter.logException(e, tag)
            // This is used when the body cannot be parsed as a JSON object.
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        }
    }

    init {
        this.api = api
    }


    fun processPurchase(request: HappyHourPurchaseRequest) {
        clearDown()
        api.happyHourPurchase(request)
            .enqueue(object : Callback<IxleVanDefaultResponse> {
                override fun onFailure(call: Call<IxleVanDefaultResponse>, t: Throwable) {
                    t.message
                    // The same message covers every failure cause passed to onFailure.
                    networkFailure.value = "Connection timeout, please try again"
                }
                override fun onResponse(call: Call<IxleVanDefaultResponse>, response: Response<IxleVanDefaultResponse>) {
                    // Any status other than 200, such as 201, or a 200 without a body, is treated
                    // as an error.
                    if (response.code().equals(HttpURLConnection.HTTP_OK) && response.body() != null) {
                        response.body().toString()
                        purchaseResponse.value = response.body()
                    } else {
                        constructErrorMessage(response)
                    }
                }
            })
    }
}
