/*
 * Builds a PayNowTransferViewModel around the given API service for ViewModelProvider.
 */
package com.IxleVan.basemodules.paynow.mvvm.transfer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PayNowTransferViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
	@Suppress("UNCHECKED_CAST")
	override fun <T: ViewModel> create(modelClass: Class<T>): T {
		// A supertype such as ViewModel also matches here; any unrelated class gets
		// IllegalArgumentException.
		if (modelClass.isAssignableFrom(PayNowTransferViewModel::class.java)) {
			return PayNowTransferViewModel(api) as T
		}
		throw IllegalArgumentException("View Model Not Found")
	}
}
