/*
 * Builds the paged transaction stream that the UI collects.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.vps.cocacola.model.ColaPaymentTransactionResponse

class ColaTransactionsViewModel(api : KotlinApiService) : ViewModel() {

    /**
     * Ten items per page with no initial key; the lambda makes a fresh paging source on each
     * invalidation, and cachedIn keeps loaded pages for new collectors while viewModelScope lives.
     */
    val transactions: Flow<PagingData<ColaPaymentTransactionResponse>> =
        Pager(
            PagingConfig(10),
            null,
            { ColaTransactionsPagingSource(api) }
        ).flow.cachedIn(viewModelScope)
}
