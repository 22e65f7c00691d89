/*
 * Sends an HpCashOutRequest through WebService and reports the result through three LiveData
 * holders: the response body on HTTP 200, a message built from the error body on other statuses,
 * and a fixed text on network failure. performCashOut calls clearDown before it enqueues the call,
 * which puts new holders in place, so observers must read the holders again after each request to
 * see its outcome.
 */
package com.IxleVan.basemodules.wallet.CashOut.mvvm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.retrofit.WebService
import com.IxleVan.basemodules.wallet.model.HpCashOutRequest
import com.IxleVan.basemodules.wallet.model.HpCashOutResponse
import logging.AppLogger
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HpCashOutRepository(var api: WebService) {

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var hpCashOutResponse = MutableLiveData<HpCashOutResponse>()
    private val tag = "HpCashOutRepository"

    /**
     * Reads the "errorMessage" field of the error body. {"errorMessage":"SYSTEM_MALFUNCTION"}
     * becomes "Unable to pay this account", and any other string is shown unchanged. Invalid JSON
     * or a missing field falls back to the HTTP reason phrase, and a null error body posts
     * nothing.
     */
    private fun constructErrorMessage(response: Response<HpCashOutResponse>) {
        try {
            if (response.errorBody() != null) {
                val errorBody = response.errorBody()!!
                // The error body stream can be read only once, so its text is kept here and parsed
                // a single time.
                val errorString = errorBody.string()
                val errorObj = JSONObject(errorString)
                AppLogger.d(tag, "Error ${errorObj.getString("errorMessage")}")
                val errMsg = errorObj.getString("errorMessage")
                errorLiveData.value = if (errMsg == "SYSTEM_MALFUNCTION") "Unable to pay this account"
                else errMsg
            }
        } catch (e: JSONException) {
            Log.e(tag, e.message.toString())
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            Log.e(tag, e.message.toString())
            errorLiveData.value = response.message()
        }
    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        hpCashOutResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun getCashOutResponse() = hpCashOutResponse

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun performCashOut(request: HpCashOutRequest) {
        clearDown()
        api.performHpCashOut(request).enqueue(object : Callback<HpCashOutResponse> {

            override fun onResponse(
                call: Call<HpCashOutResponse>,
                response: Response<HpCashOutResponse>
            ) {
                // Only exactly 200 is success, and a 200 with an empty body posts null as the
                // response.
                if (response.code() == 200) {
                    hpCashOutResponse.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<HpCashOutResponse>, t: Throwable) {
                networkFailure.value = "No internet connection"
            }
        })
    }
}
