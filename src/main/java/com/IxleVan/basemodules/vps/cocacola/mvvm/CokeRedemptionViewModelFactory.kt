/*
 * ViewModelProvider factory that builds a CokeRedemptionViewModel around the given API service and
 * rejects other classes with IllegalArgumentException.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CokeRedemptionViewModelFactory(var api : KotlinApiService) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also accepts supertypes of the view model, such as ViewModel itself, because
        // assignability is checked from the requested class.
        if (modelClass.isAssignableFrom(CokeRedemptionViewModel::class.java)){
            return CokeRedemptionViewModel(api) as T
        }

        throw IllegalArgumentException("View Model Not Found")
    }
}
