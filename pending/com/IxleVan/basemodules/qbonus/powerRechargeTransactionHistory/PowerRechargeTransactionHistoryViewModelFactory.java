package com.IxleVan.basemodules.qbonus.powerRechargeTransactionHistory;

import D0.L_2;

import I4.d_2;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import s0.a_2;

public class PowerRechargeTransactionHistoryViewModelFactory implements ViewModelProvider.Factory {

  private Activity activity;

  public PowerRechargeTransactionHistoryViewModelFactory(Activity activity) {
    this.activity = activity;
  }

  @Override
  public ViewModel create(d_2 modelClass, a_2 extras) {
    return L_2.a(this, modelClass, extras);
  }

  @Override
  public ViewModel create(Class modelClass, a_2 extras) {
    return L_2.f(this, modelClass, extras);
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // modelClass is not consulted and a PowerRechargeTransactionHistoryViewModel is always
    // returned, so request only that type from this factory.
    return (T) (new PowerRechargeTransactionHistoryViewModel(activity));
  }

}
