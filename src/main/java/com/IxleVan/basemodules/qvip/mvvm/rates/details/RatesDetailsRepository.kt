/*
 * Loads rate details asynchronously and publishes the result, a server error message or a
 * transport failure text, each on its own LiveData holder. Each fetch begins with clearDown, which
 * swaps in new holders, so observers must attach to the holders returned after fetchRatesDetails
 * is called.
 */
package com.IxleVan.basemodules.qvip.mvvm.rates.details

import app.motion.StringFormatter

import errors.ErrorLogger

import androidx.lifecycle.MutableLiveData

import com.IxleVan.basemodules.qvip.model.QVIPRatesDetailsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RatesDetailsRepository(private var apiService: KotlinApiService) {

    private val tag = "RatesDetailsRepository"

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var ratesDetailsResponse = MutableLiveData<QVIPRatesDetailsResponse>()

    fun fetchRatesDetails() {
        clearDown()

        apiService.getVIPRatesDetails().enqueue(object : Callback<QVIPRatesDetailsResponse> {

            override fun onResponse(
                call: Call<QVIPRatesDetailsResponse>,
                response: Response<QVIPRatesDetailsResponse>
            ) {
                // Success requires both status 200 and a non-null body; a null body or any other
                // status takes the error path.
                if (response.code() == 200 && response.body() != null) {
                    ratesDetailsResponse.postValue(response.body())
                }
                else {
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<QVIPRatesDetailsResponse>, t: Throwable) {
                // Posted for any Throwable from the call, whatever its cause.
                networkFailure.postValue("Connection timeout, please try again")
            }
        })
    }

    fun getRateDetails(): MutableLiveData<QVIPRatesDetailsResponse> {
        return ratesDetailsResponse
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    private fun constructErrorMessage(response: Response<QVIPRatesDetailsResponse>) {
        try {
            val jsonObj = JSONObject(response.errorBody()!!.string())

            // The first key present wins, checked as message, errorMessages, errorMessage; for
            // example {"errorMessages":"x"} posts "x", and {} posts the generic text.
            when {
                jsonObj.has("message") -> errorLiveData.postValue(jsonObj.getString("message"))
                jsonObj.has("errorMessages") -> errorLiveData.postValue(jsonObj.getString("errorMessages"))
                jsonObj.has("errorMessage") -> errorLiveData.postValue(jsonObj.getString("errorMessage"))
                else -> errorLiveData.postValue("Something went wrong")
            }
        }
        catch (e: JSONException) {
            StringFormatter.logError(e, tag)
            errorLiveData.postValue(response.message())
        }
        catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    /**
     * Creates new holders instead of clearing their values; a callback still in flight posts to
     * whichever holder the field points to when it runs.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        ratesDetailsResponse = MutableLiveData()
    }
}
