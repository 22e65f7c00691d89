/*
 * Fetches PayNow agent stats for a given month and year and reports a list or an error on
 * LiveData. fetchPayNowStats calls clearDown first, so each fetch gets new, empty stats, error and
 * failure channels. The callback then posts to exactly one of them, or to none when an error body
 * is missing or a failure has no message. Observers must fetch the LiveData again after each call.
 */
package com.IxleVan.basemodules.paynow.mvvm.stats

import logging.AppLogger
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.paynow.model.PayNowStatsModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PayNowStatsRepository(var api: KotlinApiService) {

	private val tag = "PayNowStatsRepository"
	private var errorLiveData = MutableLiveData<String>()
	private var networkFailure = MutableLiveData<String>()
	/**
	 * The setter is private so only clearDown can replace the list holder, while outside code can
	 * still post to it.
	 */
	var payNowStats = MutableLiveData<List<PayNowStatsModel>>()
		private set

	fun errorLiveData(): MutableLiveData<String> = errorLiveData

	fun networkFailure(): MutableLiveData<String> = networkFailure

	// Reads the "errorMessage" field of the error body, falling back to the HTTP message
	private fun constructErrorMessage(response: Response<List<PayNowStatsModel>>) {
		try {
			if (response.errorBody() != null) {
				// If the body is not JSON or has no "errorMessage", the catch posts
				// response.message() instead.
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
		payNowStats = MutableLiveData()
	}

	fun fetchPayNowStats(month: String, year: String) {
		clearDown()
		// Month and year are passed to the API unchanged; their format is not checked here.
		val responseCall = api.getPayNowAgentStats(month, year)
		responseCall.enqueue(object : Callback<List<PayNowStatsModel>> {
			override fun onResponse(call: Call<List<PayNowStatsModel>>, response: Response<List<PayNowStatsModel>>) {
				if (response.code() == 200 && response.body() != null) {
					// An empty list is still a 200 with a body, so it is posted as stats rather
					// than as an error.
					payNowStats.postValue(response.body())
				} else {
					constructErrorMessage(response)
				}
			}

			override fun onFailure(call: Call<List<PayNowStatsModel>>, t: Throwable) {
				t.message?.let { networkFailure.postValue(it) }
			}
		})
	}
}
