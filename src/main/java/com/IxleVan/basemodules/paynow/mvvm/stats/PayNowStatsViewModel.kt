/*
 * Exposes stats, error and network-failure LiveData for the UI, with every read and call passed
 * through to PayNowStatsRepository.
 */
package com.IxleVan.basemodules.paynow.mvvm.stats

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.paynow.model.PayNowStatsModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PayNowStatsViewModel(var api: KotlinApiService) : ViewModel() {

	val repository = PayNowStatsRepository(api)

	/**
	 * These are getters, not stored references, because each fetch replaces the repository's
	 * LiveData; read them again after fetchPayNowStats or the observer stays on the old instance.
	 */
	val payNowStats: MutableLiveData<List<PayNowStatsModel>>
		get() = repository.payNowStats

	val errorLiveData: MutableLiveData<String>
		get() = repository.errorLiveData()

	val networkFailure: MutableLiveData<String>
		get() = repository.networkFailure()

	fun clearDown() {
		repository.clearDown()
	}

	fun fetchPayNowStats(month: String, year: String) {
		repository.fetchPayNowStats(month, year)
	}
}
