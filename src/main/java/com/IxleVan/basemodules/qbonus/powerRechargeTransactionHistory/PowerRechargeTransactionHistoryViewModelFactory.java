/*
 * Lets ViewModelProvider build a PowerRechargeTransactionHistoryViewModel from the Activity given
 * to this factory, since its constructor needs one.
 */
package com.IxleVan.basemodules.qbonus.powerRechargeTransactionHistory;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class PowerRechargeTransactionHistoryViewModelFactory implements ViewModelProvider.Factory {

  private Activity activity;

  public PowerRechargeTransactionHistoryViewModelFactory(Activity activity) {
    this.activity = activity;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // Each call makes a fresh view model, whatever modelClass is requested.
    return (T) (new PowerRechargeTransactionHistoryViewModel(activity));
  }

}
