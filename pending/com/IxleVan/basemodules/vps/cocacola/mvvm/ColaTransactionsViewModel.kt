package com.IxleVan.basemodules.vps.cocacola.mvvm

import S5.H_2
import V5.f_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.vps.cocacola.model.ColaPaymentTransactionResponse

class ColaTransactionsViewModel(api : KotlinApiService) : ViewModel() {

    /**
     * Ten items per page. The lambda builds a new source on every refresh, because an invalidated
     * paging source cannot be reused.
     */
    val transactions: f_2<PagingData<ColaPaymentTransactionResponse>> =
        H_2.c(
            Pager(
                PagingConfig(10),
                null,
                { ColaTransactionsPagingSource(api) }
            ).flow,
            viewModelScope
        )
}
