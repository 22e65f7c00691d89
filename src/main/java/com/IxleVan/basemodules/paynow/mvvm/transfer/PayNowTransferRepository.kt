/*
 * Sends a PayNow transfer request and reports the outcome on LiveData: the transfer response, the
 * server's error message, or a fixed failure text. transferToWallet calls clearDown before
 * enqueuing, so every transfer starts with new, empty channels. The Retrofit callback posts to one
 * of them on a background thread through postValue. Callers must read the getters after starting a
 * transfer to observe it.
 */
package com.IxleVan.basemodules.paynow.mvvm.transfer

import logging.AppLogger
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.paynow.model.PayNowTransferRequest
import com.IxleVan.basemodules.paynow.model.PayNowTransferResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PayNowTransferRepository(var api: KotlinApiService) {

	private val tag = "PayNowTransferRepository"
	private var errorLiveData = MutableLiveData<String>()
	private var networkFailure = MutableLiveData<String>()
	var transferResponse = MutableLiveData<PayNowTransferResponse>()
		private set

	fun errorLiveData(): MutableLiveData<String> = errorLiveData

	fun networkFailure(): MutableLiveData<String> = networkFailure

	// Reads the "errorMessage" field of the error body, falling back to the HTTP message
	private fun constructErrorMessage(response: Response<PayNowTransferResponse>) {
		try {
			if (response.errorBody() != null) {
				// The error body can be read only once, so it is parsed into JSONObject a single
				// time. A missing "errorMessage" throws JSONException and falls back to the HTTP
				// reason phrase.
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
		transferResponse = MutableLiveData()
	}

	fun transferToWallet(request: PayNowTransferRequest) {
		clearDown()
		// The request object is sent as given; nothing here checks its amount or target.
		val responseCall = api.payNowTransfer(request)
		responseCall.enqueue(object : Callback<PayNowTransferResponse> {
			override fun onResponse(call: Call<PayNowTransferResponse>, response: Response<PayNowTransferResponse>) {
				// A 200 reply with no body, or any other status, goes to constructErrorMessage.
				if (response.code() == 200 && response.body() != null) {
					transferResponse.postValue(response.body())
				} else {
					constructErrorMessage(response)
				}
			}

			override fun onFailure(call: Call<PayNowTransferResponse>, t: Throwable) {
				// Unlike the balance and stats repositories, this posts the same fixed text for
				// every kind of failure and ignores the throwable's message.
				networkFailure.postValue("Transaction has timeout!")
			}
		})
	}
}
