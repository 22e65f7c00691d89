/*
 * Sends an alias-update request through the API service and reports the outcome on three LiveData
 * holders: one for a successful body, one for a server error message and one for a transport
 * failure. UpdateAliasViewModel forwards its calls here. Each updateAlias call first replaces all
 * three holders with new instances. Observers must therefore fetch them through the getters after
 * starting the request, because an observer attached earlier never hears the new result. The
 * enqueued callback reads the fields when it fires, so the result lands in whichever instances are
 * current at that moment.
 */
package com.IxleVan.basemodules.qconnect.mvvm.alias

import logging.AppLogger
import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.qconnect.model.UpdateAliasRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateAliasRepository(var apiService: KotlinApiService) {

    private var errorLiveData = MutableLiveData<String>()
    private val tag = "UpdateAliasRepository"
    private var networkFailure = MutableLiveData<String>()
    private var aliasUpdateResponse = MutableLiveData<IxleVanDefaultResponse>()

    /**
     * Picks the first key present in the error body, in the order message, errorMessage,
     * errorMessages; for example {"errorMessage":"Alias taken"} posts "Alias taken", and a body
     * with none of these keys posts the fixed fallback. A body that is not JSON, or a missing
     * error body where the !! throws, posts the HTTP status message instead.
     */
    private fun constructErrorMessage(response: Response<IxleVanDefaultResponse>) {
        try {
            val errorAsString = response.errorBody()!!.string()
            val responseJSON = JSONObject(errorAsString)
            if (responseJSON.has("message")) {
                val message = responseJSON.getString("message")
                AppLogger.d(tag, "Error $message")
                errorLiveData.value = responseJSON.getString("message")
            } else if (responseJSON.has("errorMessage")) {
                val message = responseJSON.getString("errorMessage")
                AppLogger.d(tag, "Error $message")
                errorLiveData.value = responseJSON.getString("errorMessage")
            } else if (responseJSON.has("errorMessages")) {
                val message = responseJSON.getString("errorMessages")
                AppLogger.d(tag, "Error $message")
                errorLiveData.value = responseJSON.getString("errorMessages")
            } else
                errorLiveData.value = "Failed to update alias"
        } catch (e: JSONException) {
            StringFormatter.logException(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.value = response.message()
        }
    }

    /**
     * Swaps in fresh holders rather than clearing their values, so old values are not redelivered,
     * but any observer still attached to the old instances stops receiving updates.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        aliasUpdateResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun getUpdateAliasResponse(): MutableLiveData<IxleVanDefaultResponse> {
        return aliasUpdateResponse
    }

    fun updateAlias(request: UpdateAliasRequest) {

        clearDown()

        val call = apiService.updateAlias(request)

        call.enqueue(object : Callback<IxleVanDefaultResponse> {

            override fun onResponse(
                call: Call<IxleVanDefaultResponse>,
                response: Response<IxleVanDefaultResponse>
            ) {
                // Only status 200 with a body counts as success; other 2xx codes, or a 200 with no
                // body, take the error path.
                if (response.code() == 200 && response.body() != null) {
                    aliasUpdateResponse.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }

            // Every transport failure, whatever t is, posts this same fixed text.
            override fun onFailure(call: Call<IxleVanDefaultResponse>, t: Throwable) {
                networkFailure.value = "Connection timeout, please try again"
            }
        })
    }
}
