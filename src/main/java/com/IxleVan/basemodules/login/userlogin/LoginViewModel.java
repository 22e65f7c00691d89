/*
 * ViewModel that forwards login requests to its own LoginRepository and exposes that repository's
 * success, error and network-failure LiveData unchanged. The no-argument constructor lets the
 * default ViewModelProvider factory create it, and the repository lives as long as the ViewModel.
 */
package com.IxleVan.basemodules.login.userlogin;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.profile.model.LoginRequest;
import com.IxleVan.basemodules.profile.model.LoginResponse;

public class LoginViewModel extends ViewModel {

    private LoginRepository loginRepository;

    public LoginViewModel() {
        loginRepository = new LoginRepository();
    }

    public void fetchLoginDetails(LoginRequest loginRequest) {
        loginRepository.performLogin(loginRequest);
    }

    public MutableLiveData<LoginResponse> getLoginDetails() {
        return loginRepository.getLoginDetails();
    }

    public MutableLiveData<String> getLoginErrorLiveData() {
        return loginRepository.getLoginErrorLiveData();
    }

    public MutableLiveData<String> getLoginNetworkFailureLiveData() {
        return loginRepository.getLoginNetworkFailure();
    }
}
