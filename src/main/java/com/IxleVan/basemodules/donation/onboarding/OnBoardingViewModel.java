/*
 * A ViewModel that forwards each call to its own OnBoardingRepository, built from the activity
 * passed in. The three getters hand out the repository's current holders. Because the repository
 * replaces those holders on every sign-up and on every clear, observers must re-read them after
 * calling onBoardBeneficiary or clearMutableLiveData.
 */
package com.IxleVan.basemodules.donation.onboarding;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.donation.model.BeneficiarySignUpErrorResponse;
import com.IxleVan.basemodules.donation.model.BeneficiarySignUpRequest;
import com.IxleVan.basemodules.donation.model.BeneficiarySignUpResponse;

public class OnBoardingViewModel extends ViewModel {
  /**
   * Created once per ViewModel and keeps the activity used to obtain the web service.
   */
  private final OnBoardingRepository repository;

  public OnBoardingViewModel(Activity activity) {
    this.repository = new OnBoardingRepository(activity);
  }

  public void onBoardBeneficiary(BeneficiarySignUpRequest beneficiarySignUpRequest) {
    repository.onBoardBeneficiary(beneficiarySignUpRequest);
  }

  public MutableLiveData<BeneficiarySignUpErrorResponse> getErrorResponseMutableLiveData() {
    return repository.getErrorResponseMutableLiveData();
  }

  public MutableLiveData<BeneficiarySignUpResponse> getOnBoardBeneficiaryMutableLiveData() {
    return repository.getOnBoardBeneficiaryMutableLiveData();
  }

  public MutableLiveData<String> getNetworkErrorResponseMutableLiveData() {
    return repository.getNetworkErrorResponseMutableLiveData();
  }

  /**
   * Replaces the repository's holders, so earlier-fetched LiveData references stop receiving
   * values.
   */
  public void clearMutableLiveData() {
    repository.clearDown();
  }
}
