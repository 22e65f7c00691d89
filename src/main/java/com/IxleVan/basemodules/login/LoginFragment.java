/*
 * Drives the agent PIN login screen: it sizes a PIN pad from a server-supplied PIN length, sends
 * the full PIN as a login request through LoginViewModel, and on success copies the response into
 * Prefs and moves on to the dashboard or the terms screen. initialize must run first, because it
 * creates pref, the progress dialog and both view models, then fires the PIN-length request and
 * registers the LiveData observers that feed the response handlers. Typing the last digit calls
 * onLoginClicked, whose result comes back through the observers to checkAppStatusCheck. A
 * forgotten-PIN reset goes out through ApiRequests. Unlinking wipes prefs and local tables, then
 * restarts at the start activity.
 */
package com.IxleVan.basemodules.login;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.AuthenticationStatus;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.SentryManager;
import com.IxleVan.basemodules.core.apimodels.BalanceDetails;
import com.IxleVan.basemodules.core.apimodels.CurrencyConfiguration;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.db.TableLinkSubwallet;
import com.IxleVan.basemodules.db.TableVouchers;
import com.IxleVan.basemodules.fcm.interfaces.IFcmView;
import com.IxleVan.basemodules.fcm.models.FCMRequest;
import com.IxleVan.basemodules.fcm.presenters.FcmPresenter;
import com.IxleVan.basemodules.login.Interface.AuthenticationFlow;
import com.IxleVan.basemodules.login.Interface.LoginUser;
import com.IxleVan.basemodules.login.models.DeviceArchitecture;
import com.IxleVan.basemodules.login.models.ForgottenPinRequest;
import com.IxleVan.basemodules.login.models.ForgottenPinResponse;
import com.IxleVan.basemodules.login.pinlength.GetPinLengthResponse;
import com.IxleVan.basemodules.login.pinlength.GetPinLengthViewModel;
import com.IxleVan.basemodules.login.pinlength.GetPinLengthViewModelFactory;
import com.IxleVan.basemodules.login.pinlength.PinLengthRequest;
import com.IxleVan.basemodules.login.userlogin.LoginViewModel;
import com.IxleVan.basemodules.market.Cache.CachedCart;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CartItems;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerResponseUpdated;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseMonth;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DetailsObj;
import com.IxleVan.basemodules.profile.model.Appstatus;
import com.IxleVan.basemodules.profile.model.LoginRequest;
import com.IxleVan.basemodules.profile.model.LoginResponse;
import com.IxleVan.basemodules.registration.Interfaces.ChangePin;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.utils.SessionService;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessaging;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import com.raizlabs.android.dbflow.sql.language.Delete;

import analytics.AnalyticsTracker;

@EFragment(resName = "fragment_login")
public class LoginFragment extends BaseFragment implements LoginUser, ChangePin, onRegistrationLoginVerification, IFcmView {

    @ViewById(resName = "pinLockView")
    PinLockView pinLockView;

    @ViewById(resName = "pin_indicator_dots")
    IndicatorDots pinIndicatorView;

    @ViewById(resName = "imageButtonUnlinkApp")
    ImageButton imageButtonUnlinkApp;

    @ViewById(resName = "textViewForgetPin")
    TextView textViewForgetPin;

    @ViewById(resName = "textViewErrorMsg")
    TextView textViewErrorMsg;

    @ViewById(resName = "textViewWelcome")
    TextView textViewWelcome;

    @ViewById(resName = "txt_login")
    TextView txt_login;

    /**
     * One dialog instance is reused by both the registration verification prompt and the unlink
     * confirmation.
     */
    Dialog customDialog;
    private LoginViewModel loginViewModel;
    /**
     * Filled by the pad's onComplete. It is read when building the login request and saved to
     * prefs only after a successful login.
     */
    private String userPin = "";
    /**
     * Read from prefs in initialize. It is used for the PIN-length request and for the
     * last-four-digits check, so it must hold at least four characters by then.
     */
    private String msisdn = "";
    private GetPinLengthViewModel pinLengthViewModel;
    /**
     * Taken from the activity's extras and passed on to whichever screen follows a successful
     * login.
     */
    private int iconPositionClicked;
    /**
     * True once at least one digit has been typed and false again when the pad empties.
     * setPinLength uses it to clear the partial entry before resizing.
     */
    private boolean isPinResettable = false;
    /**
     * Built in initialize and used only by the back-press callback.
     */
    private Intent dashboardIntent;
    /**
     * Must be set through setAuthenticationFlow before a forgotten-PIN response arrives, because
     * that handler calls it with no null check.
     */
    private AuthenticationFlow authenticationFlow;

    private PinLockListener pinLockViewListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            // The pad calls this once the digit count reaches its configured length, so login
            // starts without a separate button.
            userPin = pin;
            onLoginClicked();
        }

        @Override
        public void onEmpty() {
            isPinResettable = false;
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            if (pinLength > 0) {
                isPinResettable = true;
            }
        }
    };
    /**
     * Created in initialize along with pref and the progress dialog. Every handler below depends
     * on them.
     */
    private IxleVanDialogs mIxleVanDialogs;
    private IxleVanProgressDialog dialog;
    private Prefs pref;
    /**
     * Replaced with a new presenter on each registerFcmToken call.
     */
    private FcmPresenter presenter;

    /**
     * Create a new instance of this fragment.
     */
    public static LoginFragment newInstance(FragmentSwitcher fragmentSwitcher) {

        // The generated subclass is built rather than this class, so that view injection and the
        // click bindings take effect.
        LoginFragment fragment = LoginFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    @AfterViews
    public void initialize() {
        // Without an attached activity there are no intent extras and no resources, so setup stops
        // before any field is created.
        if (getActivity() == null) {
            return;
        }
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a missing extra yields position 0.
            iconPositionClicked = bundle.getInt("iconPositionClicked"); // receiving the icon position to
            // redirect on the clicked button's destination after dashboard
        }

        //set up indicator dot
        pinLockView.attachIndicatorDots(pinIndicatorView);
        //set up listener
        pinLockView.setDeleteButtonDrawable(getResources().getDrawable(R.drawable.ic_backspace));
        // The listener is attached after the indicator dots, so the dots track every digit the
        // listener sees.
        pinLockView.setPinLockListener(pinLockViewListener);

        // Shared by showVerificationDialog and the unlink confirmation.
        customDialog = new Dialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog = new IxleVanProgressDialog();

        mIxleVanDialogs = new IxleVanDialogs();
        pref = new Prefs(getActivity());
        msisdn = pref.getMSISDN();

        // Every time the login screen is set up, the registration status is overwritten with the
        // in-progress string.
        pref.setRegistrationCompleteStatus(getResources().getString(R.string.profileCompleteInProgress));

        // The greeting is only replaced when a non-empty display name is stored. Otherwise the
        // layout's default text stays.
        if (pref.getAgentFirstNameDisplay() != null && !pref.getAgentFirstNameDisplay().equalsIgnoreCase("")) {

            String welcomeStr = "Welcome back " + Helper.getFormattedName(pref
                    .getAgentFirstNameDisplay());
            textViewWelcome.setText(welcomeStr);
        }

        // The progress dialog stays up until one of the three PIN-length observers runs, since
        // each of them hides it.
        showLoadingUI();

        // Unlike LoginViewModel, this one is scoped to the activity. clearDown is called before
        // every new request.
        pinLengthViewModel = new ViewModelProvider(getActivity(), new GetPinLengthViewModelFactory(getActivity())).get
                (GetPinLengthViewModel.class);
        pinLengthViewModel.clearDown();
        PinLengthRequest pinLengthRequestModel = new PinLengthRequest();
        pinLengthRequestModel.setMsisdn(msisdn);
        pinLengthViewModel.getPinLength(pinLengthRequestModel);
        // The observers are registered after the request is made. LiveData hands the latest value
        // to a newly started observer, so a quick reply is not lost.
        setUpPinLengthObservers();

        // The verification dialog appears only when the stored status equals the
        // verifiedAfterRegisterWalletStatus string, ignoring case.
        if (pref.getVerifiedAfterRegisterWalletOnlyStatus() != null &&
                (pref.getVerifiedAfterRegisterWalletOnlyStatus()).equalsIgnoreCase(getResources().getString(R.string.verifiedAfterRegisterWalletStatus))) {
            // For example, an msisdn ending in 4567 produces the prefix string, a space, then
            // "4567.".
            String varifyText = getResources().getString(R.string.money_with_prefex) + " " + getLast4Digit() + ".";
            showVerificationDialog(varifyText);
        }

        dashboardIntent = new Intent(getActivity(), DashboardActivityV2.class);
        // CLEAR_TOP together with NEW_TASK means that going back launches the dashboard as the
        // root of a task.
        dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Despite its name, this only registers the back-press callback. It does not perform a
        // back navigation.
        onBackPressed();

        // Scoped to this fragment, so its observers and its data end with the fragment.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        setUpLoginObserver();

    }

    private void onBackPressed() {
        // Back press goes to the dashboard and finishes the host activity instead of popping the
        // back stack. Tying the callback to this fragment removes it when the fragment is
        // destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                startActivity(dashboardIntent);

                if (getActivity() != null)
                    getActivity().finish();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private String getLast4Digit() {
        // Returns the last four characters, so "0821234567" gives "4567". An msisdn shorter than
        // four characters throws StringIndexOutOfBoundsException.
        return msisdn.substring(msisdn.length() - 4);
    }

    private void showVerificationDialog(String message) {
        // Only a missing resource is caught and logged. Any other exception propagates.
        try {
            mIxleVanDialogs.showRegiostrationLoginConfirmations(customDialog, message,
                    LoginFragment.this);

        } catch (Resources.NotFoundException e) {
            AppLogger.d("showVerificationDialog ", "" + e.getMessage());
        }
    }

    @Click(resName = "textViewForgetPin")
    public void onForgotPinClicked() {
        askForForgottenPinProcessConfirmation();
    }

    private void askForForgottenPinProcessConfirmation() {
        // "Yes" starts the reset request. "Dismiss" has an empty handler and only closes the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(
                getActivity(), 0)
                .setTitle("Forgotten Pin?")
                .setMessage("Are you sure you want to reset your pin?")
                .setPositiveButton(
                        "Yes",
                        (dialogInterface, which) -> confirmForgottenPinReset(dialogInterface, which))
                .setNegativeButton(
                        "Dismiss",
                        (dialogInterface, which) -> {
                        })
                .create();
        dialog.show();
    }

    private void confirmForgottenPinReset(DialogInterface dialog, int which) {
        makeForgottenPinRequest();
    }

    private void makeForgottenPinRequest() {

        // The progress dialog stays up until either onResponse or onForgottenPinError hides it.
        showLoadingUI();

        String IMSI = pref.getIMSI();
        String IMEI = pref.getIMEI();
        ForgottenPinRequest forgottenPinModel = new ForgottenPinRequest();
        forgottenPinModel.setAppVersion(CommonHelper.getAppVersion(getActivity()));
        forgottenPinModel.setChannel("ixlevan");
        forgottenPinModel.setImei(IMEI);
        forgottenPinModel.setImsi(IMSI);
        // The body carries the same device fields as the login request, but no PIN.
        forgottenPinModel.setMsisdn(pref.getMsisdn());

        // The listener is given the expected response class, and the parsed object reaches
        // onResponse typed as Object, which is why it is checked and cast below.
        ApiRequests.requestForgottenPin(getActivity(), forgottenPinModel, new CustomRequestListener
                        (ForgottenPinResponse.class) {

                    @Override
                    public void onResponse(Object response) {

                        hideLoadingUI();

                        // A null or differently typed response counts as failure and shows a toast
                        // instead of navigating.
                        if (response != null && response instanceof ForgottenPinResponse) {

                            ForgottenPinResponse forgottenPinResponseModel = (ForgottenPinResponse) response;

                            authenticationFlow.navigateToForgottenPinScreen(forgottenPinResponseModel);

                        } else {

                            AppLogger.d("requestForgottenPin ", "Invalid Response");

                            Toast.makeText(LoginFragment.this.getActivity(), "Forget pin request failed", Toast.LENGTH_LONG).show();
                        }
                    }

                }, error -> onForgottenPinError(error)
        );
    }

    private void onForgottenPinError(VolleyError error) {

        hideLoadingUI();

        AppLogger.d("App", "Forgotten Pin Request error");

        // Three outcomes are possible. An HTTP error with a parsable body shows its message in a
        // dialog. An HTTP error whose body fails to parse returns with nothing shown. No network
        // response at all falls through to onLoginUserFailure(null).
        if (error != null) {

            if (error.networkResponse != null) {

                Error errorModel = Error.getError(error.networkResponse.data);

                if (errorModel != null) {

                    new AlertDialog.Builder(getActivity())
                            .setTitle("Forgotten Pin?")
                            .setMessage(errorModel.getErrorMessage())
                            .setPositiveButton("Ok", null)
                            .create()
                            .show();
                }
                return;

            }

        }

        // When the message is null, onLoginUserFailure shows text only if
        // AppData.httpConnectionRefused is set.
        onLoginUserFailure(null);
    }

    public void setAuthenticationFlow(AuthenticationFlow authenticationFlow) {
        this.authenticationFlow = authenticationFlow;
    }

    @Click(resName = "imageButtonUnlinkApp")
    public void onUnlinkPhoneClicked() {
        // The click is tracked first, and the actual unlink happens only when the confirmation
        // dialog's callback fires.
        Tracker tracker = Helper.getTracker(getActivity());

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.login_screen_UI_UX) + " - UI/UX")
                .setAction("Unlink App Button Click")
                .build());
        try {
            mIxleVanDialogs.showCustomDialog(customDialog, getResources().getString(R.string.alertconfirmationunlink),
                    () -> unlinkAndRestart());
        } catch (Resources.NotFoundException e) {
            AppLogger.d("onUnlinkPhoneClicked", " NotFoundException " + e.getMessage());
        }
    }

    @Override
    public void onLoginUserFailure(String error) {
        // A non-null error is sent to analytics with the agent id and msisdn, shown on screen, and
        // the pad is cleared for a new attempt.
        if (error != null && getActivity() != null) {

            Helper.getTracker(getActivity()).send(
                    new HitBuilders.EventBuilder()
                            .setCategory(getResources().getString(R.string.login))
                            .setAction("Fail")
                            .setLabel(pref.getQAgentId())
                            .setCustomDimension(1, pref.getMSISDN())
                            .setCustomDimension(2, error)
                            .build());

            textViewErrorMsg.setVisibility(View.VISIBLE);
            textViewErrorMsg.setText(error);
            pinLockView.resetPinLockView();
        } else if (AppData.httpConnectionRefused) {
            AppData.httpConnectionRefused = false;
            textViewErrorMsg.setVisibility(View.VISIBLE);
            textViewErrorMsg.setText(getResources().getString(R.string.error500Page));
        }
    }

    private void unlinkAndRestart() {
        Tracker tracker = Helper.getTracker(getActivity());

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.unlinkApp))
                .setAction(pref.getMsisdn());
        // The unlink event is sent before restartApplication wipes the prefs, while the msisdn is
        // still stored.
        AnalyticsTracker.sendEvent(pref, builder, tracker);
        restartApplication();
    }

    @Override
    public void onLoginUserSuccess(LoginResponse response) {
        // The stored terms flag comes from checkAppStatusCheck, which writes it just before
        // calling this method.
        if (pref.getIsTermsAndConditionsAccepted()) {
            Intent intent = new Intent(getContext(), DashboardActivityV2.class);
            // The dashboard gets fromSplash=false plus the icon position under
            // "iconPositionClicked". The terms screen instead gets the position under "position".
            intent.putExtra("fromSplash", false);
            Bundle b = new Bundle();
            b.putInt("iconPositionClicked", iconPositionClicked);
            intent.putExtras(b);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().finish();
            }

        } else {
            //redirect to TnC Activity
            Intent intent = new Intent(getContext(), ActivityReviewTnc.class);
            intent.putExtra("position", iconPositionClicked);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Both ChangePin callbacks are empty, so nothing on this screen reacts to PIN-change results.
     */
    @Override
    public void onChangePinFailure(String error) {
        //do nothing
    }

    @Override
    public void onChangePinSuccess(boolean success) {
        //do nothing
    }

    private LoginRequest constructLoginRequest() {
        // Building the request also shows the progress dialog. The login observers hide it again,
        // so callers rely on this side effect.
        showLoadingUI();

        String IMSI = pref.getIMSI();
        String IMEI = pref.getIMEI();
        // Only the manufacturer is sent as the device name, not the model.
        String modelName = Build.MANUFACTURER;
        int sdk = Build.VERSION.SDK_INT;

        // The SDK integer is turned into a version name by Helper before it goes into the device
        // architecture.
        String android_version = Helper.getCorrespondingAndroidApiName(sdk);
        DeviceArchitecture deviceArchitecture = new DeviceArchitecture();

        deviceArchitecture.setAppFlavor("android");
        deviceArchitecture.setAndroidVersion(android_version);
        deviceArchitecture.setDevice(modelName);

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setAppVersion(CommonHelper.getAppVersion(getActivity()));
        loginRequest.setChannel("ixlevan");

        loginRequest.setImei(IMEI);
        loginRequest.setImsi(IMSI);
        loginRequest.setMsisdn(pref.getMsisdn());
        // userPin is whatever the pad last completed. When called from afterRegistrationLogin,
        // that value is whatever this field holds at the time.
        loginRequest.setPin(userPin);
        loginRequest.setDeviceArch(deviceArchitecture);

        return loginRequest;
    }

    private void onLoginClicked() {
        Tracker tracker = Helper.getTracker(getActivity());

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.login_screen_UI_UX) + " - UI/UX")
                .setAction("Login Button Click")
                .build());

        // When offline, no request is sent and the 500-page text is shown instead.
        if (FlieldsValidationHelper.isOnline(getActivity())) {

            // A PIN equal to the msisdn's last four digits is refused locally. For example, msisdn
            // ...4567 with PIN 4567 opens the verification dialog, and no login request is made.
            if (!userPin.equals(getLast4Digit())) {
                loginViewModel.fetchLoginDetails(constructLoginRequest());
            } else {
                String pinAndLast4SameMsg = getResources().getString(R.string.pinAndLast4SameMsg);
                showVerificationDialog(pinAndLast4SameMsg);
            }
        } else {
            textViewErrorMsg.setVisibility(View.VISIBLE);
            textViewErrorMsg.setText(getResources().getString(R.string.error500Page));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Any failure while reporting the start to the application class is logged and swallowed,
        // so onStart always completes.
        try {
            ((IxleVanApplicationClass) getActivity().getApplication())
                    .reportActivityStart(getActivity());
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(" "), "onStart");
        }
    }

    @Override
    public void onDestroy() {
        // Hides a progress dialog that is still showing so it does not stay on screen after the
        // fragment is gone.
        if (dialog != null) {
            dialog.hideProgress();
        }
        super.onDestroy();
    }

    private void restartApplication() {

        // Selected keys are reset one by one before pref.clear wipes the store, and the cached
        // cart is emptied in between.
        clearPrefsData(pref);

        CachedCart.getInstance().clearCart();
        pref.clear(getActivity());
        //deleting Offline table entries

        Delete.tables(ShoppingCartResponse.class, CartItems.class, CustomerResponseUpdated.class);

        Delete.tables(BalanceDetails.class, CurrencyConfiguration.class, QAssistTaken.class);
        Delete.table(DetailsObj.class);
        Delete.table(FirstcallrechargeresponseMonth.class);
        Delete.table(FirstcallrechargeresponseFCR.class);

        // A failure while clearing linked subwallets is logged, and the restart carries on.
        try {
            TableLinkSubwallet tableInstance = new TableLinkSubwallet(getActivity());
            tableInstance.deleteAllLinkedWallets();
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(""), "restart application ");
        }

        // The voucher loaded flag is reset, and a SQLite failure during the delete only gets
        // logged.
        AppData.getDBVouchersStatus = false;
        try {
            new TableVouchers(getActivity()).deleteAllVouchers();
        } catch (SQLiteException e) {
            AppLogger.d("vouchers", " " + e.getMessage());
        }

        // The start screen is launched, and this activity finished, only after all stores are
        // cleared. getActivity() must still be attached here.
        Intent i = new Intent(getActivity(), StartActivity_.class);
        startActivity(i);

        getActivity().finish();

    }

    private void clearPrefsData(Prefs pref) {

        pref.setRegistrationCompleteStatus("");
        pref.setVerifiedAfterRegisterWalletOnlyStatus("");
        pref.setQStoreToken(null);
        pref.setQStoreTokenExpiry(null);
        pref.setFirstName("");
        pref.setAgentFirstNameDisplay("");
        pref.setLastName("");
        pref.setCompany("");
        pref.setStreetName("");
        pref.setSuburb("");
        pref.setCity("");
        pref.setProvince("");
        pref.setPostalCode("");
        pref.setAddInfo("");
        pref.setCustomerInfoHash("");
        pref.setBoolean("IsUserValid", false);
        pref.setMobileNumber("");
        pref.setIMSI("");
        pref.setIMEI("");
        // Resetting the stored length to 0 means the PIN-length fallback handlers have no cached
        // size to restore after an unlink.
        pref.setUserPinLength(0);
    }

    private void showLoadingUI() {
        // Without an attached activity, no dialog is shown.
        if (getActivity() == null) {
            return;
        }
        dialog.showProgress(getActivity());
    }

    private void hideLoadingUI() {
        // The null check covers calls made before initialize has created the dialog.
        if (dialog != null)
            dialog.hideProgress();
    }

    @Override
    public void afterRegistrationLogin() {
        // When the stored status matches the verified string, the status is cleared so the prompt
        // does not return, and no login is sent. Otherwise a login is submitted with the current
        // userPin.
        if (pref.getVerifiedAfterRegisterWalletOnlyStatus() != null &&
                (pref.getVerifiedAfterRegisterWalletOnlyStatus()).equalsIgnoreCase(getResources()
                        .getString(R.string.verifiedAfterRegisterWalletStatus))) {
            pref.setVerifiedAfterRegisterWalletOnlyStatus("");
        } else {
            loginViewModel.fetchLoginDetails(constructLoginRequest());
        }
    }

    private void checkAppStatusCheck(LoginResponse response) {

        // The app-status message and image go into the AppStatus singleton only when the response
        // includes them.
        AppStatus mAppStatusInstance = AppStatus.getInstance();

        Appstatus mAppStatus = response.getAppStatus();

        if (mAppStatus != null) {
            mAppStatusInstance.setMessage(mAppStatus.getMessage());

            mAppStatusInstance.setImageUrlPath(mAppStatus.getImageUrl());
        }

        pref.setVPSSettings(response.getVpsSettings());
        // getToken must return non-null here, and so must the min and max HP cash-out values
        // further down, since they are dereferenced directly.
        pref.setQStoreToken(response.getToken().getJWT());
        pref.setQStoreTokenExpiry(response.getToken().getExpiryDate());
        pref.setAgentFirstNameDisplay(response.getFirstName());
        pref.setIsProfileComplete(response.getIsProfileComplete());
        pref.setIsFicaCompliant(response.getIsFicaCompliant());

        // The legacy access token is stored only when the legacy block is present, so an older
        // stored token stays otherwise.
        if (response.getLegacy() != null) {
            pref.setaccessToken(response.getLegacy().getAccessToken());
        }

        pref.setqAgentId(response.getQagentid());
        pref.setricaSub(response.getIsRicaAllowed());
        pref.setTermsAndConditionsAccepted(response.getTermsAndConditionsAccepted());
        pref.setRicaTnCLink(response.getRicaTnC());
        pref.setIsPortInEnabled(response.getIsPortInAllowed());
        pref.setIsHpInstantCashOutEnabled(response.getInstantHpCashOutEnabled());
        pref.setHpCashOutFee(response.getHpCashOutFee());
        pref.setSTDCashOutFee(response.getStdCashOutFee());
        pref.setIsBusTicketIxleVanEnable(response.getBusTicketIxleVanEnable());
        pref.setIsBusTicketUrovoEnable(response.getBusTicketUrovoEnable());
        pref.setMinHpCashOutAllowed(response.getMinHpCashOutAllowed().toString());
        pref.setMaxHpCashOutAllowed(response.getMaxHpCashOutAllowed().toString());
        pref.setIsLinkedWorker(response.getLinkedWorker());
        pref.setLinkedDealerCode(response.getLinkedDealerCode());
        pref.setIsActiveDealer(response.getActiveDealer());
        pref.setIsShop(response.getShop());
        pref.setDealerCode(response.getDealerCode());
        pref.setSalesmanName(response.getSalesmanName());

        pref.setQWifiBannerUrl(response.getQWifiBannerUrl());
        pref.setAirtimeBanner(response.getAirtimeBanner());
        pref.setIsHappyHourActive(response.getHappyHourCampaignEnable());
        pref.setQVIPActive(response.getQVIPEnabled());

        // The success event sent here reads the agent id that was just stored above.
        Tracker tracker = Helper.getTracker(getActivity());

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.login))
                .setAction("Success")
                .setLabel(pref.getQAgentId())
                .setCustomDimension(1, pref.getMSISDN())
                .build());

        // Any running session service is stopped before the login flag, PIN and logged-in state
        // are set, and before leaving the screen.
        stopSession();

        pref.setLoginFlag(true);
        pref.setPin(userPin);
        AuthenticationStatus.getInstance().markUserAsLoggedIn();
        // Token registration runs asynchronously, and onLoginUserSuccess navigates away without
        // waiting for it.
        registerFcmToken();
        onLoginUserSuccess(response);
    }

    private void preShowUpdateFragment() {

        pref.setLoginFlag(true);
        pref.setPin(userPin);
    }

    public void stopSession() {
        // Exceptions from checking or stopping the service are logged and ignored.
        try {
            if (isSessionServiceRunning(SessionService.class)) {
                getActivity().stopService(new Intent(getActivity(), SessionService.class));
            }

        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(""), "stopSession");
        }
    }

    private boolean isSessionServiceRunning(Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context
                .ACTIVITY_SERVICE);

        // Integer.MAX_VALUE asks for every running service the call can return. The match compares
        // fully qualified class names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer
                .MAX_VALUE)) {

            if (serviceClass.getName().equals(service.service.getClassName())) {

                return true;
            }
        }
        return false;
    }

    @Override
    public void registerFcmToken() {
        FCMRequest request = new FCMRequest();
        presenter = new FcmPresenter(this);
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        // If fetching the token fails, the failure is logged and nothing is sent, with no retry.
        // On success the token is handed to the presenter.
        firebaseMessaging.getToken().addOnCompleteListener(
                task -> {
                    if (!task.isSuccessful()) {
                        AppLogger.w(getTag(), "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    // Get new FCM registration token

                    request.setFcmtoken(task.getResult());
                    presenter.registerFcmToken(request);
                });
    }

    private void setUpPinLengthObservers() {
        // All three observers follow the view lifecycle, so they stop delivering once the view is
        // destroyed.
        pinLengthViewModel.getUserPinLength().observe(getViewLifecycleOwner(), getPinLength ->
                onPinLengthResponse(getPinLength));
        pinLengthViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), error ->
                onPinLengthError(error));
        pinLengthViewModel.getNetworkFailure().observe(getViewLifecycleOwner(), error ->
                onPinLengthLoadFailed(error));
    }

    private void setPinLength(int pinLength) {
        // A partly typed PIN is cleared first, so its digits do not carry over into a pad of a
        // different length.
        if (isPinResettable) {
            pinLockView.resetPinLockView();
        }
        // The pad and the indicator are given the same length, so the dots match the digits needed
        // for onComplete.
        pinLockView.setPinLength(pinLength);
        pinIndicatorView.setPinLength(pinLength);
    }

    private void setUpLoginObserver() {
        // Success, server error and network failure each go to their own handler, and each of
        // those hides the progress dialog.
        loginViewModel.getLoginDetails().observe(getViewLifecycleOwner(), loginResponse -> onLoginSuccessResponse(loginResponse));
        loginViewModel.getLoginErrorLiveData().observe(getViewLifecycleOwner(), errorMsg -> onLoginErrorMessage(errorMsg));
        loginViewModel.getLoginNetworkFailureLiveData().observe(getViewLifecycleOwner(), errorMsg ->
                onLoginNetworkError(errorMsg));
    }

    private void onPinLengthResponse(GetPinLengthResponse pinLength) {
        // The length is stored so the error handlers can fall back to it on a later visit. An
        // error message left from an earlier failure is hidden.
        pref.setUserPinLength(pinLength.getPinLength());
        setPinLength(pinLength.getPinLength());
        hideLoadingUI();
        if (textViewErrorMsg.getVisibility() == View.VISIBLE) {
            textViewErrorMsg.setVisibility(View.GONE);
        }
    }

    private void onLoginSuccessResponse(LoginResponse loginResponse) {
        // The organiser is set in Sentry before checkAppStatusCheck stores the prefs and navigates
        // away.
        SentryManager.setOrganiser(loginResponse);
        checkAppStatusCheck(loginResponse);
        hideLoadingUI();
    }

    private void onLoginErrorMessage(String errorMsg) {
        hideLoadingUI();
        AppLogger.d("Error is: ", " " + errorMsg);
        // The message goes on to onLoginUserFailure, which shows it and clears the pad when it is
        // non-null.
        onLoginUserFailure(errorMsg);
    }

    private void onLoginNetworkError(String errorMsg) {
        AppLogger.d("Error ", " " + errorMsg);
        hideLoadingUI();
        onLoginUserFailure(errorMsg);
    }

    private void onPinLengthError(String errorMsg) {
        AppLogger.d("Error is: ", " " + errorMsg);
        hideLoadingUI();
        // The cached length from the last successful fetch is used instead. If none is stored (0),
        // the pad stays at its default size and no error text appears.
        int pinLength = pref.getUserPinLength();
        if (pinLength > 0) {
            setPinLength(pinLength);
            textViewErrorMsg.setVisibility(View.VISIBLE);
            if (errorMsg != null) {
                textViewErrorMsg.setText(errorMsg);
            }
        }
    }

    /**
     * Same fallback as for a server error, except that no message is put on screen.
     */
    private void onPinLengthLoadFailed(String errorMsg) {
        AppLogger.d("Error ", " " + errorMsg);
        hideLoadingUI();
        int pinLength = pref.getUserPinLength();
        if (pinLength > 0) {
            setPinLength(pinLength);
        }
    }

}
