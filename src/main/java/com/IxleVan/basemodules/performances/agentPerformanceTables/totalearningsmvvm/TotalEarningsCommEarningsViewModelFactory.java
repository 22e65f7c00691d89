/*
 * Factory that builds a TotalEarningsCommEarningsViewModel from the stored activity. It ignores
 * the requested class, so asking it for any other ViewModel type ends in a ClassCastException
 * where the result is used.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.totalearningsmvvm;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

    public class TotalEarningsCommEarningsViewModelFactory implements ViewModelProvider.Factory {

        private Activity activity;

        public TotalEarningsCommEarningsViewModelFactory(Activity activity) {
            super();
            this.activity = activity;
        }

        @androidx.annotation.NonNull
        @Override
        public <T extends ViewModel> T create(@androidx.annotation.NonNull Class<T> modelClass) {
            return (T) new TotalEarningsCommEarningsViewModel(this.activity);
        }
    }
