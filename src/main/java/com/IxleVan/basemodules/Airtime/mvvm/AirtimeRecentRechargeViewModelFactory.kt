/*
 * Creates AirtimeRecentRechargeViewModel instances with the given API service for a
 * ViewModelProvider, and rejects any other requested class.
 */
package com.IxleVan.basemodules.Airtime.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

internal class AirtimeRecentRechargeViewModelFactory(private val api : KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A requested class that cannot hold an AirtimeRecentRechargeViewModel throws
        // IllegalArgumentException.
        if (!modelClass.isAssignableFrom(AirtimeRecentRechargeViewModel::class.java)) {
            throw IllegalArgumentException("View Model Not Found")
        }
        return AirtimeRecentRechargeViewModel(api) as T
    }
}
