/*
 * Lets ViewModelProvider create a TotalEarningsViewModel with the supplied KotlinApiService.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.totalearnings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class TotalEarningsViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check matches TotalEarningsViewModel or any supertype such as ViewModel; any other
        // requested class raises IllegalArgumentException.
        if (modelClass.isAssignableFrom(TotalEarningsViewModel::class.java)) {
            return TotalEarningsViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
