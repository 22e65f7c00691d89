/*
 * Fetches sales board data for a dealer code through Retrofit and reports the result on three
 * LiveData channels: the parsed response, a server error message, or a network failure message.
 * fetchSalesBoardData first calls clearDown, which swaps in new LiveData instances, and then
 * enqueues the call. The callback posts into whichever instances the fields hold when it runs.
 * Observers must therefore read the getters after each fetch, because anything attached to an
 * earlier instance receives no further values.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.sales

import androidx.lifecycle.MutableLiveData
import app.motion.StringFormatter
import errors.ErrorLogger
import com.IxleVan.basemodules.dealerportal.models.SalesBoardDataResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetSalesBoardRepository(var api: KotlinApiService) {

    private val tag = "GetSalesBoardRepository"

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var salesBoardResponse = MutableLiveData<SalesBoardDataResponse>()

    /**
     * Posts "errorMessages" from the JSON error body if present, otherwise "errorMessage",
     * otherwise a fixed message. A body that is not JSON goes to the JSONException branch. A null
     * error body throws from !! into the general branch. Both branches post the HTTP status
     * message instead.
     */
    private fun constructErrorMessage(response: Response<SalesBoardDataResponse>) {
        try {
            val jsonObj = JSONObject(response.errorBody()!!.string())
            if (jsonObj.has("errorMessages")) {
                errorLiveData.postValue(jsonObj.getString("errorMessages"))
            } else if (jsonObj.has("errorMessage")) {
                errorLiveData.postValue(jsonObj.getString("errorMessage"))
            } else {
                errorLiveData.postValue("Cannot fetch earnings data.")
            }
        } catch (e: JSONException) {
            StringFormatter.logException(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.postValue(response.message())
        }

    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        salesBoardResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun fetchSalesBoardData(dealerCode: String) {
        clearDown()

        api.getDealerSalesData(dealerCode)
            .enqueue(object : Callback<SalesBoardDataResponse> {
                override fun onResponse(
                    call: Call<SalesBoardDataResponse>,
                    response: Response<SalesBoardDataResponse>
                ) {
                    // Only status 200 with a non-null body counts as success. A 204, for example,
                    // has a null body, so it takes the error path.
                    if (response.code() == 200 && response.body() != null) {
                        salesBoardResponse.postValue(response.body())
                    } else {
                        constructErrorMessage(response)
                    }
                }


                override fun onFailure(call: Call<SalesBoardDataResponse>, t: Throwable) {
                    networkFailure.postValue("Connection timeout, please try again")
                }

            })
    }

    fun getSalesBoardData(): MutableLiveData<SalesBoardDataResponse> {
        return salesBoardResponse
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }


}
