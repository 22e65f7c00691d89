/*
 * Exposes the product repository's fetch and its three result streams to the UI by plain
 * delegation, keeping one repository for the life of the ViewModel.
 */
package com.IxleVan.basemodules.qconnect.mvvm.product

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.qconnect.model.ProductResponseModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetProductViewModel(
    var apiService: KotlinApiService
) : ViewModel() {

    val repository = GetProductRepository(apiService)

    fun clearDown(){
        repository.clearDown()
    }

    fun fetchProducts() {
        repository.fetchProducts()
    }

    /**
     * Returns whichever instance the repository holds right now, which changes on every fetch or
     * clearDown.
     */
    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }


    fun getProducts(): MutableLiveData<ProductResponseModel>{
        return repository.getProducts()
    }

}
