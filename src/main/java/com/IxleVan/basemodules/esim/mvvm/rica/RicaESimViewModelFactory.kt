/*
 * Creates RicaESimViewModel with the stored API service for ViewModelProvider; any other class
 * makes create throw IllegalArgumentException, though asking for ViewModel itself also passes the
 * check.
 */
package com.IxleVan.basemodules.esim.mvvm.rica

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class RicaESimViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RicaESimViewModel::class.java)) {
            return RicaESimViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }

}
