/*
 * Creates RatesDetailsViewModel with the supplied service when a ViewModelProvider asks for it.
 */
package com.IxleVan.basemodules.qvip.mvvm.rates.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class RatesDetailsViewModelFactory(private var apiService: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that is not RatesDetailsViewModel or one of its supertypes leads to
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(RatesDetailsViewModel::class.java)) {
            return RatesDetailsViewModel(apiService) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
