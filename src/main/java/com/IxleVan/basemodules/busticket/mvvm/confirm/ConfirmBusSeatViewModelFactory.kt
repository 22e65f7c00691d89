/*
 * Builds a ConfirmBusSeatViewModel with the given API service when the requested class is that
 * type or a supertype of it; any other class throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.busticket.mvvm.confirm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class ConfirmBusSeatViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ConfirmBusSeatViewModel::class.java)) {
            return ConfirmBusSeatViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
