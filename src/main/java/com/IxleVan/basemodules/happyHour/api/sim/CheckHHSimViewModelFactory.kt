/*
 * Lets ViewModelProvider construct CheckHHSimViewModel with a KotlinApiService argument; a request
 * for any other ViewModel class throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.happyHour.api.sim

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CheckHHSimViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(CheckHHSimViewModel::class.java)) {
            // This unchecked cast is sound only because isAssignableFrom has confirmed T accepts a
            // CheckHHSimViewModel.
            CheckHHSimViewModel(api) as T
        } else {
            throw IllegalArgumentException("View Model Not Found")
        }
    }
}
