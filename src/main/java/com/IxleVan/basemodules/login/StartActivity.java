/*
 * Hosts the authentication screens in activity_container and acts as their AuthenticationFlow,
 * replacing the shown fragment as each step finishes. initialize picks the first screen from the
 * stored registration status: login when complete, otherwise the user-check screen. An
 * iconPositionClicked extra is copied into a bundle that becomes the arguments of most fragments
 * created here. That bundle stays null when the intent has no extras. The forgotten-pin, OTP and
 * registration transitions go on the back stack, while the initial screen and
 * navigateToLoginScreen do not.
 */
package com.IxleVan.basemodules.login;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.IxleVan.R;
import com.IxleVan.basemodules.forgetPin.ForgottenPinOTPFragment;
import com.IxleVan.basemodules.forgetPin.ForgottenPinOTPFragment_;
import com.IxleVan.basemodules.login.Interface.AuthenticationFlow;
import com.IxleVan.basemodules.login.Interface.ForgotPinInterface;
import com.IxleVan.basemodules.login.models.ForgottenPinResponse;
import com.IxleVan.basemodules.registration.RegistrationActivity;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.Objects;

public class StartActivity extends FragmentActivity implements AuthenticationFlow {
	private Bundle bundle;
	protected Prefs mPrefs;
	/**
	 * Stays -1 without extras; if extras exist but lack this key, getInt yields 0.
	 */
	private int iconPositionClicked = -1;

	public void initialize() {

		mPrefs = new Prefs(this);
		String mRegistrationCompleteStatus = mPrefs.getRegistrationCompleteStatus();
		if (getIntent().getExtras() != null) {
			iconPositionClicked = getIntent().getExtras().getInt("iconPositionClicked");
			bundle = new Bundle();
			bundle.putInt("iconPositionClicked", iconPositionClicked);
		}
		// Compared case-insensitively with the same string resource that OTPVerificationFragment
		// stores after a successful verification.
		if (mRegistrationCompleteStatus.equalsIgnoreCase(getResources().getString(R.string.register_status_complete))) {

			LoginFragment loginFragment = LoginFragment_.builder()
					.build();
			loginFragment.setArguments(bundle);
			loginFragment.setAuthenticationFlow(this);
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = supportFragmentManager.beginTransaction();
			transaction.replace(R.id.activity_container, loginFragment, null);
			transaction.commit();

		} else {
			CheckUserFragment registrationFragment = CheckUserFragment_.builder().build();
			registrationFragment.setAuthenticationFlow(this);
			registrationFragment.setArguments(bundle);
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = supportFragmentManager.beginTransaction();
			transaction.replace(R.id.activity_container, registrationFragment, null);
			transaction.commit();
			// Requests the Firebase installation id; the result is not used.
			Objects.toString(FirebaseInstallations.getInstance().getId());
		}
	}

	@Override
	public void navigateToForgottenPinScreen(ForgottenPinResponse forgottenPinResponse) {
		ForgottenPinOTPFragment forgottenPinFragment = ForgottenPinOTPFragment_.builder().build();
		// The response is passed through a static setter on ForgotPinInterface rather than as
		// arguments, and this fragment gets no bundle.
		ForgotPinInterface.setForgottenPinResponse(forgottenPinResponse);
		forgottenPinFragment.setAuthenticationFlow(this);
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.replace(R.id.activity_container, forgottenPinFragment, null);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void navigateToLoginScreen() {
		LoginFragment loginFragment = LoginFragment_.builder().build();
		loginFragment.setAuthenticationFlow(this);
		loginFragment.setArguments(bundle);
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.replace(R.id.activity_container, loginFragment, null);
		transaction.commit();
	}

	@Override
	public void navigateToOTPVerificationScreen() {
		// Builds the same screen as onNavigateToVerifyOTPForRegistration.
		OTPVerificationFragment authenticationFragment = OTPVerificationFragment_.builder().build();
		authenticationFragment.setAuthenticationFlow(this);
		authenticationFragment.setArguments(bundle);
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.replace(R.id.activity_container, authenticationFragment, null);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void navigateToRegistrationScreen() {
		// The registration screen is created with new rather than through a builder like the other
		// screens.
		RegistrationActivity registrationFragment = new RegistrationActivity();
		registrationFragment.setAuthenticationFlow(this);
		registrationFragment.setArguments(bundle);
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.replace(R.id.activity_container, registrationFragment, null);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onNavigateToVerifyOTPForRegistration() {
		OTPVerificationFragment authenticationFragment = OTPVerificationFragment_.builder().build();
		authenticationFragment.setAuthenticationFlow(this);
		authenticationFragment.setArguments(bundle);
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.replace(R.id.activity_container, authenticationFragment, null);
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
