package com.IxleVan.basemodules.wallet.Base.transaction.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.wallet.Base.transaction.model.QWalletTransactionModel

class QWalletTransactionViewModel (
        var api: KotlinApiService
) : ViewModel() {
    val transactions = Pager(
        // Configure how data is loaded by passing additional properties to
        // PagingConfig, such as prefetchDistance.
        PagingConfig(pageSize = 10)
    ) {
        // Each refresh builds a new paging source; cachedIn keeps loaded pages shared across
        // collectors while the ViewModel lives.
        QWalletTransactionPagingSource(api)
    }.flow.cachedIn(viewModelScope)

}
