/*
 * Gives the UI a lifecycle-aware handle on CheckHHSimRepository, passing each call straight
 * through. Since checkSimSerial and clearDown install new LiveData objects in the repository, the
 * getters must be read after those calls for observers to get the result.
 */
package com.IxleVan.basemodules.happyHour.api.sim

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.happyHour.model.ValidateHHSimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CheckHHSimViewModel(var api: KotlinApiService) : ViewModel() {
    /**
     * Built once per ViewModel and shared by every forwarding method, so all getters read the same
     * repository state.
     */
    private val repository = CheckHHSimRepository(api)

    fun checkSimSerial(simSerial: String){
        repository.checkSimEligibility(simSerial)
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun getRepository(): CheckHHSimRepository {
        return repository
    }

    fun getSimCheckResponse(): MutableLiveData<ValidateHHSimResponse> {
        return repository.getSimResponse()
    }

    fun clearDown(){
        repository.clearDown()
    }


}
