/*
 * Sends a campaign purchase request asynchronously and reports the result on one of three LiveData
 * channels. The response body goes out on success, a server error text goes out on an HTTP error,
 * and a fixed connection message goes out on a transport failure. Each purchase first replaces all
 * three LiveData objects, so observers must attach to the instances the getters return after the
 * call.
 */
package com.IxleVan.basemodules.bonanza.mvvm.purchase

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.bonanza.model.CampaignPurchaseRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CampaignPurchaseRepository(var apiService: KotlinApiService) {

    private val TAG = "CampaignPurchaseRepository"
    /**
     * Holds the body only when the status is exactly 200 and the body is non-null; clearDown
     * replaces it.
     */
    private var purchaseResponse: MutableLiveData<IxleVanDefaultResponse> = MutableLiveData()
    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()

    fun getPurchaseResponse(): MutableLiveData<IxleVanDefaultResponse> {
        return purchaseResponse
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    /**
     * Creates fresh LiveData objects instead of clearing values, so a new observer sees no stale
     * result; references handed out earlier stop receiving posts.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        purchaseResponse = MutableLiveData()
    }

    // Posts the first known error field found in the error body
    private fun constructErrorMessage(response: Response<IxleVanDefaultResponse>) {
        try {
            // For a 200 response with a null body, Retrofit gives no errorBody, so the !! throws
            // and the generic Exception branch posts response.message().
            val jsonObject = JSONObject(response.errorBody()!!.string())
            // The keys are checked in a fixed order, so {"message":"a","errorMessage":"b"} posts
            // only "a".
            if (jsonObject.has("message")) {
                errorLiveData.postValue(jsonObject.getString("message"))
            } else if (jsonObject.has("errorMessages")) {
                errorLiveData.postValue(jsonObject.getString("errorMessages"))
            } else if (jsonObject.has("errorMessage")) {
                errorLiveData.postValue(jsonObject.getString("errorMessage"))
            } else
                errorLiveData.postValue("Something went wrong")
        } catch (e: JSONException) {
            StringFormatter.formatException(e, TAG)
            // Falls back to the HTTP status message when the error body is not a JSON object.
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.log(e, TAG)
            errorLiveData.postValue(response.message())
        }
    }

    fun processPurchase(request: CampaignPurchaseRequest) {
        // Resets before enqueueing so the callback posts into the instances the caller reads after
        // this call.
        clearDown()
        apiService.genericCampaignPurchase(request).enqueue(object : Callback<IxleVanDefaultResponse> {
            override fun onFailure(call: Call<IxleVanDefaultResponse>, t: Throwable) {
                // Every transport failure posts this same text, because the Throwable is never
                // inspected.
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(call: Call<IxleVanDefaultResponse>, response: Response<IxleVanDefaultResponse>) {
                // Only status 200 counts as success, so a 201 or 204 takes the error path.
                if (response.code() == 200 && response.body() != null) {
                    purchaseResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }

        })
    }
}
