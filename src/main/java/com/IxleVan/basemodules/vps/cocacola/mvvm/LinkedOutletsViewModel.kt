/*
 * Exposes linked outlets as a paged Flow of 10-item pages, built from a fresh PagingSource each
 * time and cached in viewModelScope.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.Pager
import androidx.paging.cachedIn

import com.IxleVan.basemodules.retrofit.KotlinApiService

class LinkedOutletsViewModel(api:KotlinApiService) : ViewModel() {

    val linkedOutlets = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = { LinkedOutletsPagingSource(api) }
    ).flow.cachedIn(viewModelScope)
}
