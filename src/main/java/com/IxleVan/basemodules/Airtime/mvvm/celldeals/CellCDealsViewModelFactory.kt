/*
 * Builds CellCDealsViewModel with the supplied API service for a ViewModelProvider, and throws
 * IllegalArgumentException for any class that cannot hold that ViewModel.
 */
package com.IxleVan.basemodules.Airtime.mvvm.celldeals

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CellCDealsViewModelFactory(
    var api: KotlinApiService
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(CellCDealsViewModel::class.java)) {
            throw IllegalArgumentException("View Model Not Found")
        }
        return CellCDealsViewModel(
            api
        ) as T
    }
}
