/*
 * Fronts CampaignHistoryRepository for the UI: its two fetches map to the daily report and the
 * two-month history, and its four properties mirror the repository's LiveData.
 */
package com.IxleVan.basemodules.bonanza.mvvm.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionModel
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CampaignHistoryViewModel constructor(var api: KotlinApiService) : ViewModel() {
    val repository: CampaignHistoryRepository = CampaignHistoryRepository(api)
    /**
     * Either fetch replaces all four channels, so fetching one view's data detaches observers of
     * the other view's data.
     */
    fun fetchTransactions(campaign: String) {
        return repository.fetchTransactionReport(campaign)
    }

    fun fetchAllTransactions(campaign: String) {
        return repository.fetchAllTransactions(campaign)
    }

    fun clearDown() {
        repository.clearDown()
    }

    /**
     * These custom getters delegate on every read, so re-read them after a fetch to get the fresh
     * instances.
     */
    val transactionResponse: MutableLiveData<HappyHourTransactionResponse>
        get() = repository.transactionResponse
    val errorLiveData: MutableLiveData<String>
        get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String>
        get() = repository.networkFailure()

    val allTransactionResponse: MutableLiveData<List<HappyHourTransactionModel>>
        get() = repository.allTransactionResponse
}
