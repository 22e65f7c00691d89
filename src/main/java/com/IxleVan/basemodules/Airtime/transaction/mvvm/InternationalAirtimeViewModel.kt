/*
 * Exposes transactions as a paged flow of ten items per page. A fresh paging source is made for
 * each generation, and loaded pages are cached in viewModelScope.
 */
package com.IxleVan.basemodules.Airtime.transaction.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.IxleVan.basemodules.retrofit.KotlinApiService

class InternationalAirtimeViewModel(private val api: KotlinApiService) : ViewModel() {

    val transactions = Pager(PagingConfig(pageSize = 10)) {
        InternationalAirtimePagingSource(api)
    }.flow.cachedIn(viewModelScope)
}
