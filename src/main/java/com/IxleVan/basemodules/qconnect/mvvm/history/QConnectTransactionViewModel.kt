/*
 * Exposes the transaction history as a paged flow backed by QConnectTransactionPagingSource, with
 * ten items per page.
 */
package com.IxleVan.basemodules.qconnect.mvvm.history

import kotlinx.coroutines.flow.Flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.IxleVan.basemodules.qconnect.model.QConnectTransactionModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectTransactionViewModel(val apiService: KotlinApiService) : ViewModel() {

    /**
     * The lambda builds a fresh paging source on every invalidation, starting with a null key.
     * cachedIn keeps the loaded pages in viewModelScope so that later collectors reuse them.
     */
    val transactions: Flow<PagingData<QConnectTransactionModel>> =
        Pager(PagingConfig(10), null, { QConnectTransactionPagingSource(apiService) }).flow
            .cachedIn(viewModelScope)
}
