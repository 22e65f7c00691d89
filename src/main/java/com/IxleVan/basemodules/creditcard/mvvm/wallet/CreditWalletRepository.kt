/*
 * Sends a payment status check to the API and reports the outcome through three LiveData holders.
 * The holders get the IxleVanDefaultResponse on HTTP 200 with a body, text pulled from the error
 * body on other responses, and a fixed timeout text when the call fails in transport.
 * checkAndCreditWallet replaces all three holders before enqueuing, so observers must fetch them
 * through the getters afterwards. Results arrive through postValue from the Retrofit callback.
 */
package com.IxleVan.basemodules.creditcard.mvvm.wallet

import logging.AppLogger
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.creditcard.models.CashInStatusRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreditWalletRepository(var api: KotlinApiService) {

    private val tag = CreditWalletRepository::class.java.simpleName
    /**
     * Declared var so that clearDown can swap in new instances.
     */
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var creditWalletResponse = MutableLiveData<IxleVanDefaultResponse>()

    /**
     * Discards holders from any earlier check, so a new observer never receives a previous result.
     * Anything still observing the old instances stops getting updates.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        creditWalletResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun getCreditWalletResponse(): MutableLiveData<IxleVanDefaultResponse> {
        return creditWalletResponse
    }

    /**
     * Enqueues asynchronously and posts exactly once per call, into whichever holder the field
     * references when the callback fires.
     */
    fun checkAndCreditWallet(request: CashInStatusRequest) {
        clearDown()
        api.checkCreditCardPaymentStatus(request).enqueue(object : Callback<IxleVanDefaultResponse> {
            override fun onResponse(call: Call<IxleVanDefaultResponse>, response: Response<IxleVanDefaultResponse>) {
                // A non-200 success such as 204 falls to constructErrorMessage. There the
                // errorBody is null, and the catch posts the status message.
                if (response.code() == 200 && response.body() != null) {
                    Log.d(tag, response.body().toString())
                    creditWalletResponse.postValue(response.body())
                } else constructErrorMessage(response)
            }

            override fun onFailure(call: Call<IxleVanDefaultResponse>, t: Throwable) {
                // Every transport failure, whatever the throwable, is reported with this same
                // text.
                networkFailure.postValue("Connection timeout, please try again")
            }

        })
    }

    /**
     * Reads the error body as a JSON object and posts the value under the first matching key,
     * checked in the order shown.
     */
    private fun constructErrorMessage(response: Response<IxleVanDefaultResponse>) {
        try {
            // If the body is null, the !! throws and the general catch handles it. If the body is
            // not a JSON object, the JSONException catch handles it. Either way the HTTP status
            // message is posted.
            val jObjError = JSONObject(response.errorBody()!!.string())
            // The server may put the error text under any of these keys
            when {
                jObjError.has("message") -> {
                    AppLogger.d(tag, "Error " + jObjError.getString("message"))
                    errorLiveData.postValue(jObjError.getString("message"))
                }
                jObjError.has("errorMessage") -> {
                    AppLogger.d(tag, "Error " + jObjError.getString("errorMessage"))
                    errorLiveData.postValue(jObjError.getString("errorMessage"))
                }
                jObjError.has("errorMessages") -> {
                    AppLogger.d(tag, "Error " + jObjError.getString("errorMessages"))
                    errorLiveData.postValue(jObjError.getString("errorMessages"))
                }
                else -> errorLiveData.postValue("Cannot get access token")
            }
        } catch (e: JSONException) {
            Log.e(tag, e.toString())
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            Log.e(tag, e.toString())
            errorLiveData.postValue(response.message())
        }
    }


}
