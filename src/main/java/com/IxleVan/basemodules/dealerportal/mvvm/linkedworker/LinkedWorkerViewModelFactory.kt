/*
 * Supplies a ViewModelProvider with a LinkedWorkerViewModel using the stored API.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.linkedworker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class LinkedWorkerViewModelFactory(
    var api: KotlinApiService
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check accepts LinkedWorkerViewModel or any type it can be assigned to, such as
        // ViewModel; other types throw.
        if (!modelClass.isAssignableFrom(LinkedWorkerViewModel::class.java)) {
            throw IllegalArgumentException("View Model Not Found")
        }
        return LinkedWorkerViewModel(
            api
        ) as T
    }
}
