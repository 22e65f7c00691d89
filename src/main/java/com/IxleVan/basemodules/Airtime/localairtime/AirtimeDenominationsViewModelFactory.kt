/*
 * Builds AirtimeDenominationsViewModel with the given WebService, so a ViewModelProvider can
 * create it with that argument.
 */
package com.IxleVan.basemodules.Airtime.localairtime

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.WebService

class AirtimeDenominationsViewModelFactory(var api: WebService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also matches requests for any supertype of the ViewModel, such as ViewModel itself.
        if (modelClass.isAssignableFrom(AirtimeDenominationsViewModel::class.java)) {
            return AirtimeDenominationsViewModel(api = api) as T
        }
        // Any unrelated class is rejected at creation.
        throw IllegalArgumentException("View Model Not Found")
    }

}
