/*
 * Passes fetch and clear calls to its own CellCDealsRepository and exposes that repository's three
 * LiveData holders through getters.
 */
package com.IxleVan.basemodules.Airtime.mvvm.celldeals

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.Airtime.model.CellDealErrorResponse
import com.IxleVan.basemodules.Airtime.model.CellDealsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CellCDealsViewModel(var api: KotlinApiService) : ViewModel() {
    val repository = CellCDealsRepository(api)
    fun clearDown(){ repository.clearDown() }
    fun fetchCellCDeals(msisdn: String){ repository.fetchCellCDeals(msisdn) }
    /**
     * These are getters, not stored fields, so each read returns the holder that the latest
     * clearDown or fetch installed.
     */
    val cellCDeals: MutableLiveData<CellDealsResponse> get() = repository.getCellCDeals()
    val errorLiveData: MutableLiveData<CellDealErrorResponse> get() = repository.errorLiveData()
    val networkFailure: MutableLiveData<String> get() = repository.networkFailure()
}
