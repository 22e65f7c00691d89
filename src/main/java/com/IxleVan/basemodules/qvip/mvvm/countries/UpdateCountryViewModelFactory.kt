/*
 * A factory that creates UpdateCountryViewModel around the stored KotlinApiService and throws
 * IllegalArgumentException for any class it cannot assign.
 */
package com.IxleVan.basemodules.qvip.mvvm.countries

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class UpdateCountryViewModelFactory(private var apiService: KotlinApiService) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        if (modelClass.isAssignableFrom(UpdateCountryViewModel::class.java)) {

            // The cast is unchecked, but it holds because this branch is reached only when T is
            // UpdateCountryViewModel or one of its supertypes.
            return UpdateCountryViewModel(apiService) as T
        }

        throw IllegalArgumentException("View Model Not Found")
    }
}
