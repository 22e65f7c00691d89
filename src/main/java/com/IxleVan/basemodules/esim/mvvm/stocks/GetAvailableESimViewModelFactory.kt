/*
 * Builds GetAvailableESimViewModel with the given API service for a ViewModelProvider, and throws
 * IllegalArgumentException for any class it cannot supply.
 */
package com.IxleVan.basemodules.esim.mvvm.stocks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetAvailableESimViewModelFactory constructor(var api: KotlinApiService): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also passes when modelClass is a supertype, such as ViewModel itself.
        if(modelClass.isAssignableFrom(GetAvailableESimViewModel::class.java)){
            return GetAvailableESimViewModel(api) as T
        }else{
            throw IllegalArgumentException("View Model Not Found")
        }
    }
}
