/*
 * Lets a ViewModelProvider build a ConfirmOrderViewModel with the supplied service.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class ConfirmOrderViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast holds only when the requested class is ConfirmOrderViewModel or one of its
        // supertypes. Any other class throws IllegalArgumentException.
        return if (modelClass.isAssignableFrom(ConfirmOrderViewModel::class.java)) {
            ConfirmOrderViewModel(api) as T
        } else {
            throw IllegalArgumentException("View Model Not Found")
        }
    }
}
