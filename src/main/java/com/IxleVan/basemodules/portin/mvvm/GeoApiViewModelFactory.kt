/*
 * Builds GeoApiViewModel with the given api for ViewModelProvider. isAssignableFrom also accepts a
 * supertype such as ViewModel itself, and any unrelated class throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GeoApiViewModelFactory(
    var api: KotlinApiService
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(GeoApiViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return GeoApiViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
