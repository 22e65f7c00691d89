/*
 * Builds QConnectPurchaseViewModel for a ViewModelProvider from the stored API service and throws
 * IllegalArgumentException for any other requested class.
 */
package com.IxleVan.basemodules.qconnect.mvvm.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectPurchaseViewModelFactory(var apiService: KotlinApiService) : ViewModelProvider.Factory{
    override fun <T: ViewModel> create(
        modelClass: Class<T>
    ): T {
        if(modelClass.isAssignableFrom(QConnectPurchaseViewModel::class.java)){
            // The cast is unchecked; the isAssignableFrom test above is what makes it hold.
            return QConnectPurchaseViewModel(apiService) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
