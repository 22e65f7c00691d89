/*
 * Creates GetScannedStockSummaryViewModel with the given API service only when modelClass is
 * assignable from that class. Any other request throws IllegalArgumentException, and the unchecked
 * cast is covered by the check.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.stock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetScannedStockSummaryViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(GetScannedStockSummaryViewModel::class.java)) {
            return GetScannedStockSummaryViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
