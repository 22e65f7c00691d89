/*
 * Supplies CampaignHistoryViewModel, built with the given API service, to ViewModelProvider, and
 * rejects other classes.
 */
package com.IxleVan.basemodules.bonanza.mvvm.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CampaignHistoryViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Supertypes such as ViewModel also pass this check; the cast is unchecked.
        if (modelClass.isAssignableFrom(CampaignHistoryViewModel::class.java)) {
            return CampaignHistoryViewModel(api) as T
        } else {
            throw IllegalArgumentException("View Model Not Found")
        }
    }
}
