package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

/**
 * A ViewModel that builds its PortInOperatorsRepository once in init. The api parameter is not
 * kept as a property, and every method simply forwards to the repository.
 */
class PortInOperatorsViewModel(api: KotlinApiService)  : ViewModel() {
    val repository: PortInOperatorsRepository

    init {
        repository = PortInOperatorsRepository(api)
    }

    fun getErrorLiveData() = repository.errorLiveData()

    fun getNetworkFailure() = repository.networkFailure()

    fun getPortInOperators() = repository.getOperators()

    fun fetchPortInOperators() = repository.fetchListOfOperators()

    fun clearDown() = repository.clearDown()
}
