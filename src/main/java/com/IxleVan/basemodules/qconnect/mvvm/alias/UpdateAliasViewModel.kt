/*
 * Exposes the alias-update repository to the UI layer as a ViewModel, and every method forwards
 * straight to one repository created with it. That repository's LiveData state therefore lasts as
 * long as the ViewModel does.
 */
package com.IxleVan.basemodules.qconnect.mvvm.alias

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.qconnect.model.UpdateAliasRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

class UpdateAliasViewModel(var apiService: KotlinApiService) : ViewModel() {

    val repository: UpdateAliasRepository = UpdateAliasRepository(apiService)

    fun clearDown() {
        repository.clearDown()
    }

    /**
     * Returns the repository's current instance, so call this again after updateAlias or
     * clearDown, since both swap the holders.
     */
    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun getUpdateAliasResponse(): MutableLiveData<IxleVanDefaultResponse> {
        return repository.getUpdateAliasResponse()
    }

    fun updateAlias(request: UpdateAliasRequest) {
        repository.updateAlias(request)
    }
}
