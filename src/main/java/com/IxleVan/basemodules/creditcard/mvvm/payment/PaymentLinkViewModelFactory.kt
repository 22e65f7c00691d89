/*
 * Supplies ViewModelProvider with a PaymentLinkViewModel built on the given api. A requested class
 * that PaymentLinkViewModel cannot be assigned to makes create throw IllegalArgumentException.
 */
package com.IxleVan.basemodules.creditcard.mvvm.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PaymentLinkViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PaymentLinkViewModel::class.java)) return PaymentLinkViewModel(
            api
        ) as T
        throw IllegalArgumentException("View Model Not Found")
    }

}
