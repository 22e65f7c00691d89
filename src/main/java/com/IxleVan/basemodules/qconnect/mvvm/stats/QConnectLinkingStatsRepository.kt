/*
 * Fetches linking statistics through the API service and reports the outcome on one of three
 * LiveData channels: the parsed model on success, a server or fallback message on an HTTP error,
 * or a fixed text on a transport failure. Every fetch first swaps in fresh LiveData objects. To
 * see a fetch's result, a caller must read the channels after starting that fetch, because
 * instances taken earlier never receive it.
 */
package com.IxleVan.basemodules.qconnect.mvvm.stats

import app.callbacks.ExceptionLogger
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.qconnect.model.QConnectLinkStatsModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QConnectLinkingStatsRepository(
    var apiService: KotlinApiService
) {

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var getStatsResponse = MutableLiveData<QConnectLinkStatsModel>()

    private val tag = QConnectLinkingStatsRepository::class.java.simpleName

    /**
     * Uses the first key present, in the order message, errorMessages, errorMessage. For example,
     * a body {"errorMessages":"a","errorMessage":"b"} yields "a". A body with none of these keys
     * gives the generic text, while unparseable JSON gives the HTTP status message.
     */
    private fun constructErrorMessage(response: Response<QConnectLinkStatsModel?>) {
        try {
            // A null error body fails the !! here and is caught by the general handler, so the
            // status message becomes the error.
            val jsonObject = JSONObject(response.errorBody()!!.string())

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
            ExceptionLogger.logException(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        }
    }

    /**
     * Assigns new objects instead of resetting values, so observers still attached to the old
     * instances stop receiving updates.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        getStatsResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    val stats: MutableLiveData<QConnectLinkStatsModel>
        get() = getStatsResponse

    /**
     * Only an exact 200 with a non-null body counts as success; a 201, or a 200 with an empty
     * body, goes to the error parser. Values are set with setValue, which LiveData allows only on
     * the main thread, where Retrofit on Android delivers enqueue callbacks.
     */
    fun fetchStats() {
        clearDown()
        apiService.getLinkingStats().enqueue(object : Callback<QConnectLinkStatsModel?> {
            override fun onFailure(
                call: Call<QConnectLinkStatsModel?>,
                t: Throwable
            ) {
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(
                call: Call<QConnectLinkStatsModel?>,
                response: Response<QConnectLinkStatsModel?>
            ) {
                if (response.code() == 200 && response.body() != null) {
                    getStatsResponse.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }

}
