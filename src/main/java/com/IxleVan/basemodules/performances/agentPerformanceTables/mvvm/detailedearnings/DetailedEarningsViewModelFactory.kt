package com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.detailedearnings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class DetailedEarningsViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    /**
     * Builds only DetailedEarningsViewModel, passing on this factory's api. Any other class throws
     * IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DetailedEarningsViewModel::class.java)) {
            return DetailedEarningsViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
