/*
 * Exposes a paged stream of HP cash-out transactions built on HpCashOutTransactionPagingSource
 * with pages of ten. The factory makes a fresh paging source on each invalidation, and cachedIn
 * keeps loaded pages in viewModelScope so new collectors reuse them until the ViewModel is
 * cleared.
 */
package com.IxleVan.basemodules.wallet.CashOut.transaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.wallet.model.HpCashOutTransactionModel

import kotlinx.coroutines.flow.Flow

class HpCashOutTransactionViewModel(
    private val api: KotlinApiService

) : ViewModel() {

    val transactions: Flow<PagingData<HpCashOutTransactionModel>> = Pager(
        PagingConfig(pageSize = 10),
        pagingSourceFactory = { HpCashOutTransactionPagingSource(api) }
    ).flow.cachedIn(viewModelScope)


}
