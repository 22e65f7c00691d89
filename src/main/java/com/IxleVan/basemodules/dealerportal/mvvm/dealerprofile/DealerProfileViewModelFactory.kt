/*
 * Builds DealerProfileViewModel with the held KotlinApiService for ViewModelProvider; any other
 * requested class throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.dealerprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class DealerProfileViewModelFactory(
    var api: KotlinApiService

) : ViewModelProvider.Factory{

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also passes when ViewModel itself is requested, since it is a supertype of
        // DealerProfileViewModel.
        if(modelClass.isAssignableFrom(DealerProfileViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return DealerProfileViewModel(
                api = api
            ) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
