/*
 * Gives ViewModelProvider an MTValidateSimViewModel built with the supplied API service, and
 * rejects every other class with IllegalArgumentException.
 */
package com.IxleVan.basemodules.megatel_campaign.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class MTValidateSimViewModelFactory(var api: KotlinApiService): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {
            // This is also true for supertypes such as ViewModel, which then receive an
            // MTValidateSimViewModel.
            modelClass.isAssignableFrom(MTValidateSimViewModel::class.java) -> {
                @Suppress("UNCHECKED_CAST")
                return MTValidateSimViewModel(api) as T
            }
            else -> {
                throw IllegalArgumentException("View Model Not Found")
            }
        }
    }
}
