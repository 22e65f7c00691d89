/*
 * Exposes the transfer history as a paged Flow with 10 items per page, building a new
 * PayNowTransferHistoryPagingSource on each invalidation and caching the stream in viewModelScope.
 */
package com.IxleVan.basemodules.paynow.mvvm.transferhistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PayNowTransferHistoryViewModel (
    var api: KotlinApiService
) : ViewModel() {

    val transactionData = Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { PayNowTransferHistoryPagingSource(api) }

    ).flow.cachedIn(viewModelScope)
}
