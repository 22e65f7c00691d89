/*
 * Lets ViewModelProvider build PayCocaColaViewModel around a given WebService, and rejects any
 * other requested class with IllegalArgumentException.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.WebService

class PayCocaColaViewModelFactory(var api: WebService): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also matches supertypes of PayCocaColaViewModel, so the cast to T holds for them
        // too.
        if (modelClass.isAssignableFrom(PayCocaColaViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PayCocaColaViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
