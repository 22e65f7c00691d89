package com.IxleVan.basemodules.qconnect.mvvm.history

import S5.H_2

import V5.f_2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.A0_2
import androidx.paging.PagingData
import androidx.paging.e1_2
import androidx.paging.f1_2

import com.IxleVan.basemodules.qconnect.model.QConnectTransactionModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectTransactionViewModel(val apiService: KotlinApiService) : ViewModel() {

    /**
     * The lambda builds a new PagingSource on every call, because a source cannot be reused after
     * invalidation.
     */
    val transactions: f_2<PagingData<QConnectTransactionModel>> =
        H_2.c(
            A0_2(e1_2({ QConnectTransactionPagingSource(apiService) }, null), f1_2(10, 0, 0, 62, false)).e,
            viewModelScope,
        )
}
