/*
 * Lets a ViewModelProvider build GetProductViewModel with the given API service; a request for any
 * other class throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.qconnect.mvvm.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetProductViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T {
        if (modelClass.isAssignableFrom(GetProductViewModel::class.java)) {
            // The cast is unchecked; the isAssignableFrom test above is what makes it hold.
            return GetProductViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
