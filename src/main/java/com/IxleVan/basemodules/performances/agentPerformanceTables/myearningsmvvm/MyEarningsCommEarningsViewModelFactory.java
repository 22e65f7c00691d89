/*
 * Lets ViewModelProvider build the commission earnings ViewModel with an Activity argument, which
 * a no-argument factory cannot supply.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.myearningsmvvm;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class MyEarningsCommEarningsViewModelFactory implements ViewModelProvider.Factory {

    private Activity activity;

    public MyEarningsCommEarningsViewModelFactory(Activity activity) {
        this.activity = activity;
    }


    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Ignores modelClass and always builds this one ViewModel type.
        return (T) new MyEarningsCommEarningsViewModel(activity);
    }
}
