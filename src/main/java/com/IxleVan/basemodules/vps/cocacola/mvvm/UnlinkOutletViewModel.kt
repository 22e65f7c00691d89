/*
 * Gives the UI the repository's result, error and network-failure LiveData, and forwards unlink
 * and clear calls to it. The properties are getters, not stored fields, so each read returns
 * whatever holder the repository currently has, which changes after every clearDown or unlink
 * request.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.WebService
import com.IxleVan.basemodules.vps.cocacola.model.LinkUnlinkOutletResponse

class UnlinkOutletViewModel(var api: WebService) : ViewModel(){

    val repository: UnlinkOutletRepository = UnlinkOutletRepository(api)

    val errorLiveData: MutableLiveData<String> get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String> get() = repository.networkFailure()

    val unlinkResponse: MutableLiveData<LinkUnlinkOutletResponse> get() = repository.getUnlinkOutletResponse()

    fun clearDown() {
        repository.clearDown()
    }

    fun unlinkAnOutlet(outletNumber: String) {
        repository.unlinkOutlet(outletNumber)
    }
}
