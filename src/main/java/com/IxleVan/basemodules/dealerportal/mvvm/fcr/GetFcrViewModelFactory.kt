/*
 * Supplies a ViewModelProvider with a GetFcrViewModel built on the given API.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.fcr

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetFcrViewModelFactory(
    var api: KotlinApiService
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for GetFcrViewModel and any supertype such as ViewModel, because it asks
        // whether GetFcrViewModel fits the requested type.
        if (!modelClass.isAssignableFrom(GetFcrViewModel::class.java)) {
            throw IllegalArgumentException("View Model Not Found")
        }
        return GetFcrViewModel(
            api
        ) as T
    }
}
