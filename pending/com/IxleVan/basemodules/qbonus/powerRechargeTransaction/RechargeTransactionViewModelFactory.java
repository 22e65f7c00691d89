package com.IxleVan.basemodules.qbonus.powerRechargeTransaction;

import D0.L_2;

import I4.d_2;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import s0.a_2;

public class RechargeTransactionViewModelFactory implements ViewModelProvider.Factory {

  private Activity activity;

  public RechargeTransactionViewModelFactory(Activity activity) {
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

  /**
   * modelClass is ignored and a RechargeTransactionViewModel is always built. Ask this factory
   * only for that type, or the cast fails where the result is used.
   */
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    return (T) (new RechargeTransactionViewModel(activity));
  }

}
