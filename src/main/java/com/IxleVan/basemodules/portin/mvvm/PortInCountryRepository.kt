/*
 * Loads the port-in country-of-origin data from KotlinApiService and exposes it through three
 * LiveData holders: the parsed response, server error text, and connection failure text.
 * fetchCountryOfOrigin resets all holders through clearDown before enqueueing, so callers must
 * take the holders from the getters after starting a fetch.
 */
package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.MutableLiveData
import errors.ErrorLogger
import logging.AppLogger
import com.IxleVan.basemodules.portin.models.PortInCountryResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PortInCountryRepository(
    var api: KotlinApiService
) {
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var countryResponse = MutableLiveData<PortInCountryResponse>()
    private val tag = "PortInCountryRepository"

    /**
     * Posts the "errorMessage" field of a JSON error body. A non-JSON body or a missing key throws
     * JSONException, and the HTTP status message is posted instead. A null errorBody posts
     * nothing.
     */
    private fun constructErrorMessage(response: Response<PortInCountryResponse>) {
        when (response) {
            is Response -> {
                try {
                    if (response.errorBody() != null) {
                        val jsonObj =
                            JSONObject(response.errorBody()!!.string())
                        AppLogger.d(tag, "Error " + jsonObj.getString("errorMessage"))
                        errorLiveData.value = jsonObj.getString("errorMessage")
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
     * Replaces the holders with new empty ones, which detaches any observer registered on the
     * previous objects.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        countryResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun getCountryOfOrigin(): MutableLiveData<PortInCountryResponse> {
        return countryResponse
    }

    fun fetchCountryOfOrigin() {
        clearDown()
        api.fetchCountryOfOrigin().enqueue(object : Callback<PortInCountryResponse> {
            override fun onResponse(
                call: Call<PortInCountryResponse>,
                response: Response<PortInCountryResponse>
            ) {
                when {
                    // Success needs both an exact 200 and a non-null parsed body. Otherwise the
                    // response is handed to constructErrorMessage.
                    response.code() == 200 && response.body() != null -> {
                        countryResponse.value = response.body()
                    }
                    else -> constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<PortInCountryResponse>, t: Throwable) {
                // Any failure before an HTTP response arrives posts this fixed text. The Throwable
                // itself is not logged.
                networkFailure.value = "Connection timed out, check your internet connection and try again"
            }
        })
    }
}
