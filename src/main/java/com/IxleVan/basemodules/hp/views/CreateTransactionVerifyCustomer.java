/*
 * Runs the first step of adding a transaction: a customer's mobile number is entered, a one-time
 * code is requested for it, the code the customer gives is checked, and on success the flow moves
 * on to the recipients screen. Buttons start one of three AsyncTask inner classes. Each reads
 * input on the UI thread, posts form parameters through ServiceHandler in the background, and
 * writes the outcome into the shared fields mResponseCode, mResponseDetail, timeout and
 * boolAttempsExceeded, which its onPostExecute then reads to swap panels or show dialogs.
 * Visibility helpers switch between a send-code panel and a verify-code panel, and reset returns
 * both to the starting state. initViews must run before any task or static accessor, since it
 * creates the toast, dialogs, prefs and validator they use.
 */
package com.IxleVan.basemodules.hp.views;

import logging.AppLogger;

import app.callbacks.ExceptionLogger;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.helpers.AppStatus;
import com.IxleVan.basemodules.hp.helpers.ErrorCodes;
import com.IxleVan.basemodules.hp.helpers.ServiceHandler;
import com.IxleVan.basemodules.hp.models.customExceptionHandler;
import com.IxleVan.basemodules.hp.utils.HPUtils;
import com.IxleVan.basemodules.hp.utils.Validation;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Requests an OTP for the customer's msisdn and verifies it
 * before moving on to adding a transaction.
 */

public class CreateTransactionVerifyCustomer extends Fragment {

    /**
     * Filled only from a successful verify reply, and written to Prefs at the same moment.
     */
    private String HpId, CustomerIdType;
    EditText txtCustomerMsisdn, txtCustomerVerificationCode, txtCustomerMsisdnVercode;
    /**
     * Set in doInBackground by whichever task last got a parsable reply, and read in that task's
     * onPostExecute; mResponseDetail is only assigned on non-200 replies, so after a success it
     * still holds the last failure text.
     */
    private int mResponseCode;
    private String mResponseDetail;
    /**
     * timeout marks an offline device, an empty reply or an unreadable reply, and each
     * onPostExecute clears it after showing its toast; boolAttempsExceeded is set when a verify
     * reply reports 3 OTPAttempts and is cleared only by reGenOTP.
     */
    private boolean timeout, boolAttempsExceeded;
    Button btnnext, btncheckcustomer, barbtncancel, btnverifycode, btnresendverifycode, barbtnreset;
    /**
     * Static and so shared by every instance; it is replaced each time initViews runs, and
     * getToast returns null until the first initViews.
     */
    private static Toast toast;
    private static CreateTransactionVerifyCustomer _self;

    /** Layout instances **/
    LinearLayout linearLayoutVerifyverificationCode;
    LinearLayout linearLayoutCustomerVerfiedOK;
    LinearLayout linearLayoutSendVerificationCode;
    /**
     * One Dialog object is reused for every confirmation, error and exit prompt on this screen.
     */
    private IxleVanDialogs ixleVanDialogs;
    private Dialog customDialog;
    private Prefs mPrefs;
    private Validation validation;
    CheckBox chkPass;
    private FragmentSwitcher fragmentSwitcher;

    /**
     * Factory used instead of the constructor so the switcher, which goStep2, closeAndExit and
     * LogOut all call, is set before the fragment is shown.
     */
    public static CreateTransactionVerifyCustomer getInstance(final FragmentSwitcher fragmentSwitcher) {
        CreateTransactionVerifyCustomer fragment = new CreateTransactionVerifyCustomer();

        // The last instance created is kept in the static _self. An instance the system rebuilds
        // takes its host's switcher in onAttach instead.
        _self = fragment;
        _self.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }


    /**
     * Called from onCreateView, so it runs again for each new view and replaces the dialogs,
     * prefs, validator and the shared static toast each time; it ends by calling reset so the
     * screen starts on the send-code panel.
     */
    public void initViews(View rootView) {

        FragmentActivity activity = getActivity();

        if (activity == null) {
            return; // the fragment is no longer attached
        }

        // Replaces the process-wide handler for uncaught exceptions on every thread, and does so
        // again each time the view is built.
        Thread.setDefaultUncaughtExceptionHandler(
                new customExceptionHandler(activity));
        // The host must be an AppCompatActivity with a support action bar, otherwise the cast or
        // the setTitle call throws.
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        appCompatActivity.getSupportActionBar().setTitle(activity.getString(R.string.title_activity_HP));

        ixleVanDialogs = new IxleVanDialogs();
        // Built once here and handed to every IxleVanDialogs call; FEATURE_NO_TITLE must be
        // requested before the dialog's content is set.
        customDialog = new Dialog(activity, R.style.CustomProgressDialog);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        validation = new Validation();
        mPrefs = new Prefs(activity);

        // Created with no text; every caller sets the text just before show, so one toast is
        // reused rather than stacking new ones.
        toast = Toast.makeText(activity.getApplicationContext(), null, Toast.LENGTH_LONG);

        /** Hide/Show Buttons **/
        btncheckcustomer = rootView.findViewById(R.id.btncheckcustomer);
        btnnext = rootView.findViewById(R.id.btnNext);
        btnverifycode = rootView.findViewById(R.id.btnverifycode);
        btnresendverifycode = rootView.findViewById(R.id.btnresendverifycode);
        linearLayoutSendVerificationCode = rootView.findViewById(R.id.linearLayoutSendVerificationCode);
        linearLayoutVerifyverificationCode = rootView.findViewById(R.id.linearLayoutVerifyverificationCode);
        linearLayoutCustomerVerfiedOK = rootView.findViewById(R.id.linearLayoutCustomerVerfiedOK);

        barbtncancel = rootView.findViewById(R.id.dialog_button);
        barbtnreset = rootView.findViewById(R.id.dialog_reset);
        txtCustomerMsisdn = rootView.findViewById(R.id.txtMsisdn);
        txtCustomerVerificationCode = rootView.findViewById(R.id.txtVercode);
        txtCustomerVerificationCode.setTypeface(Typeface.DEFAULT);
        // The code field starts masked as dots; the chkPass listener below switches the mask off
        // and on.
        txtCustomerVerificationCode.setTransformationMethod(new PasswordTransformationMethod());
        txtCustomerMsisdnVercode = rootView.findViewById(R.id.txtMsisdnVercode);

        // Resend skips validateMsisdn and sends whatever txtCustomerMsisdn holds; after the send
        // step that is still the number that got the first code, because verifyVerificationCode
        // copies it rather than clearing it.
        btnresendverifycode.setOnClickListener(view -> {
            /** Request to re verify Msisdn - with OTP **/
            AsyncResendOtp ra;
            ra = new AsyncResendOtp();
            ra.execute();
        });

        btncheckcustomer.setOnClickListener(view -> {
            /** Request to verify Msisdn - with OTP **/
            submitSendCode();
        });

        btnnext.setOnClickListener(view -> {
            goStep2();
        });

        barbtnreset.setOnClickListener(view -> {

            // Reset runs only through the dialog's callback, so the entered number and code
            // survive until the user confirms.
            ixleVanDialogs.showCustomDialog(customDialog, getString(R.string.reset_confirmation), this::reset);
        });

        LinearLayout settingsLayut = rootView.findViewById(R.id.settingslayout);
        settingsLayut.setOnClickListener(view -> {
            // Leaving the whole flow also waits for confirmation before closeAndExit runs.
            ixleVanDialogs.showCustomDialog(customDialog, getString(R.string.exit_confirmation), this::closeAndExit);

        });

        /** Handle Verfiy Msisdn press **/
        btncheckcustomer.setOnClickListener(view -> {
            /** Track the button click **/
            Tracker mTracker = Helper.getTracker(getActivity());
            // Event category is the analytics string resource with " - UI/UX" appended, the same
            // category the other two button events use.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.hpgoogleAnalaticsUID) + " - UI/UX")
                    .setAction("Check Customer Button Clicked")
                    .build());
            submitSendCode();

        });


        /** Handle Verfiy Msisdn Oppt press **/
        btnverifycode.setOnClickListener(view -> {
            /** Track the button click **/
            Tracker mTracker = Helper.getTracker(getActivity());
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.hpgoogleAnalaticsUID) + " - UI/UX")
                    .setAction("Verify Customer Button Clicked")
                    .build());
            // The verify task is only started when validateVerificationCode accepts the entered
            // code.
            submitVerifyCode();

        });


        chkPass = rootView.findViewById(R.id.Passview);
        chkPass.setOnClickListener(view -> {
            String theCheckBox;
            // The view is cast to read the new checked state, which is already applied when the
            // click listener runs.
            if(((CheckBox) view).isChecked()) {
                // A null transformation shows the code as typed; unchecking puts a new
                // PasswordTransformationMethod back.
                txtCustomerVerificationCode.setTransformationMethod(null);
                theCheckBox = "Checked";
            }
            else {
                txtCustomerVerificationCode.setTransformationMethod(new PasswordTransformationMethod());
                theCheckBox = "Unchecked";
            }
            /** Track the checkbox click **/
            Tracker mTracker = Helper.getTracker(getActivity());
            // Label records the state after the click, so "Checked" means the code is now visible.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.hpgoogleAnalaticsUID) + " - UI/UX")
                    .setAction("CheckBox Clicked")
                    .setLabel(theCheckBox)
                    .build());

        });

        // reset layout on screen load
        reset();
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // container only supplies layout parameters.
        View rootView = inflater.inflate(R.layout.hp_fragment_createtransactionverifymsisdn, container, false);

        // initViews must run here, before the view is returned, so the listeners and the shared
        // toast exist before any click.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A screen rebuilt by the system comes through the empty constructor: take the host's switcher.
        if (fragmentSwitcher == null && context instanceof FragmentSwitcher)
            fragmentSwitcher = (FragmentSwitcher) context;
    }

    @Override
    public void onDetach() {
        /** When the frag disappears, it(fragment) is save to call to clear the originating number **/
        txtCustomerMsisdn.setText("");
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Reports this screen to analytics on every resume, including returns from other apps.
        super.onResume();
        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.ga_hp_addtransaction);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtCustomerMsisdn.setText("");

    }

    /**
     * Asks the server to send a code to the entered number. onPreExecute reads the number and
     * shows progress on the UI thread, doInBackground posts and parses the reply into the
     * fragment's shared fields, and onPostExecute hides progress and then toasts, opens the verify
     * panel, or shows an error dialog.
     */
    public class AsyncGenerateOtp extends AsyncTask<Void, Void, Void> {

        private IxleVanProgressDialog dialog = new IxleVanProgressDialog();
        private FragmentActivity activity;
        private String msisdn = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activity = getActivity();
            // The number is read here on the UI thread because doInBackground runs on a worker
            // thread, where views must not be touched.
            msisdn = txtCustomerMsisdn.getText().toString();
            showLoadingUI();
        }

        @Override
        public Void doInBackground(Void... params) {

            // When offline no request is sent and no event is tracked; only timeout is set, and
            // onPostExecute turns that into a toast.
            AppStatus appStatus = AppStatus.getInstance(activity);
            if (appStatus.isOnline(activity)) {
                // Making a request to url and getting response
                try {
                    // This token call comes before the request; if it throws, the error is only
                    // logged and the request still goes out with whatever access token Prefs
                    // holds.
                    HPUtils.generatePlatformAccessToken(activity);
                } catch (Exception e) {
                    AppLogger.d("platformAccessToken ", "error: " + e.getLocalizedMessage());
                }

                ServiceHandler sh = new ServiceHandler();
                String url = "https://services.payments.example/MobileWebservice/v6/generateaddtransactionotp";

                HashMap<String, String> hashMapParam = new HashMap<>();
                hashMapParam.put("AccessToken", getPrefs(CreateTransactionVerifyCustomer.this).getHPAccessToken());
                hashMapParam.put("Msisdn", msisdn);
                hashMapParam.put("Source", HPUtils.getHpSource(getPrefs(CreateTransactionVerifyCustomer.this)));
                hashMapParam.put("appVersion", getPrefs(CreateTransactionVerifyCustomer.this).getAppVersion(activity));
                hashMapParam.put("ClientId", HPUtils.getHpClientId(getPrefs(CreateTransactionVerifyCustomer.this)));

                // A null reply is taken as a time-out, labelled "Time Out" for analytics.
                String jsonStr = sh.makeServiceCall(activity, url, hashMapParam);

                String success = "";
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // getInt throws JSONException when ResponseCode is missing, which lands in
                        // the catch and sets timeout.
                        mResponseCode = jsonObj
                                .getInt("ResponseCode");

                        // For example {"ResponseCode":200} gives "Success", while
                        // {"ResponseCode":-9999,"ResponseDetail":"A*B"} gives "Fail" and stores
                        // "A*B" for onPostExecute.
                        if (mResponseCode == 200) {
                            success = "Success";
                        } else {
                            success = "Fail";
                            mResponseDetail = jsonObj
                                    .getString("ResponseDetail");
                        }
                    } catch (final JSONException e) {
                        // If the reply is not JSON at all, success stays the empty string, so the
                        // tracked label is empty rather than "Fail".
                        ExceptionLogger.logException(e, new StringBuilder(" "), "JSONException ");
                        timeout = true;
                    }
                } else {
                    timeout = true;
                    success = "Time Out";

                }

                // getActivity is read again here, on the worker thread, and the event is skipped
                // if the fragment has been detached since the request began.
                FragmentActivity trackerActivity = getActivity();
                if (trackerActivity != null) {
                    Tracker mTracker = Helper.getTracker(trackerActivity);
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory(trackerActivity.getResources().getString(R.string.hpgoogleAnalaticsUID))
                            .setAction("https://services.payments.example/MobileWebservice/v6/generateaddtransactionotp")
                            .setLabel(success)
                            .build());
                }
            }
            else {
                timeout = true;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (dialog != null) {
                hideLoadingUI();
                // The flag is cleared before returning so the next task starts from false; this
                // task's toast says the device has no network even when the reply was only
                // unreadable.
                if (timeout) {
                    timeout = !timeout;
                    getToast().setText("No Network Connection.");
                    getToast().show();
                    return;
                }
            }
            // A screen left while the request ran (the phone turned) shows no answer: its rebuilt
            // screen starts over.
            if (getActivity() == null) return;

            // Success opens the verify panel with the number copied into it.
            if (mResponseCode == 200) {
                /** Hide show stuff **/
                verifyVerificationCode();
            } else {// Fail so get reason and report to the client
                if(mResponseCode == -9999) { // Special chash out message

                    // Each '*' becomes a line break, so "Code sent*Check your phone" shows on two
                    // lines.
                    mResponseDetail = mResponseDetail.replace('*', '\n');

                    ixleVanDialogs.showChashOutDialog(customDialog, mResponseDetail);

                }
                else
                    processError(mResponseCode, mResponseDetail);
            }
        }

        private void showLoadingUI() {
            // Progress is shown on the host activity, which onPreExecute has just confirmed is
            // reachable by reading the view.
            dialog.showProgress(CreateTransactionVerifyCustomer.this.getActivity());
        }

        private void hideLoadingUI() {
            dialog.hideProgress();
        }
    }

    /**
     * Checks the code the customer received. On a 200 reply it saves HpId and CustomerIdType to
     * Prefs and moves on to the recipients screen; on -9999 it also reads OTPAttempts to decide
     * whether the user must request a new code.
     */
    public class AsyncVerifyOtp extends AsyncTask<Void, Void, Void> {


        private IxleVanProgressDialog dialog = new IxleVanProgressDialog();
        private FragmentActivity activity;
        private String otp,msisdn;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activity = getActivity();
            msisdn = txtCustomerMsisdn.getText().toString();
            // Both the number and the code are copied from the views on the UI thread before the
            // worker thread starts.
            otp = txtCustomerVerificationCode.getText().toString();
            showLoadingUI();
        }

        @Override
        public Void doInBackground(Void... params) {

            AppStatus appStatus = AppStatus.getInstance(activity);
            if (appStatus.isOnline(activity)) {
                // Making a request to url and getting response
                ServiceHandler sh = new ServiceHandler();
                String url = "https://services.payments.example/MobileWebservice/v6/verifyaddtransactionotp";


                HashMap<String, String> hashMapParam = new HashMap<>();
                hashMapParam.put("AccessToken", getPrefs(CreateTransactionVerifyCustomer.this).getHPAccessToken());
                hashMapParam.put("Msisdn", msisdn);
                hashMapParam.put("Otp", otp);
                hashMapParam.put("Source", HPUtils.getHpSource(getPrefs(CreateTransactionVerifyCustomer.this)));
                hashMapParam.put("ClientId", HPUtils.getHpClientId(getPrefs(CreateTransactionVerifyCustomer.this)));
                hashMapParam.put("appVersion", getPrefs(CreateTransactionVerifyCustomer.this).getAppVersion(activity));

                HPUtils.getHpClientId(getPrefs(CreateTransactionVerifyCustomer.this));
                 String jsonStr = sh.makeServiceCall(activity, url,hashMapParam);

                String success = "Fail";
                 if (jsonStr != null) {
                  try {
                 JSONObject jsonObj = new JSONObject(jsonStr);
                 mResponseCode = jsonObj
                 .getInt("ResponseCode");

                         // If HpId is present but CustomerIdType is missing, HpId is already saved
                         // to Prefs when getString throws, and the screen shows the time-out toast
                         // instead of moving on.
                         if (mResponseCode == 200) {
                             HpId = jsonObj.getString("HpId");

                             getPrefs(CreateTransactionVerifyCustomer.this).setTransactionCustomerId(HpId);

                             // Set CustomerIdType in SharedPreferences
                             CustomerIdType = jsonObj.getString("CustomerIdType");
                             getPrefs(CreateTransactionVerifyCustomer.this).setCustomerIdType(CustomerIdType);
                             success = "Success";
                         } else if (mResponseCode == -9999) {

                             String attemptsLabel = "Fail";

                             // Example: OTPAttempts 3 gives the label "Fail - Max OTP Attempts"
                             // and sets boolAttempsExceeded; OTPAttempts 2 gives "Fail" and leaves
                             // the flag as it was.
                             int maxOTPCount = jsonObj
                             .getInt("OTPAttempts");
                     if (maxOTPCount == 3) {
                         attemptsLabel = "Fail - Max OTP Attempts";
                         boolAttempsExceeded = true;
                     }
                             mResponseDetail = jsonObj
                             .getString("ResponseDetail");
                             success = attemptsLabel;

                     } else {
                         // Any other code keeps the label "Fail" and stores the server's text for
                         // processError.
                         mResponseDetail = jsonObj
                         .getString("ResponseDetail");
                     }
                 } catch (final JSONException e) {
                     ExceptionLogger.logException(e, new StringBuilder(" "), "JSONException ");
                     timeout = true;

                      }
                 } else {
                     timeout = true;
                     success = "Time Out";

                 }

                // Uses the activity captured in onPreExecute rather than getActivity, so the event
                // is sent even after the fragment has detached.
                Tracker mTracker = Helper.getTracker(activity);
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(activity.getResources().getString(R.string.hpgoogleAnalaticsUID))
                        .setAction("https://services.payments.example/MobileWebservice/v6/verifyaddtransactionotp")
                        .setLabel(success)
                        .build());
            }

            else {
                timeout = true;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (dialog != null) {
                hideLoadingUI();
                // timeout is cleared here so a later task is not misread as timed out.
                if (timeout) {
                    timeout = !timeout;
                    // Shown, as the other two tasks' text, when offline, when no response came back,
                    // and when the response could not be used; only this task says it timed out.
                    getToast().setText("Connection timed out");
                    getToast().show();
                    return;
                }
            }
            // A screen left while the request ran (the phone turned) shows no answer: its rebuilt
            // screen starts over.
            if (getActivity() == null) return;

            // Success leaves this screen; HpId and CustomerIdType are already in Prefs by this
            // point.
            if (mResponseCode == 200) {
                /** Hide show stuff **/
                goStep2();
            } else {// Fail so get reason and report to the client
                if(mResponseCode == -9999) { // Special chash out message

                    mResponseDetail = mResponseDetail.replace('*', '\n');


                        // The callback runs after the user dismisses the dialog; when attempts
                        // were exceeded, reGenOTP returns to the send panel so a new code has to
                        // be requested.
                        ixleVanDialogs.showRegiostrationLoginConfirmations(customDialog, mResponseDetail, () -> {
                            if(boolAttempsExceeded) {
                                reGenOTP();
                            }
                        });
                }
                else
                processError(mResponseCode, mResponseDetail);
            }
        }

        private void showLoadingUI() {
            // Uses getContext where the other two tasks pass the activity; both are the same host
            // while attached.
            dialog.showProgress(getContext());
        }

        private void hideLoadingUI() {
            dialog.hideProgress();
        }
    }

    /**
     * Asks the server to send the code again to the same number. It follows the same thread split
     * as the generate task but skips the platform token call, and on success only shows a
     * confirmation dialog while the verify panel stays open.
     */
    public class AsyncResendOtp extends AsyncTask<Void, Void, Void> {


        private IxleVanProgressDialog dialog = new IxleVanProgressDialog();
        private FragmentActivity activity;
        private String msisdn = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activity = getActivity();
            msisdn = txtCustomerMsisdn.getText().toString();
            showLoadingUI();
        }

        @Override
        public Void doInBackground(Void... params) {

            AppStatus appStatus = AppStatus.getInstance(activity);
            if (appStatus.isOnline(activity)) {
                // Making a request to url and getting response
                ServiceHandler sh = new ServiceHandler();
                String url = "https://services.payments.example/MobileWebservice/v6/resendaddtransactionotp";

                HashMap<String, String> hashMapParam = new HashMap<>();
                hashMapParam.put("AccessToken", getPrefs(CreateTransactionVerifyCustomer.this).getHPAccessToken());
                hashMapParam.put("Msisdn", msisdn);
                hashMapParam.put("appVersion", getPrefs(CreateTransactionVerifyCustomer.this).getAppVersion(activity));
                hashMapParam.put("Source", HPUtils.getHpSource(getPrefs(CreateTransactionVerifyCustomer.this)));
                hashMapParam.put("ClientId", HPUtils.getHpClientId(getPrefs(CreateTransactionVerifyCustomer.this)));
                String jsonStr = sh.makeServiceCall(activity, url, hashMapParam);

                // The label starts as "Fail", so an unreadable reply is tracked as "Fail" while
                // timeout makes onPostExecute show the toast.
                String success = "Fail";
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        mResponseCode = jsonObj.getInt("ResponseCode");

                        if (mResponseCode == 200) {
                            success = "Success";
                        } else {
                            mResponseDetail = jsonObj
                                    .getString("ResponseDetail");
                        }
                    } catch (final JSONException e) {
                        ExceptionLogger.logException(e, new StringBuilder(" "), "doInBackground ");
                        timeout = true;
                    }
                } else {
                    timeout = true;
                    success = "Time Out";
                }

                Tracker mTracker = Helper.getTracker(activity);
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(activity.getResources().getString(R.string.hpgoogleAnalaticsUID))
                        .setAction("https://services.payments.example/MobileWebservice/v6/resendaddtransactionotp")
                        .setLabel(success)
                        .build());
            }
            else {
                timeout = true;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (dialog != null) {
                hideLoadingUI();
                if (timeout) {
                    timeout = !timeout;
                    getToast().setText("No Network Connection.");
                    getToast().show();
                    return;
                }
            }
            // A screen left while the request ran (the phone turned) shows no answer: its rebuilt
            // screen starts over.
            if (getActivity() == null) return;

            // Success keeps the verify panel and only confirms that a new code was sent.
            if (mResponseCode == 200) {
                /** Hide show stuff **/
                forwardVerificationCodeResent(CreateTransactionVerifyCustomer.this);
            } else {// Fail so get reason and report to the client
                if(mResponseCode == -9999) { // Special chash out message

                    mResponseDetail = mResponseDetail.replace('*', '\n');

                    // The reshaped text is shown in the same dialog used by the generate task.
                    ixleVanDialogs.showChashOutDialog(customDialog, mResponseDetail);

                }
                else
                    processError(mResponseCode, mResponseDetail);
            }
        }

        private void showLoadingUI() {
            dialog.showProgress(CreateTransactionVerifyCustomer.this.getActivity());
        }

        private void hideLoadingUI() {
            dialog.hideProgress();
        }
    }

    /**
     * process any errors when it occurs during hp transaction
     * @param responseCode the error code
     * @param responseDetail the error message
     */
    private void processError(int responseCode,String responseDetail ){

        /** check the error and process it **/

        if(responseCode == 5247) {
            /** Session expired **/
            processSession();
            // Code 5247 logs the user out only when the stored mResponseCode is also 5247, then
            // replaces whatever text was passed with a fixed session message.
            responseDetail = "Session expired, please log in again.";

        }
        else  if (responseCode != 9999 && responseCode != -9999){
            // Example: code 1234 with no entry in ErrorCodes falls back to the field
            // mResponseDetail, not to the responseDetail argument, so a forwardError call shows
            // the last stored server text.
            responseDetail = ErrorCodes.getErrorMessage(responseCode, getActivity());
            if (responseDetail == null) {
                responseDetail = mResponseDetail;
            }
        }
        // Every branch ends in the same dialog; for 9999 and -9999 the passed text is shown
        // unchanged.
        ixleVanDialogs.showChashOutDialog(customDialog, responseDetail);
    }

    /**
     * process the session Expired Message
     */
    private void processSession() {
        // Checks the field rather than an argument, which is why processError's 5247 branch
        // depends on the stored code.
        if(mResponseCode == 5247) {
            LogOut();
        }

    }

    /**
     * log out user
     */
    private void LogOut() {
        // Needs fragmentSwitcher, set by getInstance or by onAttach from a host that implements
        // FragmentSwitcher.
        fragmentSwitcher.logout();
    }

    /**
     * showing confirmation dialog that otp was sent succesfully
     */
    private void processVerificationCodeReSent(){

        // The empty callback means dismissing the confirmation changes nothing; the verify panel
        // stays as it is.
        ixleVanDialogs.showRegiostrationLoginConfirmations(customDialog, getString(R.string.res_verification_code_sent), () -> {

        });

    }

    /**
     * closes all fragments and exits the flow
     */
    private void closeAndExit(){
        fragmentSwitcher.closeAllFragments();
    }

    public void reset(){
        // Puts the screen in its starting state: both fields of the verify panel and the number
        // are emptied, the send panel is shown, and the verify panel, next button and verified
        // notice are hidden.
        chkPass.setChecked(false);
        txtCustomerMsisdn.getText().clear();
        txtCustomerVerificationCode.getText().clear();
        txtCustomerMsisdnVercode.getText().clear();
        showCheckcustomerButton();
        hideNextButton();
        hideVefiryVerificationCodeLayout();
        showSendVerificationCodeLayout();
        hideCustomerVerifiedOk();
    }
    public void hideCustomerVerifiedOk(){
        linearLayoutCustomerVerfiedOK.setVisibility(View.GONE);
    }

    public void hideCheckcustomerButton(){
        btncheckcustomer.setVisibility(View.GONE);
    }
    public void showCheckcustomerButton(){
        btncheckcustomer.setVisibility(View.VISIBLE);
    }

    public void hideNextButton(){
        btnnext.setVisibility(View.GONE);
    }

    /**
     * The verify panel's two buttons are switched with the layout so neither can be pressed while
     * the panel is hidden.
     */
    public void showVerifyVerificationCodeLayout(){
        linearLayoutVerifyverificationCode.setVisibility(View.VISIBLE);
        btnverifycode.setVisibility(View.VISIBLE);
        btnresendverifycode.setVisibility(View.VISIBLE);
    }
    public void hideVefiryVerificationCodeLayout(){
        linearLayoutVerifyverificationCode.setVisibility(View.GONE);
        btnverifycode.setVisibility(View.GONE);
        btnresendverifycode.setVisibility(View.GONE);
    }

    public void showSendVerificationCodeLayout(){
        linearLayoutSendVerificationCode.setVisibility(View.VISIBLE);
        // The check button belongs to the send panel, so showing or hiding the panel also shows or
        // hides it.
        btncheckcustomer.setVisibility(View.VISIBLE);
    }

    public void hideSendVerificationCodeLayout(){
        linearLayoutSendVerificationCode.setVisibility(View.GONE);
        btncheckcustomer.setVisibility(View.GONE);
    }

    public void verifyVerificationCode(){
        // Copies the number so the verify panel shows which number the code went to; the code
        // field is cleared so a code from an earlier try is not sent again.
        txtCustomerMsisdnVercode.setText(txtCustomerMsisdn.getText().toString());
        txtCustomerVerificationCode.getText().clear();
        hideCheckcustomerButton();
        hideNextButton();
        showVerifyVerificationCodeLayout();
        hideSendVerificationCodeLayout();
    }


    public void goStep2(){

        // Replaces this fragment rather than adding to it, and passes on the same switcher; the
        // next button also calls this directly.
        fragmentSwitcher.replaceCurrentFragment(AddTransactionListRecipients.getInstance(fragmentSwitcher));

    }

    /**
     * These static accessors take the instance explicitly; the inner tasks pass
     * CreateTransactionVerifyCustomer.this to reach the prefs of their own fragment.
     */
    public static Prefs getPrefs(CreateTransactionVerifyCustomer _self) {
        return _self.mPrefs;
    }

    /**
     * Returns the static toast shared by all instances, which is null until initViews has run
     * once.
     */
    public static Toast getToast() {
        return toast;
    }

    public static IxleVanDialogs getIxleVanDialogs(CreateTransactionVerifyCustomer _self) {
        return _self.ixleVanDialogs;
    }

    public static Dialog getCustomDialog(CreateTransactionVerifyCustomer _self) {
        return _self.customDialog;
    }

    /**
     * The timeout and response accessors read and write the same fields the tasks share, so a call
     * while a task runs changes what its onPostExecute sees.
     */
    public static boolean isTimeout(CreateTransactionVerifyCustomer _self) {
        return _self.timeout;
    }

    public static void setTimeout(CreateTransactionVerifyCustomer _self, boolean timeout) {
        _self.timeout = timeout;
    }

    public static String getHpId(CreateTransactionVerifyCustomer _self) {
        return _self.HpId;
    }

    public static void setHpId(CreateTransactionVerifyCustomer _self, String hpId) {
        _self.HpId = hpId;
    }

    public static int getResponseCode(CreateTransactionVerifyCustomer _self) {
        return _self.mResponseCode;
    }

    public static void setResponseCode(CreateTransactionVerifyCustomer _self, int responseCode) {
        _self.mResponseCode = responseCode;
    }

    public static String getResponseDetail(CreateTransactionVerifyCustomer _self) {
        return _self.mResponseDetail;
    }

    public static void setResponseDetail(CreateTransactionVerifyCustomer _self, String responseDetail) {
        _self.mResponseDetail = responseDetail;
    }

    public static String getCustomerIdType(CreateTransactionVerifyCustomer _self) {
        return _self.CustomerIdType;
    }

    public static void setCustomerIdType(CreateTransactionVerifyCustomer _self, String customerIdType) {
        _self.CustomerIdType = customerIdType;
    }

    public static boolean isAttemptsExceeded(CreateTransactionVerifyCustomer _self) {
        return _self.boolAttempsExceeded;
    }

    /**
     * Only ever sets the flag; clearing it is left to reGenOTP.
     */
    public static void markAttemptsExceeded(CreateTransactionVerifyCustomer _self) {
        _self.boolAttempsExceeded = true;
    }

    /**
     * These forwarders expose the private handlers to callers that hold an instance but cannot
     * reach private members.
     */
    public static void forwardVerificationCodeResent(CreateTransactionVerifyCustomer _self) {
        _self.processVerificationCodeReSent();
    }

    public static void forwardError(CreateTransactionVerifyCustomer _self, int responseCode, String responseDetail) {
        _self.processError(responseCode, responseDetail);
    }

    public static void forwardCloseAndExit(CreateTransactionVerifyCustomer _self) {
        _self.closeAndExit();
    }

    public void submitSendCode(){
        // Each valid click starts a new task; execute queues tasks on AsyncTask's default serial
        // executor, so repeated clicks run one after another.
        if (validateMsisdn()) {
            AsyncGenerateOtp ra;
            ra = new AsyncGenerateOtp();
            ra.execute();
        }
    }

    public void submitVerifyCode() {
        if (validateVerificationCode()) {
            AsyncVerifyOtp ra;
            ra = new AsyncVerifyOtp();
            ra.execute();
        }
    }

    public boolean validateMsisdn() {
        boolean flag = true;
        String msisdn = txtCustomerMsisdn.getText().toString();
        // On rejection the toast explains, focus moves to the number field, and no request is
        // made.
        if (!validation.validateMsisdn(msisdn)) {
            toast.setText(getString(R.string.validate_msisdn_enter));
            toast.show();
            flag = false;
            txtCustomerMsisdn.requestFocus();
        }
        return flag;
    }

    public boolean validateVerificationCode() {
        boolean flag = true;
        String OTP = txtCustomerVerificationCode.getText().toString();
        // The code is validated the same way before AsyncVerifyOtp may start.
        if (!validation.validateOTP(OTP)) {
            toast.setText(getString(R.string.validate_OTP_enter));
            toast.show();
            flag = false;
            txtCustomerVerificationCode.requestFocus();
        }
        return flag;
    }

    public void reGenOTP(){
        // Clearing the flag first means a later -9999 reply with fewer attempts does not send the
        // user back again; the number is kept so a new code can be requested straight away.
        boolAttempsExceeded = false;
        txtCustomerVerificationCode.getText().clear();
        hideVefiryVerificationCodeLayout();
        showSendVerificationCodeLayout();
    }
}
