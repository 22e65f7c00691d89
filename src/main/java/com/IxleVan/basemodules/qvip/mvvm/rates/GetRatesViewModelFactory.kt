/*
 * Builds GetRatesViewModel instances with the given API service when a ViewModelProvider asks for
 * one.
 */
package com.IxleVan.basemodules.qvip.mvvm.rates

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetRatesViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for GetRatesViewModel or any supertype such as ViewModel; every other class falls
        // through to the exception.
        if (modelClass.isAssignableFrom(GetRatesViewModel::class.java)) {
            return GetRatesViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
