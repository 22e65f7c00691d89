/*
 * Lets ViewModelProvider build QConnectSubmitQueryViewModel around the given API service; a
 * requested class that the view model cannot be assigned to throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.qconnect.mvvm.query

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectSubmitQueryViewModelFactory(
    var apiService: KotlinApiService
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(QConnectSubmitQueryViewModel::class.java)) {
            return QConnectSubmitQueryViewModel(apiService) as T
        } else {
            throw IllegalArgumentException("View Model Not Found")
        }
    }

}
