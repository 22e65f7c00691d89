/*
 * Fetches cell deals for an MSISDN through Retrofit and puts the outcome into one of three
 * LiveData holders: the deals on success, a parsed error response on an HTTP failure, or a fixed
 * text on a network failure. fetchCellCDeals first calls clearDown, which installs fresh holders,
 * so observers must read the getters again after each fetch.
 */
package com.IxleVan.basemodules.Airtime.mvvm.celldeals

import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.Airtime.model.CellDealErrorResponse
import com.IxleVan.basemodules.Airtime.model.CellDealsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.google.gson.Gson
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.AppLogger

class CellCDealsRepository(var api: KotlinApiService) {
    private var errorLiveData: MutableLiveData<CellDealErrorResponse> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()
    private var cellCDeals: MutableLiveData<CellDealsResponse> = MutableLiveData()
    private val tag = "CellCDealsRepository"

    fun getCellCDeals(): MutableLiveData<CellDealsResponse> {
        return cellCDeals
    }

    fun errorLiveData(): MutableLiveData<CellDealErrorResponse> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    /**
     * Parses the error body JSON into CellDealErrorResponse. If parsing throws, it posts a
     * fallback built from the HTTP status message with success set to false. If the error body is
     * null, nothing is posted.
     */
    private fun constructErrorMessage(response: Response<CellDealsResponse>) {
        try {
            if (response.errorBody() != null) {
                var gson = Gson()
                var probDetailsError = gson.fromJson(
                    response.errorBody()!!.string()
                    , CellDealErrorResponse::class.java
                )
                errorLiveData.value = probDetailsError
                return
            }
        } catch (e: JSONException) {
            AppLogger.d(tag, e.toString())
            var errorMessage = CellDealErrorResponse()
            errorMessage.message = response.message()
            errorMessage.success = false
            errorLiveData.value = errorMessage
        } catch (e: Exception) {
            AppLogger.d(tag, e.toString())
            var errorMessage = CellDealErrorResponse()
            errorMessage.message = response.message()
            errorMessage.success = false
            errorLiveData.value = errorMessage
        }
    }

    /**
     * Replaces each holder rather than clearing its value, so the old instances keep their last
     * value and receive nothing further.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        cellCDeals = MutableLiveData()
    }

    fun fetchCellCDeals(msisdn: String) {
        clearDown()
        api.getCellCSpecialDeals(msisdn)
            .enqueue(object : Callback<CellDealsResponse> {
                override fun onFailure(call: Call<CellDealsResponse>, t: Throwable) {
                    // Any thrown failure, not only a timeout, posts this same text.
                    networkFailure.value = "Connection timeout, please try again"
                }

                override fun onResponse(
                    call: Call<CellDealsResponse>,
                    response: Response<CellDealsResponse>
                ) {
                    // Only status 200 with a non-null body counts as success. For example, a 204,
                    // or a 200 with no body, goes to constructErrorMessage.
                    if (response.code() == 200 && response.body() != null) {
                        cellCDeals.value = response.body()
                    } else {
                        constructErrorMessage(response)
                    }

                }
            })
    }

}
