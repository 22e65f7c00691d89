/*
 * Forwards outlet lookups and resets to FindOutletRepository and exposes its results to the UI.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.WebService
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse

class FindOutletViewModel(api : WebService) : ViewModel() {
    val repository = FindOutletRepository(api)

    fun clearDown() = repository.clearDown()

    fun findOutlet(outletNumber : String) = repository.findOutlet(outletNumber)

    /**
     * Getters read the repository on every access, so after findOutlet they return the new
     * LiveData objects rather than those replaced by clearDown.
     */
    val outletDetails: MutableLiveData<LinkedOutletsResponse> get() = repository.getOutletDetail()

    val errorLiveData: MutableLiveData<String> get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String> get() = repository.networkFailure()
}
