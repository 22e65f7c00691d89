/*
 * Loads the recent airtime recharges for a bind id into LiveData, emitting a loading Resource
 * first and then a success or error Resource.
 */
package com.IxleVan.basemodules.Airtime.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.IxleVan.basemodules.Airtime.model.AirtimeRecentRecharge
import com.IxleVan.basemodules.retrofit.KotlinApiService
import kotlinx.coroutines.Dispatchers

internal class AirtimeRecentRechargeViewModel(private val api : KotlinApiService) : ViewModel() {

    /**
     * Each call returns a new LiveData whose block runs on the IO dispatcher once it has an active
     * observer.
     */
    fun fetchRecentRecharge(bindId: Int): LiveData<Resource<List<AirtimeRecentRecharge>>> = liveData (Dispatchers.IO) {
        emit(Resource.loading(data = null))
        try {
            emit(Resource.success(data = api.getAirtimeRecentRecharge(bindId)))
        }catch (exception : Exception){
            emit(Resource.error(data = null, message = exception.message ?: "Fail to fetch recent recharge"))
        }
    }

}
