/*
 * Loads the scanned stock summary for one numeric order id and publishes it on LiveData. Failures
 * go to one of two channels: server errors to errorLiveData and transport failures to
 * networkFailure. fetchScannedStockSummary replaces all three channels through clearDown before it
 * enqueues the call, so results land only in the instances that exist when the callback runs. Code
 * that observed channels taken before the fetch sees nothing new and must call the getters again.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.stock

import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.GetScannedStockSummaryResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import app.callbacks.ExceptionLogger
import org.json.JSONException
import org.json.JSONObject
import errors.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetScannedStockSummaryRepository(var api: KotlinApiService) {
    private val tag = GetScannedStockSummaryRepository::class.java.simpleName

    /**
     * These are var so that clearDown can replace them. Replacing them drops old observers instead
     * of sending them a reset value.
     */
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var scannedStockResponse = MutableLiveData<GetScannedStockSummaryResponse>()

    /**
     * Clear All Down
     */

    fun clearDown(){
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        scannedStockResponse = MutableLiveData()
    }

    /**
     * Construct Error Message
     *
     * @param response Api Response Body
     */

    private fun constructErrorMessage(response: Response<GetScannedStockSummaryResponse>) {
        try {
            // string() consumes the error body. A null body, as on a non-200 success code, throws
            // here and ends in the generic catch.
            val jObjError = JSONObject(response.errorBody()!!.string())
            // The checks run in order, so "message" is used even when "errorMessage" is also
            // present.
            when {
                jObjError.has("message") -> {
                    errorLiveData.postValue(jObjError.getString("message"))
                }
                jObjError.has("errorMessage") -> {
                    errorLiveData.postValue(jObjError.getString("errorMessage"))
                }
                else -> {
                    // Posted when the body parses as JSON but has neither key, for example {}. The
                    // text is fixed and does not depend on this endpoint.
                    errorLiveData.postValue("Cannot fetch earnings data.")
                }
            }
        } catch (e: JSONException) {
            // The body was not valid JSON. The logger records the parse error, and the HTTP status
            // reason phrase is shown instead.
            ExceptionLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    /**
     * Fetch Scanned Stock Summary Data
     *
     * @param orderId Order ID
     */

    fun fetchScannedStockSummary(orderId: Int) {
        // This must come before enqueue so that stale values from an earlier order id cannot reach
        // observers of the new channels.
        clearDown()
        api.getScannedStockSummaryData(orderId)
            .enqueue(object : Callback<GetScannedStockSummaryResponse> {
                override fun onFailure(call: Call<GetScannedStockSummaryResponse>, t: Throwable) {
                    networkFailure.postValue("Connection timeout, please try again")
                }

                override fun onResponse(
                    call: Call<GetScannedStockSummaryResponse>,
                    response: Response<GetScannedStockSummaryResponse>
                ) {
                    // A response counts as success only when the code equals 200 and the body is
                    // not null. Any other response is treated as an error.
                    if (response.code() == 200 && response.body() != null) {
                        scannedStockResponse.postValue(response.body())
                    } else {
                        constructErrorMessage(response)
                    }
                }
            })
    }

    /**
     * Getters
     */

    fun errorLiveData(): MutableLiveData<String> = errorLiveData

    fun networkFailure(): MutableLiveData<String> = networkFailure

    /**
     * Returns whichever instance is current, so the result changes after each clearDown.
     */
    fun getScannedSummaryResponse(): MutableLiveData<GetScannedStockSummaryResponse> = scannedStockResponse
}
