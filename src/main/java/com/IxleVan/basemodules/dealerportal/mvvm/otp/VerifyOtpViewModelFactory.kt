/*
 * Supplies VerifyOtpViewModel to ViewModelProvider and passes in the given KotlinApiService;
 * asking for any other class makes create throw IllegalArgumentException.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class VerifyOtpViewModelFactory(var api: KotlinApiService) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(VerifyOtpViewModel::class.java))
            return VerifyOtpViewModel(api) as T
        throw IllegalArgumentException("View Model Not Found")
    }
}
