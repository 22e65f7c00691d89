package com.IxleVan.basemodules.electricity.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.WebService

/**
 * VIEW MODEL FACTORY TO ALLOW VIEW MODEL BE CONSTRUCTED WITH CONSTRUCTOR ARGUMENTS
 */
class ElectricityPurchaseViewModelFactory(var api: WebService) : ViewModelProvider.Factory {
    /**
     * A request for this view model or any of its supertypes gets a new instance built with the
     * stored api. Any other class throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ElectricityPurchaseViewModel::class.java)) {
            return ElectricityPurchaseViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
