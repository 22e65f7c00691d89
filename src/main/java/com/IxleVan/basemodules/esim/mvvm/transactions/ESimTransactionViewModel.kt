/*
 * Exposes transaction history as a paged Flow of ten-item pages. cachedIn(viewModelScope) keeps
 * loaded pages across collector restarts and stops when the ViewModel is cleared.
 */
package com.IxleVan.basemodules.esim.mvvm.transactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.IxleVan.basemodules.esim.model.ESimModal
import com.IxleVan.basemodules.retrofit.KotlinApiService
import kotlinx.coroutines.flow.Flow

class ESimTransactionViewModel(var api: KotlinApiService) : ViewModel() {
     val transactions:Flow<PagingData<ESimModal>> = Pager(
         config = PagingConfig(
             pageSize = 10,
         ),
         pagingSourceFactory = {
             ESimTransactionPagingSource(api)
         }
     ).flow.cachedIn(viewModelScope)
}
