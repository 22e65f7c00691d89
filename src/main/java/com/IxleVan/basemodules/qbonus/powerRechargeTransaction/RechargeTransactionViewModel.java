package com.IxleVan.basemodules.qbonus.powerRechargeTransaction;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.qbonus.models.Rechargetransactionrequest;
import com.IxleVan.basemodules.qbonus.models.Rechargetransactionresponse;

/**
 * Pass-through to a single RechargeTransactionRepository that it owns for its whole lifetime; it
 * keeps no state of its own.
 */
public class RechargeTransactionViewModel extends ViewModel {

  private final RechargeTransactionRepository repository;

  /**
   * Simple constructor of this class
   *
   * @param context Context of the activity
   */
  public RechargeTransactionViewModel(Activity context) {
    repository = new RechargeTransactionRepository(context);
  }

  /**
   * Making sure the mutable data is reset before its next use
   */
  public void clearDown() {
    // After this the getters return new LiveData objects, so observers must be attached again to
    // the fresh ones.
    repository.clearDown();
  }

  /**
   * Method written to fetch error data as live data.
   */
  public MutableLiveData<String> getErrorLiveData() {
    return repository.getErrorLiveData();
  }

  /**
   * Method written to get the class field responsible for catching network failure
   *
   * @return observable live data
   */
  public MutableLiveData<String> getNetworkFailure() {
    return repository.getNetworkFailure();
  }

  /**
   * Returns response of recharge transactions
   */
  public MutableLiveData<Rechargetransactionresponse> getRechargeTransactionStatus() {
    return repository.getRechargeTransactionLiveData();
  }

  /**
   * Method written to perform recharge using the given input
   *
   * @param rechargetransactionrequest request object
   */
  public void performRechargeTransaction(Rechargetransactionrequest rechargetransactionrequest) {
    repository.performRecharge(rechargetransactionrequest);
  }

}
