/*
 * Fetches linked device details for an msisdn through the API service and reports the result on
 * three LiveData holders: parsed details, a server error message or a transport-failure message.
 * fetchLinkedDetails calls clearDown first, which replaces all three holders. Callers should read
 * them through the getters after starting the fetch. The callback writes to whichever holders are
 * current when it fires.
 */
package com.IxleVan.basemodules.qconnect.mvvm.details

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.qconnect.model.QConnectLinkedDetailResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QConnectLinkedDetailsRepository(var apiService: KotlinApiService) {

    private var errorLiveData = MutableLiveData<String>()
    private val tag = "QConnectLinkedDetailsRepository"
    private var networkFailure = MutableLiveData<String>()
    private var linkedDetailLiveData = MutableLiveData<QConnectLinkedDetailResponse>()


    /**
     * Checks message, then errorMessages, then errorMessage, which differs from the order in
     * UpdateAliasRepository, so a body carrying both of the last two keys posts errorMessages. A
     * non-JSON or absent error body falls back to response.message(); for example, a 502 with an
     * HTML body posts the status reason.
     */
    private fun constructErrorMessage(response: Response<QConnectLinkedDetailResponse>) {
        try {
            val errorAsString = response.errorBody()!!.string()
            val responseJSON = JSONObject(errorAsString)
            if (responseJSON.has("message")) {
                errorLiveData.value = responseJSON.getString("message")
            } else if (responseJSON.has("errorMessages")) {
                errorLiveData.value = responseJSON.getString("errorMessages")
            } else if (responseJSON.has("errorMessage")) {
                errorLiveData.value = responseJSON.getString("errorMessage")
            } else
                errorLiveData.value = "Something went wrong"
        } catch (e: JSONException) {
            StringFormatter.logException(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.value = response.message()
        }
    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        linkedDetailLiveData = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun fetchLinkedDetails(msisdn: String) {

        clearDown()

        val call = apiService.fetchLinkedDeviceDetails(msisdn)

        call.enqueue(object : Callback<QConnectLinkedDetailResponse> {

            override fun onResponse(
                call: Call<QConnectLinkedDetailResponse>,
                response: Response<QConnectLinkedDetailResponse>
            ) {
                // Success needs exactly status 200 and a non-null body. A 200 with no body has no
                // error body either, so the !! in constructErrorMessage throws and the status
                // message is posted.
                if (response.code() == 200 && response.body() != null) {
                    linkedDetailLiveData.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }

            // Every failure, whether a timeout or not, posts this same text.
            override fun onFailure(call: Call<QConnectLinkedDetailResponse>, t: Throwable) {
                networkFailure.value = "Connection timeout, please try again"
            }
        })
    }

    fun getLinkedDetails(): MutableLiveData<QConnectLinkedDetailResponse> {
        return linkedDetailLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }
}
