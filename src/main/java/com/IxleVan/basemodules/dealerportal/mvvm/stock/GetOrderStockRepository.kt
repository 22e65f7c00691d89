/*
 * Fetches the active stock orders for one dealer code and reports the outcome on three LiveData
 * channels: the order list on success, a server error text, or a fixed network failure text.
 * fetchOrderStockTransactions first replaces all three channels through clearDown, then enqueues
 * the call asynchronously. The callback sends a 200 response that has a body to the list, and
 * every other response to constructErrorMessage. Observers must take the channels from the getters
 * after the fetch starts, because instances they obtained earlier stop receiving values.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.stock

import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.ActiveStockOrder
import com.IxleVan.basemodules.retrofit.KotlinApiService
import app.callbacks.ExceptionLogger
import org.json.JSONException
import org.json.JSONObject
import errors.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetOrderStockRepository(var api: KotlinApiService) {
    private val tag = GetOrderStockRepository::class.java.simpleName

    /**
     * These are var because clearDown swaps in new instances instead of clearing the values.
     */
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var stockOrderResponse = MutableLiveData<List<ActiveStockOrder>>()

    /**
     * Clear All Down
     */

    fun clearDown(){
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        stockOrderResponse = MutableLiveData()
    }

    /**
     * Construct Error Message
     *
     * @param response Api Response Body
     */

    private fun constructErrorMessage(response: Response<List<ActiveStockOrder>>) {
        try {
            // errorBody can be read only once. For a 2xx response Retrofit leaves it null, so the
            // !! throws and the generic catch below posts response.message().
            val jObjError = JSONObject(response.errorBody()!!.string())
            // A "message" key wins over "errorMessage": a body of
            // {"message":"A","errorMessage":"B"} posts A.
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
            // Reached when the error body is not JSON, such as an HTML page, so the HTTP reason
            // phrase is posted instead.
            ExceptionLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        }
    }


    /**
     * Fetch Order Stock Transactions Repository
     */

    fun fetchOrderStockTransactions(dealerCode: String) {
        // The callback reads these fields only when it fires. If a second fetch starts before the
        // first returns, both results go to the newest channels.
        clearDown()
        api.getOrderStockTransaction(dealerCode)
            .enqueue(object : Callback<List<ActiveStockOrder>> {
                override fun onFailure(call: Call<List<ActiveStockOrder>>, t: Throwable) {
                    // Every transport failure, whatever its cause, posts this same text to
                    // networkFailure rather than errorLiveData.
                    networkFailure.postValue("Connection timeout, please try again")
                }

                override fun onResponse(
                    call: Call<List<ActiveStockOrder>>,
                    response: Response<List<ActiveStockOrder>>
                ) {
                    // Only exactly 200 counts as success. A 201 or 204, or a 200 with a null body,
                    // goes to constructErrorMessage.
                    if (response.code() == 200 && response.body() != null) {
                        stockOrderResponse.postValue(response.body())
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

    val orderStockResponse: MutableLiveData<List<ActiveStockOrder>>
        get() = stockOrderResponse

}
