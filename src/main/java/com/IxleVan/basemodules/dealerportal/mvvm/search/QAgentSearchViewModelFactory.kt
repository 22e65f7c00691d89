/*
 * Supplies QAgentSearchViewModel instances to ViewModelProvider, each sharing the factory's api.
 * Classes that QAgentSearchViewModel can be assigned to get a new instance through an unchecked
 * cast; any other class throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QAgentSearchViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return if (modelClass.isAssignableFrom(QAgentSearchViewModel::class.java)) {
            ((QAgentSearchViewModel(api)) as T)

        } else {
            throw IllegalArgumentException("View Model Not Found")
        }
    }
}
