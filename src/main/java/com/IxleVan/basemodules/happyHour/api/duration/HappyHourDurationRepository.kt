/*
 * Fetches the happy hour campaign duration and publishes the result on one of three LiveData
 * holders: the parsed body on success, a server error text, or a fixed network-failure text. Each
 * completed request sets exactly one of them. checkCampaignDuration swaps in fresh holders before
 * it enqueues the request. Observers must therefore get the holders through the accessors after
 * starting a call, because ones attached to the earlier instances hear nothing from it.
 */
package com.IxleVan.basemodules.happyHour.api.duration

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.happyHour.model.HappyHourDurationResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HappyHourDurationRepository
(var api: KotlinApiService) {
    private val tag = "HappyHourDurationRepository"
    // These are declared var so that clearDown can replace them with new, empty instances.
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var durationResponse = MutableLiveData<HappyHourDurationResponse>()

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }
    val campaignDuration: MutableLiveData<HappyHourDurationResponse>
        get() {
            return durationResponse
        }

    // It replaces the holders instead of clearing their values, so a result from an earlier
    // request is never redelivered to observers of the new ones.
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        durationResponse = MutableLiveData()
    }

    // Publishes the first known error field of the error body, or the HTTP message if it can't be read
    private fun constructErrorMessage(response: Response<HappyHourDurationResponse>) {
        try {
            val errorBody = response.errorBody()
            // A null error body throws here, and the generic handler below catches it and falls
            // back to the HTTP status message.
            val jsonObject = JSONObject(errorBody!!.string())
            // Keys are checked in this order, so a body holding both message and errorMessage
            // publishes message.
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
            // This is reached when the body is not a JSON object, for example an HTML error page.
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        }
    }

    init {
        this.api = api
    }



    fun checkCampaignDuration() {
        clearDown()
        api.checkHappyHourDuration()
            .enqueue(object : Callback<HappyHourDurationResponse> {
                override fun onFailure(call: Call<HappyHourDurationResponse>, t: Throwable) {
                    t.message
                    // Every transport failure gets this same text, not only timeouts.
                    networkFailure.value = "Connection timeout, please try again"
                }

                override fun onResponse(call: Call<HappyHourDurationResponse>, response: Response<HappyHourDurationResponse>) {
                    // Only status 200 with a body counts as success; a 201 goes to the error path.
                    if (response.code().equals(HttpURLConnection.HTTP_OK) && response.body() != null) {
                        response.body().toString()
                        durationResponse.value = response.body()
                    } else {
                        constructErrorMessage(response)
                    }
                }
            })

    }
}
