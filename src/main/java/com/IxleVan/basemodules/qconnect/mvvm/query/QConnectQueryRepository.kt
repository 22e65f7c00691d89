/*
 * Loads the list of query types from the API and reports the result through three LiveData
 * holders. The parsed list goes out on success. Error text taken from the reply goes out on an
 * HTTP error or an empty 200 body. A fixed message goes out on a transport failure. Each fetch
 * first swaps in fresh holders, so callers must read the getters after calling fetchQueryList and
 * observe those new instances.
 */
package com.IxleVan.basemodules.qconnect.mvvm.query

import app.callbacks.ExceptionLogger

import errors.ErrorLogger

import androidx.lifecycle.MutableLiveData

import com.IxleVan.basemodules.qconnect.model.QConnectQueryResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QConnectQueryRepository(
    var apiService: KotlinApiService
) {
    private val tag = "QConnectQueryRepository"

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var queries = MutableLiveData<QConnectQueryResponse>()

    /**
     * Replaces the holders rather than resetting their values, so observers still attached to the
     * old instances keep their last value and receive nothing further.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        queries = MutableLiveData()
    }
    fun errorLiveData(): MutableLiveData<String> = errorLiveData
    fun networkFailure(): MutableLiveData<String> = networkFailure
    fun getQueries(): MutableLiveData<QConnectQueryResponse> = queries

    /**
     * Only a 200 with a non-null body reaches queries; every other reply, including an empty 200,
     * goes through constructErrorMessage.
     */
    fun fetchQueryList() {
        clearDown()

        apiService.getQueryType().enqueue(object : retrofit2.Callback<QConnectQueryResponse> {
            override fun onFailure(call: Call<QConnectQueryResponse>, t: Throwable) {
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(
                call: Call<QConnectQueryResponse>,
                response: Response<QConnectQueryResponse>
            ) {
                when (response.code()) {
                    200 -> {
                        if (response.body() != null)
                            queries.value = response.body()
                        else
                            constructErrorMessage(response)
                    }
                    else -> constructErrorMessage(response)
                }
            }
        })
    }

    /**
     * Keys are tried in the order message, errorMessages, errorMessage, so {"errorMessage":"Bad
     * id"} yields Bad id, while a JSON body with none of them yields the generic text.
     */
    private fun constructErrorMessage(response: Response<QConnectQueryResponse>) {
        try {
            // On an empty 200 the error body is null, so the assertion throws and the generic
            // catch falls back to the HTTP reason phrase; a non-JSON body lands in the
            // JSONException catch with the same fallback.
            val result = JSONObject(response.errorBody()!!.string())

            when {
                result.has("message") -> {
                    errorLiveData.value = result.getString("message")
                }
                result.has("errorMessages") -> {
                    errorLiveData.value = result.getString("errorMessages")
                }
                result.has("errorMessage") -> {
                    errorLiveData.value = result.getString("errorMessage")
                }
                else -> {
                    errorLiveData.value = "Something went wrong"
                }
            }
        } catch (jsonE: JSONException) {
            ExceptionLogger.log(jsonE, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        }
    }

}
