/*
 * Requests the stock board data for one dealer code and publishes the outcome on one of three
 * LiveData channels: the parsed model, a server error text, or a network failure text. Each fetch
 * calls clearDown, which swaps in fresh channels before the call is enqueued. Retrofit's callback
 * then posts into whichever channels are current when it runs. The ViewModel exposes these
 * channels through getters, which must be called after the fetch to see its result.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.stock

import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.StockBoardResponseModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import app.callbacks.ExceptionLogger
import org.json.JSONException
import org.json.JSONObject
import errors.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Get Stock Data Repository
 * [MVVM] Handles the transactions on the livedata obtained from GetStockDataViewModel
 * @property api - Retrofit class
 */

class GetStockDataRepository(var api: KotlinApiService) {
    private val tag = GetStockDataRepository::class.java.simpleName

    /**
     * These are var because clearDown assigns new objects to them. Observers of the old objects
     * keep their last value.
     */
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var stockBoardResponse = MutableLiveData<StockBoardResponseModel>()

    /**
     * Clear All Down
     */

    fun clearDown(){
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        stockBoardResponse = MutableLiveData()
    }

    /**
     * Construct Error Message
     *
     * @param response Api Response Body
     */

    private fun constructErrorMessage(response: Response<StockBoardResponseModel>) {
        try {
            // If errorBody is null, the !! throws a NullPointerException, which the second catch
            // logs and turns into response.message().
            val jObjError = JSONObject(response.errorBody()!!.string())
            // Example: {"errorMessage":"Dealer not found"} skips the first branch and posts
            // "Dealer not found".
            when {
                jObjError.has("message") -> {
                    errorLiveData.postValue(jObjError.getString("message"))
                }
                jObjError.has("errorMessage") -> {
                    errorLiveData.postValue(jObjError.getString("errorMessage"))
                }
                else -> {
                    errorLiveData.postValue("Cannot fetch earnings data.")
                }
            }
        } catch (e: JSONException) {
            // JSONException is caught before Exception so that parse failures go to
            // ExceptionLogger and all others go to ErrorLogger.
            ExceptionLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    /**
     * Fetch Stock Board Data
     *
     * @param dealerCode Dealer Code
     */

    fun fetchStockBoardData(dealerCode: String) {
        // Resets first, so any value from a previous dealer code is left on instances that new
        // observers no longer see.
        clearDown()
        api.getDealerStockData(dealerCode)
            .enqueue(object : Callback<StockBoardResponseModel> {
                override fun onFailure(call: Call<StockBoardResponseModel>, t: Throwable) {
                    // Timeouts, unreachable hosts, and failures to parse the response body all end
                    // here and post this one text.
                    networkFailure.postValue("Connection timeout, please try again")
                }

                override fun onResponse(
                    call: Call<StockBoardResponseModel>,
                    response: Response<StockBoardResponseModel>
                ) {
                    // postValue hands the value to the main thread. If several values are posted
                    // before it runs, only the last one is delivered.
                    if (response.code() == 200 && response.body() != null) {
                        stockBoardResponse.postValue(response.body())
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
     * Callers should take this after fetchStockBoardData, since the fetch replaces the instance.
     */
    fun getStockBoardData(): MutableLiveData<StockBoardResponseModel> = stockBoardResponse
}
