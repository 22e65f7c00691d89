/*
 * Gives ViewModelProvider a PortInCountryViewModel built with the stored api. Any requested class
 * that GeoApiViewModel-style assignability rejects raises IllegalArgumentException.
 */
package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PortInCountryViewModelFactory(
    var api: KotlinApiService
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PortInCountryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PortInCountryViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
