/*
 * Retrieves the list of port-in operators from KotlinApiService and publishes the result in one of
 * three LiveData holders: operators, server error text, or connection failure text.
 * fetchListOfOperators resets the holders via clearDown and then enqueues the call. Observers must
 * therefore fetch the holders from the getters after each fetch.
 */
package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.MutableLiveData
import errors.ErrorLogger
import logging.AppLogger
import com.IxleVan.basemodules.portin.PortInResponses
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PortInOperatorsRepository(var api: KotlinApiService) {

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var operators = MutableLiveData<PortInResponses>()
    private val tag = "PortInOperatorsRepository"

    /**
     * Unlike the geo and country repositories, this reads the "message" key of the JSON error
     * body. A parse failure or a missing key falls back to the HTTP status message, and a null
     * errorBody posts nothing.
     */
    private fun constructErrorMessage(response: Response<PortInResponses>) {
        when (response) {
            is Response -> {
                try {
                    if (response.errorBody() != null) {
                        val jsonObj =
                            JSONObject(response.errorBody()!!.string())
                        AppLogger.d(tag, "Error " + jsonObj.getString("message"))
                        errorLiveData.value = jsonObj.getString("message")
                    }
                } catch (e: JSONException) {
                    ErrorLogger.log(e, tag)
                    errorLiveData.value = response.message()
                } catch (e: Exception) {
                    ErrorLogger.log(e, tag)
                    errorLiveData.value = response.message()
                }
            }
        }
    }

    /**
     * New empty holders replace the old ones, so a previous operator list or error is never
     * redelivered.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        operators = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun getOperators(): MutableLiveData<PortInResponses> {
        return operators
    }

    fun fetchListOfOperators() {
        clearDown()
        api.getPortInOperators().enqueue(object : Callback<PortInResponses> {
            override fun onResponse(
                call: Call<PortInResponses>,
                response: Response<PortInResponses>
            ) {
                when {
                    // Any code other than 200, or a 200 without a parsed body, is routed to
                    // constructErrorMessage.
                    response.code() == 200 && response.body() != null -> {
                        operators.value = response.body()
                    }
                    else -> constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<PortInResponses>, t: Throwable) {
                // All transport failures map to this one fixed text regardless of cause.
                networkFailure.value = "Connection timed out"
            }
        })
    }
}
