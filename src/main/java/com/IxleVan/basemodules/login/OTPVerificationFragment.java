/*
 * Runs the one-time-code screen: a pin pad collects the code, which is checked for a length of 4
 * to 6 and then sent with two device identifiers to a verification task. That task's callbacks
 * either show error text or store registration state and hand navigation to the
 * AuthenticationFlow. A resend button is enabled 20 seconds after initialise. After a resend, the
 * button shows a confirmation that reverts after the same delay. initialise must run first because
 * it creates prefs, reads imei and attaches the pad listener, and setAuthenticationFlow must be
 * called before a verification can succeed.
 */
package com.IxleVan.basemodules.login;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.login.Interface.AuthenticationFlow;
import com.IxleVan.basemodules.registration.AsyncTasks.AsyncTaskForToResendPassword;
import com.IxleVan.basemodules.registration.AsyncTasks.AsyncTaskForToVerifyOTP;
import com.IxleVan.basemodules.registration.Interfaces.ResendPassword;
import com.IxleVan.basemodules.registration.Interfaces.VerifyOTP;
import com.IxleVan.basemodules.registration.Interfaces.VerifyOTPDialog;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;

public class OTPVerificationFragment extends Fragment implements VerifyOTP, ResendPassword, VerifyOTPDialog {
	public static final int VERIFYOTP_REQUEST_CODE = 101;
	/**
	 * Twenty seconds in milliseconds, shared by all three delayed button updates.
	 */
	private static final int DELAY_RESEND_OTP = 20 * 1000;
	private final String TAG = OTPVerificationFragment.class.getName();
	/**
	 * imei is read from ANDROID_ID in initialise and imsi is set by getPhoneDetails;
	 * onVerifyOTPSuccess saves both to prefs.
	 */
	private String imei, imsi;
	private AuthenticationFlow authenticationFlow;
	private Prefs prefs;

	PinLockView pinLockView;

	IndicatorDots pinIndicatorView;

	TextView textViewMsisdn;

	Button buttonResendOtp;

	TextView textViewErrorMsg;

	ConstraintLayout layoutResendOtp;

	/**
	 * Static forwarders so the delayed lambdas can reach the private button methods.
	 */
	public static void enableResendOtpButtonOf(OTPVerificationFragment screen) {
		screen.enableResendOtpButton();
	}

	public static void renameButtonToResendOtpOf(OTPVerificationFragment screen) {
		screen.renameButtonToResendOtp();
	}

	public static void renameButtonToResendOtpAfterDelay(OTPVerificationFragment screen) {
		screen.renameButtonToResendOtp();
	}

	private void disableResendOtpButton() {
		// Skips all styling when the fragment is not attached to a context.
		if (getContext() != null) {
			buttonResendOtp.setEnabled(false);
			buttonResendOtp.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.resend_button_bg_inactive));
			buttonResendOtp.setTextColor(ContextCompat.getColor(getContext(), R.color.buttonResendOtpTextColorDisabled));
		}
	}


	/**
	 * onComplete fires once the pad is full and starts verification; onEmpty schedules the resend
	 * relabel.
	 */
	private PinLockListener pinLockViewListener = new PinLockListener() {

		@Override
		public void onComplete(String pin) {
			onVerifyOTPEntered(pin);
		}

		@Override
		public void onEmpty() {
			// Each time the pad empties, a new delayed call is posted and earlier ones are not
			// cancelled, so several relabels can fire.
			new Handler().postDelayed(() -> renameButtonToResendOtpAfterDelay(OTPVerificationFragment.this),
					DELAY_RESEND_OTP);
		}

		@Override
		public void onPinChange(int pinLength, String intermediatePin) {
		}
	};

	private void enableResendOtpButton() {
		// The null checks matter because this runs from a delayed callback that can arrive after
		// the view is gone.
		if (getContext() != null && buttonResendOtp != null) {
			buttonResendOtp.setEnabled(true);
			buttonResendOtp.setText(getResources().getString(R.string.btn_resend_otp_now));
			buttonResendOtp.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.resend_button_bg_active));
			buttonResendOtp.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		}
	}

	/**
	 * Below Android Q, returns null when the phone-state permission is missing, which makes
	 * onVerifyOTPEntered do nothing; otherwise it reads ANDROID_ID. On Q and later it reuses imei,
	 * which is null if initialise could not read it.
	 */
	private String getPhoneDetails(Activity activity) {
		if (Helper.isDeviceLowerAndroidQ()) {
			if (!Helper.hasCallPhoneStatePermission(activity)) return null;

			try {
				imsi = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				String className = getClass().getName();
				ExceptionLogger.log(e, new StringBuilder("getPhoneDetails "), className);
			}
		} else {
			imsi = imei;
		}

		return imsi;
	}

	/**
	 * Unlike enableResendOtpButton, this also reveals the resend layout and uses the
	 * btn_resend_otp label instead of btn_resend_otp_now.
	 */
	private void renameButtonToResendOtp() {
		if (getContext() != null && layoutResendOtp != null && buttonResendOtp != null) {
			layoutResendOtp.setVisibility(View.VISIBLE);
			buttonResendOtp.setEnabled(true);
			buttonResendOtp.setText(getResources().getString(R.string.btn_resend_otp));
			buttonResendOtp.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.resend_button_bg_active));
			buttonResendOtp.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		}
	}

	/**
	 * This method is used to set the Text of error text view
	 *
	 * @param error
	 */
	private void setErrorMsg(String error) {
		// Clearing the pad forces the user to re-enter the whole code, and the resend layout is
		// shown so they can request a new one.
		textViewErrorMsg.setVisibility(View.VISIBLE);
		textViewErrorMsg.setText(error);
		pinLockView.resetPinLockView();
		layoutResendOtp.setVisibility(View.VISIBLE);
	}

	/**
	 * This method is used to validate the OTP sent
	 *
	 * @param enteredPin This is used to pass the OTP entered
	 * @return This returns true if validation is true else shows the error and returns false
	 */
	private boolean validateOTP(String enteredPin) {
		boolean isValid = true;
		// Example: "12345" (5 digits) passes, while "123" or "1234567" get the 4-digit error text.
		if (enteredPin == null || enteredPin.equalsIgnoreCase("")) {
			setErrorMsg(getActivity().getResources().getString(R.string.error_enter_otp));
			isValid = false;
		} else if (enteredPin.length() < 4 || enteredPin.length() > 6) {
			setErrorMsg(getActivity().getResources().getString(R.string.error_enter_4digit_otp));
			isValid = false;
		} else {
			// A valid entry hides any error left from an earlier attempt.
			textViewErrorMsg.setVisibility(View.GONE);
		}
		return isValid;
	}

	public void initialise() {

		// When detached, nothing is set up: prefs, the pad listener, the resend timer and imei all
		// stay unset.
		if (getActivity() == null) {
			return;
		}
		((IxleVanApplicationClass) getActivity().getApplication()).setCurrentScreen(R.string.main_page);

		prefs = new Prefs(getActivity());
		pinLockView.attachIndicatorDots(pinIndicatorView);
		pinLockView.setDeleteButtonDrawable(getResources().getDrawable(R.drawable.ic_backspace_white));
		textViewMsisdn.setText(prefs.getMSISDN());

		/**
		 * This will be used to get a call and listen to OTP entered by user
		 */
		pinLockView.setPinLockListener(pinLockViewListener);

		/**
		 * Start a timer for 20 seconds and than enable the button to resend request.
		 */

		new Handler().postDelayed(
				() -> OTPVerificationFragment.enableResendOtpButtonOf(OTPVerificationFragment.this),
				DELAY_RESEND_OTP
		);

		// imei is read after the timer is posted, so a failure here is only logged and leaves imei
		// null.
		try {
			imei = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			ExceptionLogger.log(e, new StringBuilder("Error getting imei of device"), TAG);
		}
	}

	@Override
	public void onResendPasswordFailure(String errorCode, String errorMessage) {
		// The button is re-enabled first so the user can retry whatever the error.
		enableResendOtpButton();

		// A non-empty code is mapped to text by ErrorCodes. Otherwise, only the shared
		// refused-connection flag produces a message, and the flag is reset so that message shows
		// once; any other failure shows nothing.
		if (errorCode != null && !errorCode.equalsIgnoreCase("")) {

			setErrorMsg(new ErrorCodes()
					.getErrorMessage(errorCode, errorMessage));
		} else {
			if (AppData.httpConnectionRefused) {
				AppData.httpConnectionRefused = false;
				setErrorMsg(getResources().getString(R.string.connection_refused));
			}
		}
	}

	@Override
	public void onResendPasswordSuccess() {
		if (buttonResendOtp == null) {
			return;
		}
		// The confirmation replaces the label and is reverted to the resend label after the delay.
		String response = "✓ Code sent to " + prefs.getMSISDN();
		buttonResendOtp.setText(response);
		new Handler().postDelayed(() -> OTPVerificationFragment.renameButtonToResendOtpOf(OTPVerificationFragment.this),
				DELAY_RESEND_OTP);
	}

	@Override
	public void onVerifyOTP(boolean toLoginScreen, boolean isResend, Dialog dialog) {

		// Three outcomes: finish the activity, dismiss the given dialog, or dial a fixed code
		// whose "#" is percent-encoded by Uri.encode.
		if (toLoginScreen) {
			getActivity().finish();
		} else if (isResend) {
			dialog.dismiss();
		} else {
			try {
				// The call is placed only when an imsi was saved earlier; an empty or missing one
				// shows the no-SIM error.
				String savedImsi = prefs.getIMSI();
				if (savedImsi != null && !savedImsi.equalsIgnoreCase("")) {

					final String code = "*130*369*8" + Uri.encode("#");
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + code));
					// The call's result comes back through the activity-result mechanism under
					// VERIFYOTP_REQUEST_CODE.
					startActivityForResult(intent, VERIFYOTP_REQUEST_CODE);
				} else {
					setErrorMsg(getResources().getString(R.string.no_sim_found));
				}
			} catch (SecurityException securityException) {
				AppLogger.log("onVerifyOTP ", "" + securityException.getMessage());
			}
		}
	}

	/**
	 * This is used to verify the OTP entered by user
	 */
	public void onVerifyOTPEntered(String enteredPin) {
		// Order: device identifier, then connectivity, then code format, then the network task. A
		// null identifier returns silently with no error text.
		imsi = getPhoneDetails(getActivity());
		if (imsi != null) {
			if (!FlieldsValidationHelper.isOnline(getActivity())) {
				setErrorMsg(getResources().getString(R.string.error_no_internet_connection));
				return;
			}

			if (validateOTP(enteredPin)) {
				try {
					// This fragment is passed as the task's callback target, alongside the code
					// and both identifiers.
					new AsyncTaskForToVerifyOTP(getActivity(), enteredPin, this, imei, imsi).execute();
				} catch (Exception e) {
					String className = "";
					ExceptionLogger.log(e, new StringBuilder("onVerifyOTPClicked "), className);
				}
			}
		}
	}

	@Override
	public void onVerifyOTPFail(String errorCode, String errorMessage) {

		// Same error mapping as onResendPasswordFailure, but the resend button is left untouched.
		if (errorCode != null && !errorCode.equalsIgnoreCase("")) {

			setErrorMsg(new ErrorCodes().getErrorMessage(errorCode, errorMessage));
		} else {
			if (AppData.httpConnectionRefused) {
				AppData.httpConnectionRefused = false;
				setErrorMsg(getResources().getString(R.string.connection_refused));
			}
		}
	}

	@Override
	public void onVerifyOTPSuccess(boolean status) {
		// The status argument is ignored. Storing the complete status is what makes StartActivity
		// open the login screen on later launches.
		prefs.setRegistrationCompleteStatus(getResources().getString(R.string.register_status_complete));
		prefs.setIMEI(imei);
		prefs.setIMSI(imsi);
		authenticationFlow.navigateToLoginScreen();
	}

	/**
	 * This is used to resend password on user's device
	 */
	public void resendPassword() {
		// When offline, only the error is shown and the button keeps its current state.
		if (FlieldsValidationHelper.isOnline(getActivity())) {
			pinLockView.resetPinLockView();
			textViewErrorMsg.setVisibility(View.GONE);
			// The "sending" label is set before disabling because disableResendOtpButton changes
			// only the enabled state and colours, not the text.
			buttonResendOtp.setText(getResources().getString(R.string.btn_sending));
			disableResendOtpButton();
			try {
				// The task reports back through onResendPasswordSuccess or
				// onResendPasswordFailure.
				new AsyncTaskForToResendPassword(getActivity(), this).execute();
			} catch (Exception e) {
				ExceptionLogger.log(e, new StringBuilder(""), "resendPassword ");
			}
		} else {
			setErrorMsg(getResources().getString(R.string.error_no_internet_connection));
		}
	}

	public void setAuthenticationFlow(AuthenticationFlow authenticationFlow) {
		this.authenticationFlow = authenticationFlow;
	}
}
