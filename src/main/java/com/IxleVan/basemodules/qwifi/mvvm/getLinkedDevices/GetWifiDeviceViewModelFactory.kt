/*
 * Builds GetWifiDeviceViewModel with the given API service for ViewModelProvider, and throws
 * IllegalArgumentException for any class it cannot satisfy.
 */
package com.IxleVan.basemodules.qwifi.mvvm.getLinkedDevices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetWifiDeviceViewModelFactory(var api: KotlinApiService) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also passes for supertypes such as ViewModel itself, since the check asks whether the
        // requested class can hold this ViewModel.
        if (modelClass.isAssignableFrom(GetWifiDeviceViewModel::class.java)) {
            return GetWifiDeviceViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
