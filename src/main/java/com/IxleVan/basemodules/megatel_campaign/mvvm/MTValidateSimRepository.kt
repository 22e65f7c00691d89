/*
 * Validates a MegaTel SIM serial through the API service and reports the result on three LiveData
 * objects: the parsed MegaTelSimResponse, an error message or a network-failure message.
 * validateSimSerial resets all three with clearDown, enqueues the call and, on completion, writes
 * to one of them. Non-200 or bodiless responses go to constructErrorMessage. Because clearDown
 * swaps in new objects, observers should fetch the LiveData after each validation begins.
 */
package com.IxleVan.basemodules.megatel_campaign.mvvm

import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.megatel_campaign.models.MegaTelSimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson

class MTValidateSimRepository(var api: KotlinApiService) {
    private val tag = "MTValidateSimRepository"
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    var simResponse = MutableLiveData<MegaTelSimResponse>()
        private set

    fun errorLiveData() = errorLiveData

    fun networkFailure() = networkFailure

    /**
     * Reads the error body as IxleVanDefaultResponse. With no error body or no message, nothing
     * is posted, so observers get no value at all.
     */
    private fun constructErrorMessage(response: Response<MegaTelSimResponse>) {
        // Gson reports malformed JSON with its own exception type, which lands in the general
        // Exception branch and posts the HTTP status text.
        try {
            if (response.errorBody() != null) {
                val errMsg = Gson().fromJson(response.errorBody()!!.string(), IxleVanDefaultResponse::class.java)
                if (errMsg != null) {
                    val erMessage = errMsg.message
                    if (erMessage != null) {
                        errorLiveData.value = erMessage
                    }
                }
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        }
    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        simResponse = MutableLiveData()
    }

    fun validateSimSerial(serial: String) {
        clearDown()

        api.validateMtSimSerial(serial).enqueue(object : Callback<MegaTelSimResponse> {
            // Every kind of failure, not only a timeout, posts this same text.
            override fun onFailure(call: Call<MegaTelSimResponse>, t: Throwable) {
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(
                call: Call<MegaTelSimResponse>,
                response: Response<MegaTelSimResponse>
            ) {
                when {
                    // A 200 response with an empty body goes to the error path, and may post
                    // nothing there.
                    response.code() == 200 && response.body() != null -> {
                        simResponse.value = response.body()
                    }
                    else -> {
                        constructErrorMessage(response)
                    }
                }
            }
        })
    }
}
