/*
 * Builds CampaignScanDataViewModel with the supplied API service for ViewModelProvider, and
 * refuses any other class.
 */
package com.IxleVan.basemodules.bonanza.mvvm.activation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CampaignScanDataViewModelFactory constructor(var api: KotlinApiService) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so asking for ViewModel itself yields a
        // CampaignScanDataViewModel; the cast is unchecked.
        if (modelClass.isAssignableFrom(CampaignScanDataViewModel::class.java)) {
            return CampaignScanDataViewModel(api) as T
        } else {
            throw IllegalArgumentException("View Model Not Found")
        }
    }
}
