/*
 * Records a view event by calling logVIPView with no arguments and reports the result on three
 * LiveData channels: the default response, a server error text, or a fixed network-failure
 * message. saveViewOpened first swaps in fresh LiveData through clearDown and then enqueues the
 * call. The callback posts into the instances the fields hold at that moment, so observers must be
 * attached to objects obtained after the request starts.
 */
package com.IxleVan.basemodules.qvip.mvvm.logging

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OpenViewRepository(var api: KotlinApiService) {

    /**
     * Published as openViewResponse, whose getter returns whichever instance clearDown last
     * created.
     */
    private var loggingResponse =
        MutableLiveData<IxleVanDefaultResponse>()

    private var errorLiveData = MutableLiveData<String>()

    private var networkFailure = MutableLiveData<String>()

    val openViewResponse: MutableLiveData<IxleVanDefaultResponse>
        get() = loggingResponse

    fun errorLiveData(): MutableLiveData<String> = errorLiveData

    fun networkFailure(): MutableLiveData<String> = networkFailure

    /**
     * Fresh objects mean a previous result is never redelivered, but observers of the old objects
     * stop receiving updates.
     */
    fun clearDown() {

        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        loggingResponse = MutableLiveData()
    }

    fun saveViewOpened() {

        clearDown()

        val call = api.logVIPView()
        call.enqueue(object : Callback<IxleVanDefaultResponse> {
            override fun onResponse(
                call: Call<IxleVanDefaultResponse>,
                response: Response<IxleVanDefaultResponse>
            ) {

                // Only an exact 200 with a non-null body is treated as success, and every other
                // case goes to constructErrorMessage.
                if (response.code() == 200 && response.body() != null) {

                    loggingResponse.postValue(response.body())

                } else {
                    constructErrorMessage(response)
                }
            }

            // Any transport or processing failure reported by Retrofit posts this one fixed
            // message.
            override fun onFailure(call: Call<IxleVanDefaultResponse>, t: Throwable) {

                networkFailure.postValue("Connection timeout, please try again")
            }
        })
    }

    // Posts the first error text found in the JSON error body, or a generic message.
    private fun constructErrorMessage(response: Response<IxleVanDefaultResponse>) {

        try {

            // The error body is consumed here and cannot be read again. If it is null, the !!
            // throws and the generic catch posts response.message().
            val jObjError = JSONObject(response.errorBody()!!.string())

            // Keys are tried in a fixed order: {"message":"m","errorMessage":"e"} posts "m", and
            // an object with none of the keys posts "Something went wrong".
            when {
                jObjError.has("message") -> errorLiveData.postValue(jObjError.getString("message"))
                jObjError.has("errorMessages") -> errorLiveData.postValue(
                    jObjError.getString("errorMessages")
                )
                jObjError.has("errorMessage") -> errorLiveData.postValue(
                    jObjError.getString("errorMessage")
                )
                else -> errorLiveData.postValue("Something went wrong")
            }

        } catch (exception: JSONException) {

            // Reached when the body is not valid JSON, in which case the reason phrase is posted.
            StringFormatter.log(exception, tag)

            errorLiveData.postValue(response.message())
        } catch (exception: Exception) {

            ErrorLogger.log(exception, tag)

            errorLiveData.postValue(response.message())
        }
    }

    companion object {
        private const val tag = "OpenViewRepository"
    }
}
