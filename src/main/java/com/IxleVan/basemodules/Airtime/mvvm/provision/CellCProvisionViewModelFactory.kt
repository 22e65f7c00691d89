/*
 * Builds CellCProvisionViewModel with the given API service for ViewModelProvider. A requested
 * class that CellCProvisionViewModel cannot be assigned to causes an IllegalArgumentException.
 */
package com.IxleVan.basemodules.Airtime.mvvm.provision

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class CellCProvisionViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val className = CellCProvisionViewModel::class.java
        if (!modelClass.isAssignableFrom(className)) {
            throw IllegalArgumentException("View Model Not Found")
        }

        return CellCProvisionViewModel(api) as T
    }

}
