/*
 * Fetches the PayNow balance without blocking and reports the result on one of three LiveData
 * channels: the balance, a server error message or a network failure text. getPayNowBalance calls
 * clearDown first, which replaces every channel with a new empty LiveData, and then enqueues the
 * call; the Retrofit callback posts to the matching channel. Because the instances are replaced,
 * callers must read the getters after starting a fetch to observe that fetch's result.
 */
package com.IxleVan.basemodules.paynow.mvvm.balance

import logging.AppLogger
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.paynow.model.PayNowBalanceResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PayNowBalanceRepository(var api: KotlinApiService) {

	private val tag = "PayNowBalanceRepository"
	private var errorLiveData = MutableLiveData<String>()
	private var networkFailure = MutableLiveData<String>()
	private var balanceResponse = MutableLiveData<PayNowBalanceResponse>()

	val balance: MutableLiveData<PayNowBalanceResponse>
		get() = balanceResponse

	fun errorLiveData(): MutableLiveData<String> = errorLiveData

	fun networkFailure(): MutableLiveData<String> = networkFailure

	// Reads the "errorMessage" field of the error body, falling back to the HTTP message
	private fun constructErrorMessage(response: Response<PayNowBalanceResponse>) {
		try {
			if (response.errorBody() != null) {
				// The error body can be read only once. Non-JSON text or a missing "errorMessage"
				// key throws JSONException, so the HTTP reason phrase is posted instead. If there
				// is no error body, nothing is posted.
				val jsonObj = JSONObject(response.errorBody()!!.string())
				AppLogger.d(tag, "Error " + jsonObj.getString("errorMessage"))
				errorLiveData.postValue(jsonObj.getString("errorMessage"))
			}
		} catch (e: JSONException) {
			ErrorLogger.log(e, tag)
			errorLiveData.postValue(response.message())
		} catch (e: Exception) {
			ErrorLogger.log(e, tag)
			errorLiveData.postValue(response.message())
		}

	}

	fun clearDown() {
		errorLiveData = MutableLiveData()
		networkFailure = MutableLiveData()
		balanceResponse = MutableLiveData()
	}

	fun getPayNowBalance() {
		clearDown()
		val responseCall = api.getPayNowBalance()
		responseCall.enqueue(object : Callback<PayNowBalanceResponse> {
			override fun onResponse(call: Call<PayNowBalanceResponse>, response: Response<PayNowBalanceResponse>) {
				// Only status 200 with a non-null body counts as success; any other code, even
				// 201, takes the error path.
				if (response.code() == 200 && response.body() != null) {
					balanceResponse.postValue(response.body())
				} else {
					constructErrorMessage(response)
				}
			}

			override fun onFailure(call: Call<PayNowBalanceResponse>, t: Throwable) {
				// A throwable with a null message posts nothing, so observers see no failure at
				// all.
				t.message?.let { networkFailure.postValue(it) }
			}
		})
	}
}
