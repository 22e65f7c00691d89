/*
 * Builds GenerateQrCodeViewModel with the supplied API service when ViewModelProvider asks for it.
 * The isAssignableFrom check makes the unchecked cast hold, and any other requested class throws
 * IllegalArgumentException.
 */
package com.IxleVan.basemodules.dealerportal.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GenerateQrCodeViewModelFactory(var api : KotlinApiService) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(
            modelClass: Class<T>
        ): T {
            return when {
                modelClass.isAssignableFrom(GenerateQrCodeViewModel::class.java) -> GenerateQrCodeViewModel(
                    api
                ) as T
                else -> throw IllegalArgumentException("View Model Not Found")
            }
        }
    }
