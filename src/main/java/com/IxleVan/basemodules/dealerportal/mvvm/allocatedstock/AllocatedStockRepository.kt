/*
 * Fetches the stock allocated to a dealer code with an asynchronous Retrofit call and publishes
 * the result on one of three LiveData channels: the parsed response, a server error message, or a
 * fixed network-failure text. Every fetch first replaces all three LiveData objects, so callers
 * must read them through the getters after starting the fetch.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.allocatedstock

import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.StockAllocatedResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import errors.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllocatedStockRepository(var api: KotlinApiService) {

    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()
    private var allocatedStockResponse: MutableLiveData<StockAllocatedResponse> = MutableLiveData()

    private val tag = "AllocatedStockRepository"

    /**
     * Returns before the request completes. The callbacks later write into the new LiveData
     * objects that clearDown creates first.
     */
    fun fetchAllocatedStocks(dealerCode: String) {
        clearDown()
        api.getStockAllocatedData(dealerCode).enqueue(object : Callback<StockAllocatedResponse> {
            override fun onResponse(call: Call<StockAllocatedResponse>, response: Response<StockAllocatedResponse>) {
                // Only status 200 with a non-null body is treated as success. Every other status
                // takes the error path.
                if (response.code() == 200 && response.body() != null) {
                    allocatedStockResponse.setValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }

            // Every transport failure, whatever the throwable, posts the same fixed text.
            override fun onFailure(call: Call<StockAllocatedResponse>, t: Throwable) {
                networkFailure.setValue("Connection timeout, please try again")
            }
        })
    }

    fun getStockAllocatedResponse(): MutableLiveData<StockAllocatedResponse> {
        return allocatedStockResponse
    }

    private fun constructErrorMessage(response: Response<StockAllocatedResponse>) {
        try {
            // The error body can be read only once. If it is null, as on a 200 with no body, the
            // NullPointerException is caught below and response.message() is posted instead.
            val responseBody = JSONObject(response.errorBody()!!.string())
            // errorMessages is checked before errorMessage. For example,
            // {"errorMessage":"x","errorMessages":"y"} posts "y".
            if (responseBody.has("errorMessages")) {
                errorLiveData.setValue(responseBody.getString("errorMessages"))
            } else if (responseBody.has("errorMessage")) {
                errorLiveData.setValue(responseBody.getString("errorMessage"))
            } else {
                errorLiveData.setValue("Cannot fetch allocated stock data.")
            }
        } catch (e: JSONException) {
            ErrorLogger.logError(e, tag)
            errorLiveData.setValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logError(e, tag)
            errorLiveData.setValue(response.message())
        }
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    /**
     * Replaces the LiveData objects instead of resetting their values, so observers on the
     * previous objects are left detached.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        allocatedStockResponse = MutableLiveData()
    }
}
