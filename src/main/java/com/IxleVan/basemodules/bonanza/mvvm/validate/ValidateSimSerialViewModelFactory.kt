/*
 * Builds ValidateSimSerialViewModel with the given API service for ViewModelProvider, and throws
 * IllegalArgumentException for any requested class the view model cannot be assigned to.
 */
package com.IxleVan.basemodules.bonanza.mvvm.validate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class ValidateSimSerialViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(ValidateSimSerialViewModel::class.java)) {
            throw IllegalArgumentException("View Model Not Found")
        }
        // The cast is unchecked; the isAssignableFrom test above limits T to this view model type
        // or a supertype.
        return ValidateSimSerialViewModel(api) as T
    }
}
