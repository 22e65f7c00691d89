/*
 * Exposes the provision repository to the UI. makeProvision and clearDown pass straight through,
 * and the three LiveData properties read the repository again on every access, so they return the
 * instances created by the latest clearDown.
 */
package com.IxleVan.basemodules.Airtime.mvvm.provision

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.Airtime.model.CellCProvisionRequest
import com.IxleVan.basemodules.Airtime.model.CellCProvisionResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CellCProvisionViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = CellCProvisionRepository(api)

    fun clearDown()
    {
        repository.clearDown()
    }

    val errorLiveData: MutableLiveData<String> get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String> get() = repository.networkFailure()

    val provisionResponse: MutableLiveData<CellCProvisionResponse> get() = repository.getProvisionResponse()

    fun makeProvision(request: CellCProvisionRequest) {
        repository.makeProvision(request)
    }


}
