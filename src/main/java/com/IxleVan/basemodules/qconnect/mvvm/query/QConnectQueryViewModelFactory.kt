/*
 * Lets ViewModelProvider build QConnectQueryViewModel around the given API service; a requested
 * class that is neither that view model nor a supertype of it throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.qconnect.mvvm.query

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectQueryViewModelFactory(
    var apiService: KotlinApiService
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(QConnectQueryViewModel::class.java)) {
            return QConnectQueryViewModel(apiService) as T
        } else {
            throw IllegalArgumentException("View Model Not Found")
        }
    }

}
