/*
 * Exposes the transaction history as a paged Flow of ten items per page without placeholders;
 * cachedIn keeps loaded pages for new collectors while the ViewModel lives, and each invalidation
 * builds a fresh paging source.
 */
package com.IxleVan.basemodules.electricity.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.IxleVan.basemodules.retrofit.KotlinApiService
import androidx.paging.cachedIn

class ElectricityTransactionViewModel(
    api: KotlinApiService
) : ViewModel() {

    val electricityTransactions = Pager(
        pagingSourceFactory = { ElectricityTransactionPagingSource(api) },
        config = PagingConfig(
            pageSize = 10,
            enablePlaceholders = false
        )
    ).flow
        .cachedIn(viewModelScope)
}
