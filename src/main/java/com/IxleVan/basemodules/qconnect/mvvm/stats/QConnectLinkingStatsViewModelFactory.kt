/*
 * Supplies the stats ViewModel to ViewModelProvider, built with the API service this factory
 * holds.
 */
package com.IxleVan.basemodules.qconnect.mvvm.stats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectLinkingStatsViewModelFactory(
    var apiService: KotlinApiService
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself; any other class gets
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(QConnectLinkingStatsViewModel::class.java))
            return QConnectLinkingStatsViewModel(apiService) as T
        throw IllegalArgumentException("View Model Not Found")
    }
}
