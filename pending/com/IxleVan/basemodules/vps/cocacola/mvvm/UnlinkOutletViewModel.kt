package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.WebService
import com.IxleVan.basemodules.vps.cocacola.model.LinkUnlinkOutletResponse

/**
 * The LiveData getters return whatever the repository holds at the time of the call, so fetch them
 * again after unlinkAnOutlet.
 */
class UnlinkOutletViewModel(var api: WebService) : ViewModel(){

    val repository: UnlinkOutletRepository = UnlinkOutletRepository(api)

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun getUnlinkResponse(): MutableLiveData<LinkUnlinkOutletResponse> {
        return repository.getUnlinkOutletResponse()
    }

    fun clearDown() {
        repository.clearDown()
    }

    fun unlinkAnOutlet(outletNumber: String) {
        repository.unlinkOutlet(outletNumber)
    }
}
