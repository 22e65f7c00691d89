/*
 * Starts a credit-card cash-in session through the API and reports the outcome through three
 * LiveData holders. A 200 reply with a body fills the session holder; any other reply is parsed
 * into error text; a transport failure sets a fixed retry message. Each request first swaps in new
 * holders, so observers must fetch the holders again after starting a request.
 */
package com.IxleVan.basemodules.creditcard.mvvm.accessToken

import androidx.lifecycle.MutableLiveData
import errors.ErrorLogger
import logging.AppLogger
import app.callbacks.ExceptionLogger
import com.IxleVan.basemodules.creditcard.models.CashInSessionResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccessTokenRepository(var api: KotlinApiService) {
    private val tag = "AccessTokenRepository"

    /**
     * Replaced, not reset, by clearDown, so a reference taken before a request stops receiving
     * updates.
     */
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    var accessTokenResponse = MutableLiveData<CashInSessionResponse>()
        private set

    /**
     * Reads the error body as JSON and publishes the first matching text key; with no known key it
     * publishes a fixed fallback.
     */
    private fun constructErrorMessage(response: Response<CashInSessionResponse>) {
        try {
            // A missing error body makes !! throw, which the generic catch below turns into the
            // HTTP status message.
            val errorBody = response.errorBody()!!.string()
            val errorObject = JSONObject(errorBody)
            // Key order sets priority: a body holding both "message" and "errorMessage" reports
            // only "message".
            when {
                errorObject.has("message") -> {
                    AppLogger.d(tag, "Error ${errorObject.getString("message")}")
                    errorLiveData.value = errorObject.getString("message")
                }
                errorObject.has("errorMessage") -> {
                    AppLogger.d(tag, "Error ${errorObject.getString("errorMessage")}")
                    errorLiveData.value = errorObject.getString("errorMessage")
                }
                errorObject.has("errorMessages") -> {
                    AppLogger.d(tag, "Error ${errorObject.getString("errorMessages")}")
                    errorLiveData.value = errorObject.getString("errorMessages")
                }
                else -> errorLiveData.value = "Cannot get access token"
            }
        } catch (e: JSONException) {
            ExceptionLogger.log(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        }
    }

    /**
     * Creates new holders instead of clearing values, so observers of the old ones get nothing
     * further.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        accessTokenResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> = errorLiveData

    fun networkFailure(): MutableLiveData<String> = networkFailure

    /**
     * Assigning value needs the main thread; Retrofit on Android runs enqueue callbacks there by
     * default.
     */
    fun requestAccessToken() {
        clearDown()
        api.startCreditCardCashInSession().enqueue(object : Callback<CashInSessionResponse> {
            override fun onFailure(call: Call<CashInSessionResponse>, t: Throwable) {
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(call: Call<CashInSessionResponse>, response: Response<CashInSessionResponse>) {
                // Only exact 200 counts as success; a 201, or a 200 with an empty body, takes the
                // error path.
                if (response.code() == 200 && response.body() != null) {
                    accessTokenResponse.value = response.body()
                } else constructErrorMessage(response)
            }
        })
    }
}
