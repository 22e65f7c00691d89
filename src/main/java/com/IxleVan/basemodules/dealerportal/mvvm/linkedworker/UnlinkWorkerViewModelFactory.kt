/*
 * Builds UnlinkWorkerViewModel instances for ViewModelProvider and hands each one the same
 * KotlinApiService; any other requested class makes create throw IllegalArgumentException.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.linkedworker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class UnlinkWorkerViewModelFactory(var api: KotlinApiService) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UnlinkWorkerViewModel::class.java))
            return UnlinkWorkerViewModel(api) as T
        throw IllegalArgumentException("View Model Not Found")
    }
}
