/*
 * Collects a cellphone number, checks the user with a server task and, depending on the answer,
 * either registers them or hands off to the registration screen. initialise must run once the
 * three views are bound: it starts with submit disabled, attaches the validation watcher, hooks
 * the back button and reads the device's ANDROID_ID into imei. Pressing submit runs
 * AsyncTaskForCheckUser, whose result comes back through the CheckUser callbacks; a
 * full-registration success chains into AsyncTaskForRegisterUser, whose result comes back through
 * the RegisterUser callbacks. Success paths store a registration status in Prefs and move on
 * through authenticationFlow, which must be set beforehand; failure paths show a bottom-sheet
 * dialog or a toast, and outcomes are also sent as analytics events.
 */
package com.IxleVan.basemodules.login;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.CheckMsisdnBottomSheetDialog;
import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.login.Interface.AuthenticationFlow;
import com.IxleVan.basemodules.market.fragment.CheckoutFragment;
import com.IxleVan.basemodules.registration.AsyncTasks.AsyncTaskForCheckUser;
import com.IxleVan.basemodules.registration.AsyncTasks.AsyncTaskForRegisterUser;
import com.IxleVan.basemodules.registration.Interfaces.CheckUser;
import com.IxleVan.basemodules.registration.Interfaces.RegisterUser;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class CheckUserFragment extends Fragment implements CheckUser, RegisterUser {

    private final String TAG = CheckoutFragment.class.getName();
    /**
     * Bound by CheckUserFragment_ in onViewChanged; these stay null until then and are cleared
     * again in its onDestroyView.
     */
    EditText editTextCellNumber;
    Button btnCheckUser;
    TextView textViewError;


    /**
     * Receives the navigation calls on success; it stays null unless setAuthenticationFlow is
     * called, so it must be set before a server result arrives.
     */
    public AuthenticationFlow authenticationFlow;
    private Prefs prefs;
    private FlieldsValidationHelper validationHelper;
    /**
     * imei holds the ANDROID_ID read in initialise; imsi is filled by getPhoneDetails just before
     * the check-user task and reused later by registerUser.
     */
    private String imsi, imei;

    /**
     * Returns without doing anything when there is no host activity, and must run after the views
     * are bound because the button and watcher setup dereference them.
     */
    public void initialise() {

        if (getActivity() == null) {
            return;
        }
        ((IxleVanApplicationClass) getActivity().getApplication()).setScreenName(R.string.screen_check_user);
        prefs = new Prefs(getActivity());
        validationHelper = new FlieldsValidationHelper(getActivity());
        // Submit starts disabled so nothing can be sent until the watcher accepts a number.
        disableSubmitButtonClick();
        addTextWatcherCellphoneNumber();
        onBackPressed();

        // A failure here is logged and leaves imei null, and that null is what the server tasks
        // then receive.
        try {
            imei = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("Error getting imei of device"), TAG);
        }

    }

    /**
     * Static wrappers let the anonymous TextWatcher toggle the button on the enclosing fragment.
     */
    public static void disableSubmit(CheckUserFragment checkUserFragment) {
        checkUserFragment.disableSubmitButtonClick();
    }

    public static void enableSubmit(CheckUserFragment checkUserFragment) {
        checkUserFragment.enableSubmitButtonClick();
    }

    /**
     * Changes the drawable and text colour as well as blocking clicks; getContext must be non-null
     * when this runs.
     */
    private void disableSubmitButtonClick() {
        btnCheckUser.setEnabled(false);
        btnCheckUser.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_button_disabled));
        btnCheckUser.setTextColor(ContextCompat.getColor(getContext(), R.color.button_disabled_text));
    }

    private void enableSubmitButtonClick() {
        btnCheckUser.setEnabled(true);
        btnCheckUser.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_button_enabled));
        btnCheckUser.setTextColor(ContextCompat.getColor(getContext(), R.color.button_enabled_text));
    }

    private void addTextWatcherCellphoneNumber() {
        editTextCellNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error line is shown first and is hidden again only when every check below
                // passes.
                textViewError.setVisibility(View.VISIBLE);

                // Checks run in order and stop at the first failure, so an empty field reports the
                // empty-field message rather than the format one.
                if (s.length() == 0) {
                    textViewError.setText("You have to enter your cellphone number");
                    disableSubmit(CheckUserFragment.this);
                    return;
                }

                if (s.charAt(0) != '0') {
                    textViewError.setText("Cellphone number should start with 0");
                    disableSubmit(CheckUserFragment.this);
                    return;
                }

                // Any number that starts with 0 and has at least 10 characters enables submit; for
                // example "082123" fails here with length 6, while "0821234567" has length 10 and
                // passes. No maximum length is checked.
                if (s.length() < 10) {
                    textViewError.setText("Please enter a valid cellphone number");
                    disableSubmit(CheckUserFragment.this);
                } else {
                    textViewError.setVisibility(View.GONE);
                    enableSubmit(CheckUserFragment.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns the value to send as imsi, or null when a pre-Q device lacks the phone-state
     * permission, which makes onCheckUserClicked stop without a request.
     */
    private String getPhoneDetails(Activity activity) {
        if (Helper.isDeviceLowerAndroidQ()) {
            if (!Helper.hasCallPhoneStatePermission(activity))
                return null;
            try {
                // If a SecurityException is caught, imsi keeps whatever it held before, and that
                // value is returned.
                imsi = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (SecurityException ex) {
                AppLogger.log(getClass().getName(),
                        "getPhoneDetails " + ex.getMessage());
            }
        } else {
            // On Q and later it reuses the value read into imei during initialise.
            imsi = imei;
        }

        return imsi;
    }

    private void onBackPressed() {
        // Enabled from the start, so it intercepts back presses while the fragment's lifecycle is
        // active.
        OnBackPressedCallback onBackCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(getContext(), DashboardActivityV2.class);
                // NEW_TASK plus CLEAR_TOP brings the dashboard forward and clears activities above
                // an existing instance; finishing the host keeps back from returning here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                if (getActivity() != null)
                    getActivity().finish();
            }
        };

        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        // Passing this as lifecycle owner ties the callback to the fragment, so the dispatcher
        // drops it when the fragment is destroyed.
        dispatcher.addCallback(this, onBackCallback);
    }

    /**
     * An offline device gets a dialog instead of a request; otherwise the typed number, imei and
     * imsi go to AsyncTaskForCheckUser, which reports back through onCheckUserSuccess or
     * onCheckUserFailure.
     */
    public void onCheckUserClicked() {
        CommonHelper.hideKeyboard(getActivity(), btnCheckUser);
        if (!FlieldsValidationHelper.isOnline(getActivity())) {
            new CheckMsisdnBottomSheetDialog(getResources().getString(R.string.error_no_internet_connection)).show(getParentFragmentManager(), TAG);
        } else {
            imsi = getPhoneDetails(getActivity());
            // A null imsi means the permission check failed, and the method returns with no
            // message to the user.
            if (imsi == null) return;

            try {
                new AsyncTaskForCheckUser(getContext(), editTextCellNumber.getText().toString(), imei, imsi, this).execute();
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder(" "), "Error");
            }
        }
    }


    @Override
    public void onCheckUserSuccess(boolean isFullRegistration) {
        Tracker tracker = Helper.getTracker(getContext());
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.analytics_category_check_user))
                .setAction("Check User Success")
                .setLabel(prefs.getMsisdn());
        tracker.send(eventBuilder.build());

        if (isFullRegistration) {
            registerUser();
        } else {
            tracker = Helper.getTracker(getContext());
            eventBuilder = new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.analytics_category_check_user))
                    .setAction("Register Wallet Only")
                    .setLabel(prefs.getMsisdn());
            tracker.send(eventBuilder.build());
            prefs.setRegistrationCompleteStatus(getResources().getString(R.string.register_status_wallet_only));
            authenticationFlow.navigateToRegistrationScreen();
        }
    }

    @Override
    public void onCheckUserFailure(String result, String message, String errorMessage) {

        Tracker tracker = Helper.getTracker(getContext());
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.analytics_category_check_user))
                .setAction("Check User Failed");
        // The label comes from a fresh Prefs instance, and custom dimension 2 carries the server's
        // errorMessage.
        eventBuilder.setLabel(new Prefs(getContext()).getMsisdn());
        eventBuilder.setCustomDimension(2, errorMessage);
        tracker.send(eventBuilder.build());

        // An empty or null message produces a dialog only when AppData.httpConnectionRefused is
        // set; the flag is reset first, so that dialog appears once per refusal, and any other
        // empty-message failure shows nothing.
        if (message == null || message.equalsIgnoreCase("")) {
            if (AppData.httpConnectionRefused) {
                AppData.httpConnectionRefused = false;
                new CheckMsisdnBottomSheetDialog(getResources().getString(R.string.connection_refused)).show(getParentFragmentManager(), TAG);
            }
            return;
        }

        // Otherwise ErrorCodes turns the message code and errorMessage into the text shown in the
        // dialog.
        ErrorCodes errorCodes = new ErrorCodes();
        new CheckMsisdnBottomSheetDialog(errorCodes.getErrorMessage(message, errorMessage)).show(getParentFragmentManager(), TAG);

    }

    /**
     * Stops with a dialog when offline, or with a dialog plus a "Register Failed" event tagged
     * "Sim Card Missing" when Prefs has no MSISDN; otherwise it starts AsyncTaskForRegisterUser
     * with the stored access token and the imei and imsi gathered earlier.
     */
    private void registerUser() {
        if (!FlieldsValidationHelper.isOnline(getActivity())) {
            new CheckMsisdnBottomSheetDialog(getResources().getString(R.string.error_no_internet_connection)).show(getParentFragmentManager(), TAG);
            return;
        }
        if (prefs.getMSISDN() == null || prefs.getMSISDN().equalsIgnoreCase("")) {
            new CheckMsisdnBottomSheetDialog(getResources().getString(R.string.error_no_msisdn)).show(getParentFragmentManager(), TAG);

            Tracker tracker = Helper.getTracker(getActivity());
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.analytics_category_registration))
                    .setAction("Register Failed")
                    .setLabel(prefs.getMsisdn());
            eventBuilder.setCustomDimension(2, "Sim Card Missing");
            tracker.send(eventBuilder.build());

            return;
        }

        try {
            new AsyncTaskForRegisterUser(getContext(), prefs.getMSISDN(), prefs.getaccessToken(), this, imei, imsi).execute();
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(" "), "Error");
        }
    }

    @Override
    public void onRegisterUserSuccess(boolean isFullRegistration) {
        Tracker tracker = Helper.getTracker(getContext());
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.analytics_category_registration))
                .setAction("Register Success")
                .setLabel(prefs.getMsisdn());
        tracker.send(eventBuilder.build());
        // The pending-OTP status is saved before navigating to the OTP screen.
        prefs.setRegistrationCompleteStatus(getResources().getString(R.string.register_status_pending_otp));
        authenticationFlow.navigateToOTPVerificationScreen();
    }

    @Override
    public void onRegisterUserFailure(String message, String errorMessage) {
        // Returns before both the toast and the analytics event, so an empty or null message
        // leaves nothing on screen or in analytics.
        if (message == null || message.equalsIgnoreCase("")) {
            return;
        }
        ErrorCodes errorCodes = new ErrorCodes();
        AppData.showToast(errorCodes.getErrorMessage(message, errorMessage), getActivity());

        Tracker tracker = Helper.getTracker(getContext());
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.analytics_category_registration))
                .setAction("Register Failed")
                .setLabel(new Prefs(getContext()).getMsisdn());
        eventBuilder.setCustomDimension(2, errorMessage);
        tracker.send(eventBuilder.build());
    }

    public void setAuthenticationFlow(AuthenticationFlow authenticationFlow) {
        this.authenticationFlow = authenticationFlow;
    }
}
