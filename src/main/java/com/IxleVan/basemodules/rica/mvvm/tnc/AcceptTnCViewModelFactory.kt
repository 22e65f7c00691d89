/*
 * Lets ViewModelProvider build AcceptTnCViewModel with the supplied API service, which that
 * ViewModel's constructor needs. A request for any other class throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.rica.mvvm.tnc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class AcceptTnCViewModelFactory(api: KotlinApiService) : ViewModelProvider.Factory {

    var api: KotlinApiService = api

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AcceptTnCViewModel::class.java)) {
            return AcceptTnCViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
