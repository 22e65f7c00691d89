/*
 * Factory that hands ViewModelProvider an unlink ViewModel built with the API service it holds.
 */
package com.IxleVan.basemodules.qconnect.mvvm.unlink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectUnlinkViewModelFactory(
    var apiService: KotlinApiService
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for the ViewModel class or any supertype of it; every other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(QConnectUnlinkViewModel::class.java))
            return QConnectUnlinkViewModel(apiService) as T
        throw IllegalArgumentException("View Model Not Found")
    }
}
