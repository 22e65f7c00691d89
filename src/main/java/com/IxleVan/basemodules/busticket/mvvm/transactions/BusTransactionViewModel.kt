/*
 * Builds the paged transaction stream once per ViewModel. The Pager creates a new
 * BusTransactionPagingSource on each invalidation, and cachedIn keeps loaded pages in
 * viewModelScope so that a new collector, for example after rotation, reuses them.
 */
package com.IxleVan.basemodules.busticket.mvvm.transactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.IxleVan.basemodules.busticket.model.BusTicketTransactionModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import kotlinx.coroutines.flow.Flow

class BusTransactionViewModel(val api: KotlinApiService): ViewModel() {
    private val transactions: Flow<PagingData<BusTicketTransactionModel>> =
        Pager(
            config = PagingConfig(
                pageSize = 10
            ),
            pagingSourceFactory = { BusTransactionPagingSource(api) }
        )
            .flow.cachedIn(viewModelScope)

    /**
     * Every call returns the same cached flow.
     */
    fun getTransactions(): Flow<PagingData<BusTicketTransactionModel>> {
        return transactions
    }
}
