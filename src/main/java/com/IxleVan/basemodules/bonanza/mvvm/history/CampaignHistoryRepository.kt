/*
 * Loads a campaign's daily transaction report and its two-month transaction history over Retrofit,
 * each into its own LiveData. Both share one error channel and one network-failure channel.
 * Non-200 or bodiless responses go to a parser that posts the first of message, errorMessages or
 * errorMessage found in the error JSON. Transport failures post a fixed timeout text. Both fetches
 * start with clearDown, which replaces all four LiveData objects, and the callbacks read the
 * fields only when they fire.
 */
package com.IxleVan.basemodules.bonanza.mvvm.history

import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionModel
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CampaignHistoryRepository constructor(var api: KotlinApiService) {
    var transactionResponse: MutableLiveData<HappyHourTransactionResponse> = MutableLiveData()
        private set
    var allTransactionResponse: MutableLiveData<List<HappyHourTransactionModel>> = MutableLiveData()
        private set

    fun fetchTransactionReport(campaign: String) {
        // This clears every channel, including allTransactionResponse, so after two back-to-back
        // fetches the first result reaches only objects that were obtained before the second call.
        clearDown()
        api.getCampaignDailyReport(campaign)
            .enqueue(object : Callback<HappyHourTransactionResponse> {
                override fun onFailure(call: Call<HappyHourTransactionResponse>, t: Throwable) {
                    networkFailure.postValue("Connection timeout, please try again")
                }

                override fun onResponse(
                    call: Call<HappyHourTransactionResponse>,
                    response: Response<HappyHourTransactionResponse>
                ) {
                    // Only a 200 with a body counts; other 2xx codes have no error body in
                    // Retrofit, so they end in the catch and post the status message.
                    if (response.code() == 200 && response.body() != null) {
                        transactionResponse.postValue(response.body())
                    } else constructErrorMessage(response)
                }
            })
    }

    fun fetchAllTransactions(campaign: String) {
        clearDown()
        // The flow matches the daily report but is typed to a list, which is why a separate error
        // parser handles it.
        api.getTwoMonthCampaignHistory(campaign)
            .enqueue(object : Callback<List<HappyHourTransactionModel>> {

                override fun onResponse(
                    call: Call<List<HappyHourTransactionModel>>,
                    response: Response<List<HappyHourTransactionModel>>
                ) {
                    if (response.code() == 200 && response.body() != null) {
                        allTransactionResponse.postValue(response.body())
                    } else constructErrorMessageV2(response)
                }

                override fun onFailure(call: Call<List<HappyHourTransactionModel>>, t: Throwable) {
                    networkFailure.postValue("Connection timeout, please try again")
                }
            })
    }

    /**
     * Identical to constructErrorMessage apart from the response type, and the two keep the same
     * key order: for {"errorMessages":"X","errorMessage":"Y"} both post X.
     */
    private fun constructErrorMessageV2(response: Response<List<HappyHourTransactionModel>>) {
        try {
            // A missing error body throws from !! and lands in the generic catch, while a body
            // that is not a JSON object throws JSONException; both post response.message().
            val jsonObject = JSONObject(response.errorBody()!!.string())
            if (jsonObject.has("message")) {
                errorLiveData.postValue(jsonObject.getString("message"))
            } else if (jsonObject.has("errorMessages")) {
                errorLiveData.postValue(jsonObject.getString("errorMessages"))
            } else if (jsonObject.has("errorMessage")) {
                errorLiveData.postValue(jsonObject.getString("errorMessage"))
            } else {
                errorLiveData.postValue("Something went wrong")
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    private fun constructErrorMessage(response: Response<HappyHourTransactionResponse>) {
        try {
            val jsonObject = JSONObject(response.errorBody()!!.string())
            if (jsonObject.has("message")) {
                errorLiveData.postValue(jsonObject.getString("message"))
            } else if (jsonObject.has("errorMessages")) {
                errorLiveData.postValue(jsonObject.getString("errorMessages"))
            } else if (jsonObject.has("errorMessage")) {
                errorLiveData.postValue(jsonObject.getString("errorMessage"))
            } else {
                errorLiveData.postValue("Something went wrong")
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    /**
     * Both fetches call this first, so a running request's callback posts into whichever objects
     * are current when it fires.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        transactionResponse = MutableLiveData()
        allTransactionResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    /**
     * Declared after use but initialised at construction, before any method can run.
     */
    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    private val tag = "CampaignHistoryRepository"
}
