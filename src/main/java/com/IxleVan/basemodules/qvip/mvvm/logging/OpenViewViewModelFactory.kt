/*
 * A factory that builds OpenViewViewModel with the stored KotlinApiService and throws
 * IllegalArgumentException for any class it cannot assign.
 */
package com.IxleVan.basemodules.qvip.mvvm.logging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class OpenViewViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // True for OpenViewViewModel or any of its supertypes, so the unchecked cast below holds.
        if (modelClass.isAssignableFrom(OpenViewViewModel::class.java)) {

            return OpenViewViewModel(api) as T
        }

        throw IllegalArgumentException("View Model Not Found")
    }
}
