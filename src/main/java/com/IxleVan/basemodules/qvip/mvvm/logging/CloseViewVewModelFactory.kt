/*
 * A factory for CloseViewViewModel that hands it the stored KotlinApiService and throws
 * IllegalArgumentException for any unrelated class.
 */
package com.IxleVan.basemodules.qvip.mvvm.logging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CloseViewVewModelFactory(var apiService: KotlinApiService) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Passes for CloseViewViewModel and its supertypes, which is what makes the unchecked cast
        // below hold.
        if (modelClass.isAssignableFrom(CloseViewViewModel::class.java)) {

            return CloseViewViewModel(apiService) as T
        }

        throw IllegalArgumentException("View Model Not Found")
    }
}
