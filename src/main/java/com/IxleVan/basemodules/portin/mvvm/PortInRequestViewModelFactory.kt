/*
 * Creates PortInRequestViewModel with the stored api when the requested class is assignable from
 * it, including ViewModel itself. Any unrelated class raises IllegalArgumentException with a fixed
 * message.
 */
package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PortInRequestViewModelFactory(
    var api: KotlinApiService
) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(PortInRequestViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return PortInRequestViewModel(api) as T
            }
            throw IllegalArgumentException("View Model Not Found")
        }
    }
