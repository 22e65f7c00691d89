/*
 * Lets ViewModelProvider build a RechargeTransactionViewModel, passing it the Activity held here,
 * since its constructor needs one.
 */
package com.IxleVan.basemodules.qbonus.powerRechargeTransaction;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class RechargeTransactionViewModelFactory implements ViewModelProvider.Factory {

  private Activity activity;

  public RechargeTransactionViewModelFactory(Activity activity) {
    this.activity = activity;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // Returns this type whatever modelClass asks for.
    return (T) (new RechargeTransactionViewModel(activity));
  }

}
