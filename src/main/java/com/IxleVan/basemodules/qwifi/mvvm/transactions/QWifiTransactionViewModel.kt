/*
 * Exposes transactions as a paged flow of ten items per page, cached in viewModelScope so later
 * collectors reuse the pages already loaded.
 */
package com.IxleVan.basemodules.qwifi.mvvm.transactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.IxleVan.basemodules.qwifi.models.WifiProductModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import kotlinx.coroutines.flow.Flow

class QWifiTransactionViewModel(val api: KotlinApiService) : ViewModel() {
    val transactions: Flow<PagingData<WifiProductModel>> = Pager(
        PagingConfig(pageSize = 10)
    ) {
        QWifiTransactionPagingSource(api)
    }.flow.cachedIn(viewModelScope)
}
