/*
 * Lets ViewModelProvider build XtendaQualifiesSimsViewModel, which has no no-argument constructor,
 * by passing along the stored activity.
 */
package com.IxleVan.basemodules.xtendaBonus.qualifyingsims;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class XtendaQualifiesSimsViewModelFactory implements ViewModelProvider.Factory {

    private Activity activity;

    public XtendaQualifiesSimsViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        // modelClass is not checked; the unchecked cast assumes only this view model is requested.
        return (T) new XtendaQualifiesSimsViewModel(activity);
    }
}
