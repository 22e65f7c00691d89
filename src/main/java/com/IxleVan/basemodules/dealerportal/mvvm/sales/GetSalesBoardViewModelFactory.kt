/*
 * Supplies GetSalesBoardViewModel instances to ViewModelProvider and gives each one the same api.
 * Any requested class that GetSalesBoardViewModel can be assigned to gets a new instance through
 * an unchecked cast; any other class throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetSalesBoardViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return if (modelClass.isAssignableFrom(GetSalesBoardViewModel::class.java)) {
            ((GetSalesBoardViewModel(api)) as T)

        } else {
            throw IllegalArgumentException("View Model Not Found")
        }
    }
}
