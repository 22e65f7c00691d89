/*
 * Sends a MegaTel promo purchase request through the API service and reports the outcome on three
 * LiveData objects: the success body, an error message or a network-failure message.
 * processPurchase first calls clearDown, which swaps in fresh LiveData objects, and then enqueues
 * the call. When the call completes, the callback writes to one of the three, and non-200 or
 * bodiless responses go through constructErrorMessage. Observers must fetch the LiveData after a
 * purchase starts, because objects taken earlier are no longer written to.
 */
package com.IxleVan.basemodules.megatel_campaign.mvvm

import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.megatel_campaign.models.MegaTelPurchaseRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MTRechargeRepository(var api: KotlinApiService) {
    private val tag = "MTRechargeRepository"
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    var purchaseResponse = MutableLiveData<IxleVanDefaultResponse>()
        private set

    fun errorLiveData() = errorLiveData

    fun networkFailure() = networkFailure

    /**
     * Checks the JSON error body for "message", then "errorMessages", then "errorMessage", and
     * posts the first one found; for example, {"errorMessage":"Low balance"} posts "Low balance".
     * If the body is not JSON or is absent, the !! or the parser throws, and the HTTP status text
     * from response.message() is posted instead.
     */
    private fun constructErrorMessage(response: Response<IxleVanDefaultResponse>) {
        try {
            val error = JSONObject(response.errorBody()!!.string())
            when {
                error.has("message") -> {
                    errorLiveData.value = error.getString("message")
                }
                error.has("errorMessages") -> {
                    errorLiveData.value = error.getString("errorMessages")
                }
                error.has("errorMessage") -> {
                    errorLiveData.value = error.getString("errorMessage")
                }
                else -> {
                    errorLiveData.value = "Something went wrong"
                }
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        }
    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        purchaseResponse = MutableLiveData()
    }

    fun processPurchase(request: MegaTelPurchaseRequest) {
        clearDown()

        // Setting value directly relies on Retrofit delivering its Android callbacks on the main
        // thread.
        api.purchaseMTPromo(request).enqueue(object : Callback<IxleVanDefaultResponse> {
            override fun onFailure(call: Call<IxleVanDefaultResponse>, t: Throwable) {
                // Every kind of failure, not only a timeout, posts this same text.
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(
                call: Call<IxleVanDefaultResponse>,
                response: Response<IxleVanDefaultResponse>
            ) {
                when {
                    // A 200 response with an empty body is treated as an error, not as a success.
                    response.code() == 200 && response.body() != null -> {
                        purchaseResponse.value = response.body()
                    }
                    else -> {
                        constructErrorMessage(response)
                    }
                }
            }
        })
    }
}
