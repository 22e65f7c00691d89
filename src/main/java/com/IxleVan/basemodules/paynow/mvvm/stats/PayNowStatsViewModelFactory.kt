/*
 * Builds a PayNowStatsViewModel around the given API service for ViewModelProvider.
 */
package com.IxleVan.basemodules.paynow.mvvm.stats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PayNowStatsViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
	@Suppress("UNCHECKED_CAST")
	override fun <T: ViewModel> create(modelClass: Class<T>): T {
		// Any class that PayNowStatsViewModel can be assigned to, including ViewModel, gets this
		// model; others throw.
		if (modelClass.isAssignableFrom(PayNowStatsViewModel::class.java)) {
			return PayNowStatsViewModel(api) as T
		}
		throw IllegalArgumentException("View Model Not Found")
	}
}
