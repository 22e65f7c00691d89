/*
 * Thin ViewModel that owns one QConnectQueryRepository per instance and forwards each call to it,
 * so the repository and its LiveData live as long as the ViewModel.
 */
package com.IxleVan.basemodules.qconnect.mvvm.query

import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectQueryViewModel (
    var apiService: KotlinApiService
) : ViewModel() {
    val repository = QConnectQueryRepository(apiService)

    fun clearDown() {
        repository.clearDown()
    }
    fun getErrorLiveData() = repository.errorLiveData()
    fun getNetworkFailure() = repository.networkFailure()
    fun getQueryList() = repository.getQueries()

    fun fetchQueryList() {
        repository.fetchQueryList()
    }

}
