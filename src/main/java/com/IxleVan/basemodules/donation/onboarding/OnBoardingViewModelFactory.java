/*
 * Supplies the Activity-taking constructor that the default ViewModelProvider factory cannot call.
 */
package com.IxleVan.basemodules.donation.onboarding;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class OnBoardingViewModelFactory implements ViewModelProvider.Factory {
  private Activity activity;

  public OnBoardingViewModelFactory(Activity activity) {
    this.activity = activity;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // Ignores modelClass and always builds an OnBoardingViewModel. The unchecked cast fails at the
    // call site if another class is requested.
    return (T) new OnBoardingViewModel(activity);
  }
}
