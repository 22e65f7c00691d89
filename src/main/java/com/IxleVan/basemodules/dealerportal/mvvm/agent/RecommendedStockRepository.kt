/*
 * Loads a dealer's profile and recommended stock through an asynchronous Retrofit call and reports
 * the outcome on one of three LiveData channels: the parsed model, a server error message, or a
 * fixed network-failure text. Each fetch first replaces all three LiveData objects, so callers
 * must read them through the getters after starting a fetch to see that fetch's result.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.agent

import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DealerProfileModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import logging.AppLogger
import org.json.JSONException
import org.json.JSONObject
import errors.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecommendedStockRepository(var api: KotlinApiService) {

    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()
    private var recommendedStockResponse: MutableLiveData<DealerProfileModel> = MutableLiveData()

    private val tag = "RecommendedStockRepository"

    /**
     * Returns at once. The result arrives later in onResponse or onFailure, which write to the
     * LiveData objects that the clearDown call just above created.
     */
    fun fetchProfileAndRecommendation(dealId: Int) {
        clearDown()
        api.getProfileAndRecommendedStockDetails(dealId).enqueue(object : Callback<DealerProfileModel> {
            override fun onResponse(call: Call<DealerProfileModel>, response: Response<DealerProfileModel>) {
                // Only status 200 with a non-null body counts as success. Any other code, such as
                // 201 or 404, goes to the error path.
                if (response.code() == 200 && response.body() != null) {
                    recommendedStockResponse.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<DealerProfileModel>, t: Throwable) {
                networkFailure.value = "Connection timeout, please try again"
            }
        })
    }

    fun getRecommendedStockResponse(): MutableLiveData<DealerProfileModel> {
        return recommendedStockResponse
    }

    private fun constructErrorMessage(response: Response<DealerProfileModel>) {
        try {
            // For a successful response errorBody() is null, so a 200 with no body throws here and
            // the catch posts response.message(). A non-JSON error body throws JSONException and
            // does the same.
            val responseBody = JSONObject(response.errorBody()!!.string())
            // The first key found wins, in the order message, errorMessage, errorMessages. For
            // example, {"message":"a","errorMessage":"b"} posts "a".
            if (responseBody.has("message")) {
                AppLogger.debug(tag, "Error " + responseBody.getString("message"))
                errorLiveData.value = responseBody.getString("message")
            } else if (responseBody.has("errorMessage")) {
                AppLogger.debug(tag, "Error " + responseBody.getString("errorMessage"))
                errorLiveData.value = responseBody.getString("errorMessage")
            } else if (responseBody.has("errorMessages")) {
                AppLogger.debug(tag, "Error " + responseBody.getString("errorMessages"))
                errorLiveData.value = responseBody.getString("errorMessages")
            } else {
                errorLiveData.value = "Cannot get access token"
            }
        } catch (e: JSONException) {
            ErrorLogger.logError(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.logError(e, tag)
            errorLiveData.value = response.message()
        }
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    /**
     * Swaps in new, empty LiveData objects instead of clearing their values, so observers still
     * attached to the old objects receive nothing more.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        recommendedStockResponse = MutableLiveData()
    }
}
