/*
 * A thin ViewModel wrapping one MTValidateSimRepository. validateSim forwards the serial, and the
 * getters return whichever LiveData objects the repository currently holds, so fetch them after
 * validateSim or clearDown.
 */
package com.IxleVan.basemodules.megatel_campaign.mvvm

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class MTValidateSimViewModel(var api: KotlinApiService): ViewModel() {
    val repository = MTValidateSimRepository(api)
    fun getErrorLiveData() = repository.errorLiveData()
    fun getNetworkFailure() = repository.networkFailure()
    fun getValidationResponse() = repository.simResponse
    fun clearDown() = repository.clearDown()
    fun validateSim(serial: String) = repository.validateSimSerial(serial)
}
