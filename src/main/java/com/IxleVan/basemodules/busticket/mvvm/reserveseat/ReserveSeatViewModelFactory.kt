/*
 * Builds ReserveSeatViewModel with the given api service for a ViewModelProvider. Asking for any
 * class that ReserveSeatViewModel is not assignable to throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.busticket.mvvm.reserveseat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class ReserveSeatViewModelFactory(
    var api: KotlinApiService
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ReserveSeatViewModel::class.java)) {
            return ReserveSeatViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
