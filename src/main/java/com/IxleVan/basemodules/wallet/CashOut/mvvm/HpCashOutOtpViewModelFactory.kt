/*
 * Gives ViewModelProvider an HpCashOutOtpViewModel built with the stored WebService when that
 * class or a supertype is asked for; any other class throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.wallet.CashOut.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.WebService

class HpCashOutOtpViewModelFactory(
    private val api: WebService
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(HpCashOutOtpViewModel::class.java)) {
            HpCashOutOtpViewModel(api) as T
        } else throw IllegalArgumentException("View Model Not Found")
}
