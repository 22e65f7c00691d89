/*
 * Lets a ViewModelProvider build HappyHourDurationViewModel instances around the given API
 * service.
 */
package com.IxleVan.basemodules.happyHour.api.duration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class HappyHourDurationViewModelFactory
(var api: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HappyHourDurationViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HappyHourDurationViewModel(api) as T
        }
        // The request is rejected unless the class asked for is HappyHourDurationViewModel or one
        // of its supertypes.
        throw IllegalArgumentException("View Model Not Found")
    }

}
