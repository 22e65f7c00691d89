/*
 * ViewModelProvider factory that creates a FindOutletViewModel with the given WebService; a
 * requested class that FindOutletViewModel cannot be assigned to raises IllegalArgumentException.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.WebService

class FindOutletViewModelFactory (var api : WebService) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(FindOutletViewModel::class.java)){
            return FindOutletViewModel(api) as T
        }

        throw IllegalArgumentException("View Model Not Found")
    }
}
