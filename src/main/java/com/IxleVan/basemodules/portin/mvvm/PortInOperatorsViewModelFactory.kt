/*
 * Supplies PortInOperatorsViewModel with the stored api. The cast is unchecked but only reached
 * when isAssignableFrom passes, and any other class throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PortInOperatorsViewModelFactory(var api: KotlinApiService): ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PortInOperatorsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PortInOperatorsViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
