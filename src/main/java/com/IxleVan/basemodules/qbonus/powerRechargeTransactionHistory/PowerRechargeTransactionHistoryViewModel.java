package com.IxleVan.basemodules.qbonus.powerRechargeTransactionHistory;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.qbonus.models.powerRechargeTransactionHistorySuccess;

/**
 * Pass-through to one PowerRechargeTransactionHistoryRepository created with the view model and
 * kept for its lifetime.
 */
public class PowerRechargeTransactionHistoryViewModel extends ViewModel {

  /**
   * repository -> offers data schema to the view-model
   */
  private PowerRechargeTransactionHistoryRepository repository;


  /**
   * Simple constructor of this class
   *
   * @param context -> context of the activity
   */
  public PowerRechargeTransactionHistoryViewModel(Activity context) {
    repository = new PowerRechargeTransactionHistoryRepository(context);
  }


  /**
   * Method written to perform Api call by the repository for fetching PowerRecharge Transaction
   * History of the customer
   */
  public void fetchPowerRechargeTransactionHistory(int pageNumber) {
    // Each call starts its own request. Results for different pages all arrive through the same
    // LiveData, in whatever order the responses complete.
    repository.getTransactionHistoryForPowerRecharge(pageNumber);
  }

  /**
   * Method written to view network failure error as livedata.
   */
  public MutableLiveData<String> getNetworkFailureForRechargeHistory() {
    return repository.getNetworkFailure();
  }


  /**
   * Method written to get the mutable live data of the transaction history.
   *
   * @return PowerRechargeTransactionHistory transaction history of a particular customer
   */
  public MutableLiveData<powerRechargeTransactionHistorySuccess> getPaginatedPowerRechargeTransactionHistory() {
    return repository.getTransactionHistoryLiveDataMutableLiveData();
  }

  /**
   * Method written to view error as livedata.
   */
  public MutableLiveData<String> getRechargeTransactionHistoryErrorLiveData() {
    return repository.getErrorLiveData();
  }
}
