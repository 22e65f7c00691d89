/*
 * Lets a user who forgot their PIN enter the OTP they were sent, a new PIN and their ID, passport
 * or asylum number, then sends these to a ForgetPinPresenter as a ConfirmPinRequest. initialise
 * must run once the fragment has an activity: it reads the stored ForgottenPinResponse, picks the
 * identification labels, creates the presenter and progress dialog, and attaches three text
 * watchers. Each watcher keeps one validity flag and toggles the confirm button, and
 * onConfirmNewPinClicked submits only when all three flags hold. The presenter calls back through
 * the IForgetPinView methods to show or hide progress and to report success or errors.
 */
package com.IxleVan.basemodules.forgetPin;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.forgetPin.interfaces.ForgetPinContract;
import com.IxleVan.basemodules.forgetPin.models.ConfirmPinRequest;
import com.IxleVan.basemodules.forgetPin.models.ConfirmPinResponse;
import com.IxleVan.basemodules.forgetPin.presenters.ForgetPinPresenter;
import com.IxleVan.basemodules.hp.utils.Validation;
import com.IxleVan.basemodules.login.Interface.AuthenticationFlow;
import com.IxleVan.basemodules.login.Interface.ForgotPinInterface;
import com.IxleVan.basemodules.login.models.ForgottenPinResponse;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.Objects;

public class ForgottenPinOTPFragment extends BaseFragment implements ForgetPinContract.IForgetPinView {
    /**
     * Must be set through setAuthenticationFlow before a successful reset arrives, because
     * handleForgetPinSuccessReset calls it without a null check.
     */
    private AuthenticationFlow authenticationFlow;
    Button btnBack;
    Button buttonConfirmNewPin;
    private IxleVanProgressDialog dialog;
    EditText editTextIdNumber;
    EditText editTextNewPin;
    EditText editTextOtp;
    /**
     * Holds the ANDROID_ID value read in initialise. getPhoneImsi also reuses it as the IMSI when
     * Helper.isDeviceLowerAndroidQ() is false.
     */
    private String imei;
    private String imsi;
    TextView textViewIDError;
    TextView textViewIDNumber;
    TextView textViewLabel;
    TextView textViewNewPinError;
    TextView textViewOTPError;
    private Prefs pref = null;
    private ForgetPinPresenter presenter = null;
    private String tag = ForgottenPinOTPFragment.class.getName();
    /**
     * errorMessage and emptyMessage are shown by the ID watcher. They stay empty until
     * showIdentificationFieldType fills them for the response's identification type.
     */
    private String errorMessage = "";
    private String emptyMessage = "";
    /**
     * One flag per field, each written only by that field's watcher. All three must be true for
     * onConfirmNewPinClicked to send a request.
     */
    private boolean isOtpValid = false;
    private boolean isNewPinValid = false;
    private boolean isIDValid = false;

    /**
     * Re-validates the ID field on every change. Empty text shows emptyMessage, and text that
     * fails Validation.validateProfilePassportNumber shows errorMessage; in either case isIDValid
     * is cleared and the button is disabled.
     */
    private void addTextWatcherToIDField() {
        this.editTextIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(charSequence)) {
                    ForgottenPinOTPFragment.this.isIDValid = false;
                    ForgottenPinOTPFragment.this.textViewIDError.setVisibility(View.VISIBLE);
                    ForgottenPinOTPFragment.this.textViewIDError.setText(ForgottenPinOTPFragment.this.emptyMessage);
                    ForgottenPinOTPFragment.this.disableConfirmPinButtonClick();
                    return;
                }
                if (!Validation.validateProfilePassportNumber(charSequence.toString())) {
                    ForgottenPinOTPFragment.this.isIDValid = false;
                    ForgottenPinOTPFragment.this.textViewIDError.setVisibility(View.VISIBLE);
                    ForgottenPinOTPFragment.this.textViewIDError.setText(ForgottenPinOTPFragment.this.errorMessage);
                    ForgottenPinOTPFragment.this.disableConfirmPinButtonClick();
                    return;
                }
                // Enables the button as soon as the ID passes, even if the OTP or PIN flag is
                // false, which is why the click handler checks all three flags again.
                ForgottenPinOTPFragment.this.isIDValid = true;
                ForgottenPinOTPFragment.this.textViewIDError.setVisibility(View.GONE);
                ForgottenPinOTPFragment.this.enableConfirmPinButtonClick();
            }
        });
    }

    private void addTextWatcherToOtpField() {
        this.editTextOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An OTP counts as valid at six or more characters, so 12345 keeps the button
                // disabled and 123456 enables it. The error shown is whatever text
                // textViewOTPError already holds.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() >= 6) {
                    ForgottenPinOTPFragment.this.isOtpValid = true;
                    ForgottenPinOTPFragment.this.textViewOTPError.setVisibility(View.GONE);
                    ForgottenPinOTPFragment.this.enableConfirmPinButtonClick();
                    return;
                }
                ForgottenPinOTPFragment.this.isOtpValid = false;
                ForgottenPinOTPFragment.this.textViewOTPError.setVisibility(View.VISIBLE);
                ForgottenPinOTPFragment.this.disableConfirmPinButtonClick();
            }
        });
    }

    /**
     * Both button helpers do nothing once the fragment has no Context, so a watcher callback that
     * fires after detaching leaves the button untouched.
     */
    private void disableConfirmPinButtonClick() {
        if (getContext() != null) {
            this.buttonConfirmNewPin.setEnabled(false);
            this.buttonConfirmNewPin.setBackground(ContextCompat.getDrawable(getContext(), (int) R.drawable.btn_disabled_rounded_corner));
            this.buttonConfirmNewPin.setTextColor(ContextCompat.getColor(getContext(), R.color.textccc));
        }
    }

    private void enableConfirmPinButtonClick() {
        if (getContext() != null) {
            this.buttonConfirmNewPin.setEnabled(true);
            this.buttonConfirmNewPin.setBackground(ContextCompat.getDrawable(getContext(), (int) R.drawable.btn_colored_rounded_corner));
            this.buttonConfirmNewPin.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    /**
     * Returns the IMSI to send, or null to stop the request. When Helper.isDeviceLowerAndroidQ()
     * is true, it needs the phone-state permission and reads TelephonyManager.getSubscriberId;
     * otherwise it reuses the ANDROID_ID held in imei.
     */
    private String getPhoneImsi(Activity activity) {
        if (Helper.isDeviceLowerAndroidQ()) {
            if (!Helper.hasCallPhoneStatePermission(activity)) {
                return null;
            }
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService("phone");
            try {
                this.imsi = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                AppLogger.d(getClass().getName(), "getPhoneDetails " + e.getMessage());
            }
        } else {
            this.imsi = this.imei;
        }
        return this.imsi;
    }

    private void navigateBack(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Chooses labels and messages from getIdPassport: 2 selects passport, 3 selects asylum, and
     * any other non-empty value selects ID number. A null or empty value leaves the labels and
     * both messages unchanged.
     */
    private void showIdentificationFieldType(ForgottenPinResponse forgottenPinResponse) {
        Objects.toString(forgottenPinResponse);
        String idPassport = forgottenPinResponse.getIdPassport();
        if (idPassport != null && !idPassport.equalsIgnoreCase("")) {
            if (idPassport.equals("2")) {
                this.textViewIDError.setHint(getString(R.string.strPassportNumber));
                this.textViewIDNumber.setText(getString(R.string.strPassportNumber));
                this.errorMessage = "Please enter a valid passport number";
                this.emptyMessage = getString(R.string.strPassportNumber);
            } else if (idPassport.equals("3")) {
                this.textViewIDError.setHint(getString(R.string.strAsylumNumber));
                this.textViewIDNumber.setText(getString(R.string.strAsylumNumber));
                this.errorMessage = "Please enter a valid asylum number";
                this.emptyMessage = getString(R.string.strAsylumNumber);
            } else {
                this.textViewIDError.setHint(getString(R.string.id_number));
                this.textViewIDNumber.setText(getString(R.string.id_number));
                this.errorMessage = "Please enter a valid ID number";
                this.emptyMessage = getString(R.string.id_number);
            }
        }
    }

    @Override
    public void dismissLoadingUI() {
        // dialog is created in initialise, so the loading callbacks assume initialise has already
        // run.
        this.dialog.hideProgress();
    }

    @Override
    public void handleEmptyResponse(boolean empty) {
        // Shows the same long toast whatever the value of empty.
        Toast.makeText(getActivity(), "Failed to reset your pin", 1).show();
    }

    /**
     * Routes a server error to the field it concerns: code 3472 marks the ID field, 10012 the OTP
     * and 10013 the new PIN. Any other code is shown in a short toast.
     */
    @Override
    public void handleForgetPinError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        error.getErrorCode();
        int intValue = error.getErrorCode();
        if (intValue == 3472) {
            this.editTextIdNumber.setError(error.getErrorMessage());
        } else if (intValue == 10012) {
            this.editTextOtp.setError(error.getErrorMessage());
        } else if (intValue != 10013) {
            Toast.makeText(getActivity(), "" + error.getErrorMessage(), 0).show();
        } else {
            this.editTextNewPin.setError(error.getErrorMessage());
        }
    }

    @Override
    public void handleForgetPinSuccessReset(ConfirmPinResponse confirmPinResponse) {
        Toast.makeText(getActivity(), "Your pin was successfully reset", 1).show();
        this.authenticationFlow.navigateToLoginScreen();
    }

    /**
     * Must run once the views are bound and an activity is attached. If there is no activity or no
     * stored ForgottenPinResponse, nothing is set up: the presenter, dialog and watchers are never
     * created, so the flags stay false and confirming does nothing.
     */
    public void initialise() {
        if (getActivity() != null) {
            this.pref = new Prefs(getActivity());
            ForgottenPinResponse forgottenPinResponse = ForgotPinInterface.getForgottenPinResponse();
            if (forgottenPinResponse != null) {
                showIdentificationFieldType(forgottenPinResponse);
                this.dialog = new IxleVanProgressDialog();
                this.presenter = new ForgetPinPresenter(this);
                this.textViewLabel.setText("We have sent an OTP to " + this.pref.getMSISDN());
                this.btnBack.setOnClickListener(view -> navigateBack(view));
                try {
                    // If reading ANDROID_ID fails, the error is logged and imei stays null. Where
                    // getPhoneImsi reuses imei, the request is then not sent.
                    this.imei = Settings.Secure.getString(getActivity().getContentResolver(), "android_id");
                } catch (Exception e) {
                    String tag = this.tag;
                    ExceptionLogger.log(e, new StringBuilder("Error getting imei of device"), tag);
                }
                // Watchers are attached only after the labels and messages are set, so the first
                // ID error shown uses the chosen type's text.
                addTextWatcherToOtpField();
                addTextWatcherToPinField();
                addTextWatcherToIDField();
            }
        }
    }

    /**
     * Runs only when all three flags are true. It resets the stored PIN length to 0 before
     * building the request, then sends the request only if getPhoneImsi returns a non-null value;
     * otherwise the click has no further effect.
     */
    public void onConfirmNewPinClicked() {
        if (this.isOtpValid && this.isNewPinValid && this.isIDValid) {
            this.pref.setUserPinLength(0);
            String phoneImsi = getPhoneImsi(getActivity());
            this.imsi = phoneImsi;
            if (phoneImsi != null) {
                ConfirmPinRequest confirmPinRequest = new ConfirmPinRequest();
                confirmPinRequest.setAppVersion(CommonHelper.getAppVersion(getActivity()));
                confirmPinRequest.setChannel(getActivity().getPackageName());
                confirmPinRequest.setImei(this.imei);
                confirmPinRequest.setImsi(this.imsi);
                confirmPinRequest.setMsisdn(this.pref.getMsisdn());
                // Only the ID is trimmed; the OTP and new PIN are sent exactly as typed.
                confirmPinRequest.setIdPassport(this.editTextIdNumber.getText().toString().trim());
                confirmPinRequest.setOtp(this.editTextOtp.getText().toString());
                confirmPinRequest.setNewPin(this.editTextNewPin.getText().toString());
                this.presenter.retrieveForgetPinConfirmationResponse(confirmPinRequest);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((IxleVanApplicationClass) getActivity().getApplication()).setCurrentScreen(R.string.about);
    }

    public void setAuthenticationFlow(AuthenticationFlow authenticationFlow) {
        this.authenticationFlow = authenticationFlow;
    }

    @Override
    public void showLoadingUI() {
        if (getContext() != null) {
            this.dialog.showProgress(getContext());
        }
    }

    /**
     * A new PIN is valid at five or more characters, so 1234 is rejected and 12345 is accepted.
     * Like the other watchers, it enables the button on its own field's result alone.
     */
    private void addTextWatcherToPinField() {
        this.editTextNewPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() >= 5) {
                    ForgottenPinOTPFragment.this.isNewPinValid = true;
                    ForgottenPinOTPFragment.this.textViewNewPinError.setVisibility(View.GONE);
                    ForgottenPinOTPFragment.this.enableConfirmPinButtonClick();
                    return;
                }
                ForgottenPinOTPFragment.this.isNewPinValid = false;
                ForgottenPinOTPFragment.this.textViewNewPinError.setVisibility(View.VISIBLE);
                ForgottenPinOTPFragment.this.disableConfirmPinButtonClick();
            }
        });
    }
}
