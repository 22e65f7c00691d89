/*
 * Gives ViewModelProvider an MTRechargeViewModel built with the supplied API service, and rejects
 * any other requested class with IllegalArgumentException.
 */
package com.IxleVan.basemodules.megatel_campaign.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class MTRechargeViewModelFactory(var api: KotlinApiService): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {
            // isAssignableFrom also accepts supertypes, so a request for ViewModel itself returns
            // an MTRechargeViewModel.
            modelClass.isAssignableFrom(MTRechargeViewModel::class.java) -> {
                @Suppress("UNCHECKED_CAST")
                return MTRechargeViewModel(api) as T
            }
            else -> {
                throw IllegalArgumentException("View Model Not Found")
            }
        }
    }
}
