/*
 * Thin ViewModel that builds one repository from the given API service and forwards fetch and
 * clear calls to it. Each getter reads the repository's current LiveData field, so it must be
 * called after fetchAllTransactions or fetchTransactions, which replace those fields.
 */
package com.IxleVan.basemodules.happyHour.api.transactions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionModel
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class HHTransactionViewModel(var api: KotlinApiService) : ViewModel() {
    val repository: HHTransactionRepository = HHTransactionRepository(api)

    fun clearDown() {
        repository.clearDown()
    }

    fun fetchAllTransactions() {
        repository.fetchAllTransactions()
    }

    /**
     * Starts the daily report fetch, whose result arrives on getTransactionResponse.
     */
    fun fetchTransactions() {
        repository.fetchTransactionReport()
    }

    fun getAllTransactionResponse(): MutableLiveData<List<HappyHourTransactionModel>?> {
        return repository.allTransactionResponse
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun getTransactionResponse(): MutableLiveData<HappyHourTransactionResponse?> {
        return repository.transactionResponse
    }
}
