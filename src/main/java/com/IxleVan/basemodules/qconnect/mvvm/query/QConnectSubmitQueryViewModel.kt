/*
 * Thin ViewModel over one QConnectSubmitQueryRepository where each method forwards directly; since
 * the repository replaces its holders on every submit, callers should read the getters after
 * submitQuery.
 */
package com.IxleVan.basemodules.qconnect.mvvm.query

import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.qconnect.model.SubmitQueryRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectSubmitQueryViewModel (
    var apiService: KotlinApiService
) : ViewModel() {
    val repository = QConnectSubmitQueryRepository(apiService)

    fun clearDown() {
        repository.clearDown()
    }
    fun getErrorLiveData() = repository.errorLiveData()
    fun getNetworkFailure() = repository.networkFailure()
    fun getSubmitResponse() = repository.getSubmitResponse()

    fun submitQuery(request: SubmitQueryRequest) {
        repository.submitQuery(request)
    }

}
