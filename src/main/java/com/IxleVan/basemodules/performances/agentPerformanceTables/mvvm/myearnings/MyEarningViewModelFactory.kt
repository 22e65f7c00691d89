/*
 * Lets ViewModelProvider build a MyEarningViewModel around the given KotlinApiService.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.myearnings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class MyEarningViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check passes for MyEarningViewModel or a supertype such as ViewModel; any other
        // class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(MyEarningViewModel::class.java)) {
            return MyEarningViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
