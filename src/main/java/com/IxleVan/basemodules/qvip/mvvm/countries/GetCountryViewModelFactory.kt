/*
 * A ViewModelProvider factory that builds GetCountryViewModel around the given KotlinApiService
 * and rejects every other requested class.
 */
package com.IxleVan.basemodules.qvip.mvvm.countries

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetCountryViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Also true when modelClass is a supertype such as ViewModel, since isAssignableFrom
        // checks in that direction.
        if (modelClass.isAssignableFrom(GetCountryViewModel::class.java)) {

            return GetCountryViewModel(api) as T
        }

        throw IllegalArgumentException("View Model Not Found")
    }
}
