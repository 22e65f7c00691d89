/*
 * Requests the rates list asynchronously and reports each outcome through one of three LiveData
 * holders: the parsed body, a server error message, or a transport failure text. fetchVIPRates
 * swaps in fresh holders before it enqueues the call, so callers should read the holders from the
 * getters after starting a fetch, because holders taken earlier receive nothing more.
 */
package com.IxleVan.basemodules.qvip.mvvm.rates

import app.motion.StringFormatter

import errors.ErrorLogger

import androidx.lifecycle.MutableLiveData

import com.IxleVan.basemodules.qvip.model.QVIPResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetRatesRepository(var api: KotlinApiService) {

    private val tag = "GetRatesRepository"

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var getRatesResponse = MutableLiveData<QVIPResponse>()

    fun fetchVIPRates() {
        clearDown()

        api.getQVIPRates().enqueue(object : Callback<QVIPResponse> {
            override fun onResponse(
                call: Call<QVIPResponse>, response: Response<QVIPResponse>) {
                // Only status 200 with a non-null body counts as success; any other code, such as
                // 201 or 204, goes to the error parser.
                if (response.code() == 200 && response.body() != null) {
                    getRatesResponse.postValue(response.body())
                }
                else {
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<QVIPResponse>, t: Throwable) {
                // Every Throwable, not just a timeout, is reported with this fixed text.
                networkFailure.postValue("Connection timeout, please try again")
            }
        })
    }

    fun getRates(): MutableLiveData<QVIPResponse> {
        return getRatesResponse
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    private fun constructErrorMessage(response: Response<QVIPResponse>) {
        try {
            val jsonObj = JSONObject(response.errorBody()!!.string())

            // Keys are checked in this order, so {"message":"a","errorMessage":"b"} posts "a", and
            // JSON with none of them posts the generic text.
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

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        getRatesResponse = MutableLiveData()
    }
}
