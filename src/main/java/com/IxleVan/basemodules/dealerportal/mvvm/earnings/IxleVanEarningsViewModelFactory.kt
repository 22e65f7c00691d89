/*
 * Builds IxleVanEarningsViewModel with the held KotlinApiService for ViewModelProvider; any other
 * requested class throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.earnings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class IxleVanEarningsViewModelFactory(
    var api: KotlinApiService

) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also passes when ViewModel itself is requested, since it is a supertype of
        // IxleVanEarningsViewModel.
        if(modelClass.isAssignableFrom(IxleVanEarningsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return IxleVanEarningsViewModel(
                api = api
            ) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
