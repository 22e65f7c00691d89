/*
 * Builds the purchase view model with an activity, which the default ViewModel factory cannot
 * supply.
 */
package com.IxleVan.basemodules.xtendaBonus.purchaserecharge;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class XtendaPurchaseAirtimeViewModelFactory implements ViewModelProvider.Factory{
    private Activity activity;

    public XtendaPurchaseAirtimeViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored, so any requested type receives an XtendaPurchaseAirtimeViewModel
        // through the unchecked cast.
        return (T) new XtendaPurchaseAirtimeViewModel(activity);
    }
}
