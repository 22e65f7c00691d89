/*
 * Factory that builds a TotalEarningsCommLineViewModel with the stored activity whatever class is
 * requested, through an unchecked cast, so it only works for that ViewModel type.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.totalearningsmvvm;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class TotalEarningsCommLineViewModelFactory implements ViewModelProvider.Factory {

    private Activity activity;

    public TotalEarningsCommLineViewModelFactory(Activity activity) {
        super();
        this.activity = activity;
    }

    @androidx.annotation.NonNull
    @Override
    public <T extends ViewModel> T create(@androidx.annotation.NonNull Class<T> modelClass) {
        return (T) new TotalEarningsCommLineViewModel(this.activity);
    }
}
