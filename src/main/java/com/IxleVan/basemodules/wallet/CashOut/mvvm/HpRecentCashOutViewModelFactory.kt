/*
 * Builds HpRecentCashOutViewModel with the stored KotlinApiService for ViewModelProvider; a
 * request for any class that HpRecentCashOutViewModel cannot be assigned to throws
 * IllegalArgumentException.
 */
package com.IxleVan.basemodules.wallet.CashOut.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class HpRecentCashOutViewModelFactory(private val api: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(HpRecentCashOutViewModel::class.java)) {
            HpRecentCashOutViewModel(api) as T
        } else throw IllegalArgumentException("View Model Not Found")
}
