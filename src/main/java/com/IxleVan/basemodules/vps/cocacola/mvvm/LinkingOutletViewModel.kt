/*
 * Thin ViewModel over LinkingOutletRepository. Its properties are getters, so each read returns
 * whatever LiveData the repository holds at that moment, and they must be read again after
 * linkAnOutlet or clearDown because both replace those instances.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.retrofit.WebService
import com.IxleVan.basemodules.vps.cocacola.model.LinkUnlinkOutletResponse
import com.IxleVan.basemodules.vps.cocacola.model.LinkingOutletRequest

class LinkingOutletViewModel(api: WebService): ViewModel() {

    val repository = LinkingOutletRepository(api)

    val errorLiveData: MutableLiveData<String> get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String> get() = repository.networkFailure()

    val linkingResponse: MutableLiveData<LinkUnlinkOutletResponse> get() = repository.getLinkingOutletResponse()

    fun clearDown() = repository.clearDown()

    fun linkAnOutlet(
        request: LinkingOutletRequest
    ) = repository.linkOutletToMerchant(request)
}
