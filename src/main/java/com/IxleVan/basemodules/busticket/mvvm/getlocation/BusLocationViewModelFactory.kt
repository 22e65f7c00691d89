/*
 * Supplies BusLocationViewModel instances to ViewModelProvider, built from the given api service.
 */
package com.IxleVan.basemodules.busticket.mvvm.getlocation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class BusLocationViewModelFactory(var api: KotlinApiService) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for BusLocationViewModel or a supertype such as ViewModel; any other class throws
        // IllegalArgumentException.
        if (!modelClass.isAssignableFrom(BusLocationViewModel::class.java)) {
            throw IllegalArgumentException("View Model Not Found")
        }
        return BusLocationViewModel(api) as T
    }
}
