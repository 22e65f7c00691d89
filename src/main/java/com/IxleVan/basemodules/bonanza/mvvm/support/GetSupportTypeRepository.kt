/*
 * Fetches the list of support type strings asynchronously and reports the result on one of three
 * LiveData channels: the list, a server error text, or a fixed connection message. Each fetch
 * first replaces all three LiveData objects, so observers must attach to the instances the getters
 * return after the call.
 */
package com.IxleVan.basemodules.bonanza.mvvm.support

import logging.AppLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetSupportTypeRepository(private val api: KotlinApiService) {

    private val TAG = "GetSupportTypeRepository"

    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds the list only when the status is exactly 200 and the body is non-null; an empty list
     * still counts as success.
     */
    private var supportResponse: MutableLiveData<List<String>> = MutableLiveData()

    fun getSupportTypeResponse(): MutableLiveData<List<String>> {
        return supportResponse
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    /**
     * Replaces the objects instead of clearing their values, so LiveData references handed out
     * earlier stop receiving posts.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        supportResponse = MutableLiveData()
    }

    // Posts the first known error field found in the error body
    private fun constructErrorMessage(response: Response<List<String>>) {
        try {
            // A 200 response with a null body has no errorBody, so the !! throws and the Exception
            // branch posts response.message().
            val jsonObject = JSONObject(response.errorBody()!!.string())
            // The first matching key wins, in the order message, errorMessages, errorMessage.
            if (jsonObject.has("message")) {
                errorLiveData.postValue(jsonObject.getString("message"))
            } else if (jsonObject.has("errorMessages")) {
                errorLiveData.postValue(jsonObject.getString("errorMessages"))
            } else if (jsonObject.has("errorMessage")) {
                errorLiveData.postValue(jsonObject.getString("errorMessage"))
            } else
                errorLiveData.postValue("Something went wrong")
        } catch (e: JSONException) {
            AppLogger.d(TAG, e.toString())
            // Falls back to the HTTP status message when the error body is not a JSON object.
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            AppLogger.d(TAG, e.toString())
            errorLiveData.postValue(response.message())
        }
    }

    fun fetchSupportTypes() {
        // Resets before enqueueing so the callback posts into the instances the caller obtains
        // afterwards.
        clearDown()
        api.getSupportTypes().enqueue(object : Callback<List<String>> {

            override fun onFailure(call: Call<List<String>>, t: Throwable) {
                // Every transport failure posts this text, because the Throwable is not inspected.
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
                // Only status 200 counts as success; any other code, including 204, goes to the
                // error path.
                if (response.code() == 200 && response.body() != null) {
                    supportResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }

        })
    }
}
