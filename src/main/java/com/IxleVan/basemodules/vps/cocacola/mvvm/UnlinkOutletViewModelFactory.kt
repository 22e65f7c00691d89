/*
 * Lets ViewModelProvider build an UnlinkOutletViewModel around a given WebService, because that
 * view model has no no-argument constructor.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.WebService

class UnlinkOutletViewModelFactory(var api: WebService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class is rejected here, so the unchecked cast below is only reached
        // for UnlinkOutletViewModel or a supertype of it.
        if (!modelClass.isAssignableFrom(UnlinkOutletViewModel::class.java)) {
            throw IllegalArgumentException("View Model Not Found")
        }
        return UnlinkOutletViewModel(api) as T
    }
}
