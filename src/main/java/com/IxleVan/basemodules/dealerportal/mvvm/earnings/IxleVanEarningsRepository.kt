/*
 * Fetches earnings data for one qAgentId through Retrofit and reports it on three LiveData
 * channels: the parsed model, a server error message, or fixed transport-failure text.
 * fetchEarningsData calls clearDown first, which swaps in fresh LiveData objects, so observers
 * must attach to what the getters return after the fetch starts. All three channels hold nullable
 * types.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.earnings

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.MyDealerVasEarningsModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IxleVanEarningsRepository(
    var api: KotlinApiService,
    ) {
    private var errorLiveData = MutableLiveData<String?>()
    private val tag = "IxleVanEarningsRepository"
    private var earningsResponse = MutableLiveData<MyDealerVasEarningsModel?>()
    private var networkFailure = MutableLiveData<String?>()


    fun errorLiveData() = errorLiveData

    fun getEarningsResponse() = earningsResponse

    fun networkFailure() = networkFailure

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        earningsResponse = MutableLiveData()
    }

    /**
     * The callback runs later and posts to whichever LiveData objects are current at that moment.
     */
    fun fetchEarningsData(qAgentId: String) {
        clearDown()
        api.getVasServicesPerformance(qAgentId = qAgentId).enqueue(object : Callback<MyDealerVasEarningsModel?> {
            override fun onResponse(
                call: Call<MyDealerVasEarningsModel?>,
                response: Response<MyDealerVasEarningsModel?>,
            ) {
                // Success needs exactly 200 and a non-null body; anything else, 204 included, goes
                // to constructErrorMessage.
                if (response.code() == 200 && response.body() != null) {
                    earningsResponse.postValue(response.body())
                } else constructErrorMessage(response)
            }

            override fun onFailure(call: Call<MyDealerVasEarningsModel?>, t: Throwable) {
                // Any Throwable, not only a timeout, posts this same text.
                networkFailure.postValue("Connection timeout, please try again")
            }
        })
    }

    private fun constructErrorMessage(
        response: Response<MyDealerVasEarningsModel?>,
    ) {
        try {
            // With no error body, as on a 204, !! throws and the generic catch posts
            // response.message().
            val response_string = response.errorBody()!!.string()
            val response_object = JSONObject(response_string)
            when {
                // errorMessages is checked before errorMessage, so a body holding both keys posts
                // the plural key's value.
                response_object.has("errorMessages") -> {
                    errorLiveData.postValue(response_object.getString("errorMessages"))
                }
                response_object.has("errorMessage") -> {
                    errorLiveData.postValue(response_object.getString("errorMessage"))
                }
                else -> {
                    errorLiveData.postValue("Cannot fetch earnings data.")
                }
            }
        } catch (e: JSONException) {
            StringFormatter.logE(e, tag)
            // Non-JSON error bodies end here and show the HTTP reason phrase instead.
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logError(e, tag)
            errorLiveData.postValue(response.message())
        }
    }
}
