/*
 * Lets a ViewModelProvider create HappyHourPurchaseViewModel instances that share the given API
 * service.
 */
package com.IxleVan.basemodules.happyHour.api.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class HappyHourPurchaseViewModelFactory
(var api: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HappyHourPurchaseViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HappyHourPurchaseViewModel(api) as T
        }
        // An IllegalArgumentException is thrown for any class that is neither
        // HappyHourPurchaseViewModel nor one of its supertypes.
        throw IllegalArgumentException("View Model Not Found")
    }

}
