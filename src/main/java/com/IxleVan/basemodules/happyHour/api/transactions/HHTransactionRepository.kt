/*
 * Fetches happy hour transaction data over Retrofit and publishes each outcome to LiveData: a
 * successful list or daily report, a server error message, or a fixed network-failure string. Each
 * fetch first calls clearDown, which swaps every LiveData field for a new instance, and then
 * enqueues the call. The callbacks post to whichever instances exist when they run. Callers
 * therefore need to take the LiveData getters after starting a fetch, since observers on earlier
 * instances get nothing further. The two error helpers read the error body as JSON and pick one
 * message from it.
 */
package com.IxleVan.basemodules.happyHour.api.transactions

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionModel
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HHTransactionRepository(var api: KotlinApiService) {
    private val tag = HHTransactionRepository::class.java.simpleName
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()

    var transactionResponse = MutableLiveData<HappyHourTransactionResponse?>()
        private set

    var allTransactionResponse = MutableLiveData<List<HappyHourTransactionModel>?>()
        private set

    /**
     * Replaces the four holders rather than resetting them, so stale values from an earlier fetch
     * are not replayed to new observers, and anything still observing the old instances is cut
     * off.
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

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun fetchAllTransactions() {
        clearDown()
        api.getAllHappyHourHistory().enqueue(object : Callback<List<HappyHourTransactionModel>?> {
            override fun onResponse(
                call: Call<List<HappyHourTransactionModel>?>,
                response: Response<List<HappyHourTransactionModel>?>
            ) {
                // Only status 200 with a non-null body counts as success; a 201, or a 200 with an
                // empty body, goes to the error path.
                if (response.code() == 200 && response.body() != null) {
                    allTransactionResponse.postValue(response.body())
                } else {
                    constructErrorMessageV2(response)
                }
            }

            override fun onFailure(call: Call<List<HappyHourTransactionModel>?>, t: Throwable) {
                // Any transport failure, not just a timeout, posts this same text; the Throwable
                // is not used.
                networkFailure.postValue("Connection timeout, please try again")
            }
        })
    }

    /**
     * Picks the first key present in the order message, errorMessages, errorMessage; for example
     * {"errorMessage":"a","message":"b"} posts b, and JSON with none of these keys posts the
     * generic text.
     */
    private fun constructErrorMessageV2(response: Response<List<HappyHourTransactionModel>?>) {
        try {
            // For a 200 with a null body Retrofit gives no error body, so the !! throws and the
            // Exception branch posts the HTTP status message instead.
            val json = JSONObject(response.errorBody()!!.string())
            when {
                json.has("message") -> errorLiveData.postValue(json.getString("message"))
                json.has("errorMessages") -> errorLiveData.postValue(
                    json.getString(
                        "errorMessages"
                    )
                )
                json.has("errorMessage") -> {
                    errorLiveData.postValue(json.getString("errorMessage"))
                }
                else -> errorLiveData.postValue("Something went wrong")
            }
        } catch (e: JSONException) {
            // Body text that is not a JSON object lands here and falls back to the HTTP reason
            // phrase.
            Log.e(tag, e.message.toString())
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            Log.e(tag, e.message.toString())
            errorLiveData.postValue(response.message())
        }
    }

    fun fetchTransactionReport() {
        clearDown()
        this.api.getHappyHourDailyReports().enqueue(object : Callback<HappyHourTransactionResponse?> {
            override fun onResponse(
                call: Call<HappyHourTransactionResponse?>,
                response: Response<HappyHourTransactionResponse?>
            ) {
                if (response.code() == 200 && response.body() != null) {
                    transactionResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<HappyHourTransactionResponse?>, t: Throwable) {
                networkFailure.postValue("Connection timeout, please try again")
            }
        })
    }

    /**
     * Same key precedence and fallbacks as constructErrorMessageV2, but for the daily report
     * response type.
     */
    private fun constructErrorMessage(response: Response<HappyHourTransactionResponse?>) {
        try {
            val json = JSONObject(response.errorBody()!!.string())
            when {
                json.has("message") -> errorLiveData.postValue(json.getString("message"))
                json.has("errorMessages") -> errorLiveData.postValue(
                    json.getString("errorMessages")
                )
                json.has("errorMessage") -> {
                    errorLiveData.postValue(json.getString("errorMessage"))
                }
                else -> errorLiveData.postValue("Something went wrong")
            }
        } catch (e: JSONException) {
            Log.e(tag, e.message.toString())
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            Log.e(tag, e.message.toString())
            errorLiveData.postValue(response.message())
        }
    }
}
