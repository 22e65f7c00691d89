/*
 * Builds CampaignPurchaseViewModel with the supplied API service when ViewModelProvider asks for
 * it, and rejects any other class with IllegalArgumentException.
 */
package com.IxleVan.basemodules.bonanza.mvvm.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CampaignPurchaseViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when a supertype such as ViewModel is requested.
        if (modelClass.isAssignableFrom(CampaignPurchaseViewModel::class.java))
            return CampaignPurchaseViewModel(api) as T
        throw IllegalArgumentException("View Model Not Found")
    }
}
