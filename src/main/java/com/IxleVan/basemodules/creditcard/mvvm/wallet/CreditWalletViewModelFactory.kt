/*
 * Builds CreditWalletViewModel with the supplied api for ViewModelProvider. Any requested class
 * that CreditWalletViewModel is not assignable to makes create throw IllegalArgumentException.
 */
package com.IxleVan.basemodules.creditcard.mvvm.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CreditWalletViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CreditWalletViewModel::class.java)) return CreditWalletViewModel(
            api
        ) as T
        throw IllegalArgumentException("View Model Not Found")
    }
}
