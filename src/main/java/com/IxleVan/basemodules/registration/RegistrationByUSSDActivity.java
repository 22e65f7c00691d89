/*
 * Screen shown while registration waits for USSD OTP verification, offering a back action and a
 * check action. Checking starts AsyncTaskForToVerifyUSSDOTP when the device is online, and the
 * task reports back through the VerifyOTP methods this Activity implements. A positive
 * verification marks registration complete in Prefs and opens StartActivity. A negative result,
 * any failure, or the back action instead clears registration state, linked wallets and vouchers
 * before opening StartActivity. Each of these paths ends with finish().
 */
package com.IxleVan.basemodules.registration;

import logging.AppLogger;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.db.TableLinkSubwallet;
import com.IxleVan.basemodules.db.TableVouchers;
import com.IxleVan.basemodules.login.StartActivity;
import com.IxleVan.basemodules.registration.AsyncTasks.AsyncTaskForToVerifyUSSDOTP;
import com.IxleVan.basemodules.registration.Interfaces.VerifyOTP;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

public class RegistrationByUSSDActivity extends Activity implements View.OnClickListener, VerifyOTP {

    protected Prefs mPrefs;
    private TextView txtUssdBack, txtUssdCheckVerification;

    private void initialize() {

        mPrefs = new Prefs(RegistrationByUSSDActivity.this);

        txtUssdBack = (TextView) findViewById(R.id.txtUssdBack);
        txtUssdBack.setOnClickListener(this);

        txtUssdCheckVerification = (TextView) findViewById(R.id.txtUssdCheckVerification);
        txtUssdCheckVerification.setOnClickListener(this);
    }

    /**
     * Clears both registration status flags to empty strings, then deletes linked wallets and
     * vouchers. The wallet delete catches any Exception and the voucher delete only
     * SQLiteException, so a logged failure in either still lets navigation happen.
     */
    private void restartApplication() {

        mPrefs.setRegistrationCompleteStatus("");
        mPrefs.setVerifiedAfterRegisterWalletOnlyStatus("");

        try {
            new TableLinkSubwallet(RegistrationByUSSDActivity.this)
                    .deleteAllLinkedWallets();
        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }

        // Reset alongside the voucher table being emptied.
        AppData.getDBVouchersStatus = false;

        try {
            new TableVouchers(RegistrationByUSSDActivity.this)
                    .deleteAllVouchers();
        } catch (SQLiteException e) {
            AppLogger.d("restartApplication", e.toString());
        }

        HashMap<String, String> MapFromQuery = new HashMap<String, String>();
        String msisdn = mPrefs.getMSISDN();
        MapFromQuery.put("msisdn", msisdn);

        Intent startAct = new Intent(RegistrationByUSSDActivity.this,
                StartActivity.class);

        startActivity(startAct);
        finish();
    }

    private void varifyOTP() {

        CommonHelper.hideKeyboard(getApplicationContext(),
                txtUssdCheckVerification);

        // When offline, no task starts and a no-network toast is shown. Exceptions thrown while
        // creating or starting the task are logged.
        if (FlieldsValidationHelper.isOnline(RegistrationByUSSDActivity.this)) {

            try {
                // Passes this Activity as both the context and the VerifyOTP callback.
                new AsyncTaskForToVerifyUSSDOTP(this, this).execute();

            } catch (Exception e) {
                AppLogger.d(getClass().getName(), e.toString());
            }

        } else {
            AppData.showToast(getResources().getString(R.string.error_no_network),
                    RegistrationByUSSDActivity.this);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txtUssdBack:
                CommonHelper.hideKeyboard(getApplicationContext(), txtUssdBack);
                restartApplication();
                break;
            case R.id.txtUssdCheckVerification:
                varifyOTP();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_by_ussd);
        initialize();
    }

    @Override
    public void onResume() {
        // Records this screen's title resource as the current screen on the application object
        // each time it comes to the foreground.
        super.onResume();
        ((IxleVanApplicationClass) getApplication())
                .setCurrentScreen(R.string.Ussd_registration_form_title);
    }

    @Override
    public void onVerifyOTPSuccess(boolean success) {
        if (success) {
            // Only this path writes a completion status, before StartActivity opens and this
            // screen finishes.
            mPrefs.setRegistrationCompleteStatus(getResources().getString(
                    R.string.registration_complete_true));
            Intent startAct = new Intent(RegistrationByUSSDActivity.this,
                    StartActivity.class);
            startActivity(startAct);
            finish();
        } else {
            restartApplication();
        }
    }

    @Override
    public void onVerifyOTPFail(String errorCode, String errorResponse) {

        // A non-empty code shows the validated server error. An empty code shows the
        // server-unavailable toast only when the shared connection-refused flag is set, and clears
        // that flag so the toast appears once.
        if (!errorCode.isEmpty()) {

            FlieldsValidationHelper fieldsValidationHelper = new FlieldsValidationHelper(
                    RegistrationByUSSDActivity.this);

            fieldsValidationHelper
                    .ShowValidatedError(errorCode, errorResponse);

        } else {
            if (AppData.httpConnectionRefused) {
                AppData.httpConnectionRefused = false;

                AppData.showToast(getResources().getString(
                        R.string.error_server_not_available),
                        RegistrationByUSSDActivity.this);
            }
        }

        // Every failure, whatever message was shown, ends by resetting registration and returning
        // to StartActivity.
        restartApplication();
    }

}
