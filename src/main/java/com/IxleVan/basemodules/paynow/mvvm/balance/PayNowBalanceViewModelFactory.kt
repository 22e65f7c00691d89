/*
 * Builds a PayNowBalanceViewModel around the given API service for ViewModelProvider.
 */
package com.IxleVan.basemodules.paynow.mvvm.balance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PayNowBalanceViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
	@Suppress("UNCHECKED_CAST")
	override fun <T: ViewModel> create(modelClass: Class<T>): T {
		// isAssignableFrom also accepts supertypes, so asking for ViewModel itself returns this
		// model; any unrelated class throws.
		if (modelClass.isAssignableFrom(PayNowBalanceViewModel::class.java)) {
			return PayNowBalanceViewModel(api) as T
		}
		throw IllegalArgumentException("View Model Not Found")
	}
}
