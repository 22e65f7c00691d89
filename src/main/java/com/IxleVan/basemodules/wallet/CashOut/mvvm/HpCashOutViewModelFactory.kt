/*
 * Builds HpCashOutViewModel with the stored WebService when ViewModelProvider asks for that class
 * or a supertype; any other class throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.wallet.CashOut.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.WebService

class HpCashOutViewModelFactory(
    var api: WebService
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(HpCashOutViewModel::class.java)) {
            HpCashOutViewModel(api) as T
        } else throw IllegalArgumentException("View Model Not Found")
    }
}
