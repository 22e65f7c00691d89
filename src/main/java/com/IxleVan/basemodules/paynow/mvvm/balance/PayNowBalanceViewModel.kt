/*
 * Wraps PayNowBalanceRepository for the UI layer: fetchBalance and clearDown pass straight
 * through, and each property returns the repository's current LiveData.
 */
package com.IxleVan.basemodules.paynow.mvvm.balance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.paynow.model.PayNowBalanceResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PayNowBalanceViewModel(var api: KotlinApiService) : ViewModel() {

	val repository = PayNowBalanceRepository(api)

	/**
	 * This is a getter, not a stored field, because the repository swaps its LiveData on every
	 * fetch; reading it after fetchBalance returns the instance that fetch will post to.
	 */
	val availableBalance: MutableLiveData<PayNowBalanceResponse>
		get() = repository.balance

	val errorLiveData: MutableLiveData<String>
		get() = repository.errorLiveData()

	val networkFailure: MutableLiveData<String>
		get() = repository.networkFailure()

	fun clearDown() {
		repository.clearDown()
	}

	fun fetchBalance() {
		repository.getPayNowBalance()
	}
}
