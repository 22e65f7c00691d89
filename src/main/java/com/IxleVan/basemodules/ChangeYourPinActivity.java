/*
 * Shows a non-cancellable confirmation dialog when the screen is created. When the user confirms,
 * it dials a USSD pin-change code as a phone call and finishes once the call activity returns.
 * Confirming needs the CALL_PHONE permission; without it, the permission is requested and the
 * dialog stays open so the user can tap again. With the permission, it sends an analytics event
 * keyed by the stored MSISDN, resets the stored pin length, and dials only when an IMSI is stored.
 * Cancel, or any result returned from the call, finishes the activity.
 */
package com.IxleVan.basemodules;

import analytics.AnalyticsTracker;

import logging.AppLogger;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ChangeYourPinActivity extends Activity {
    /**
     * Request code that lets onActivityResult recognise the return from the USSD call.
     */
    public static final int CHANGEPIN_REQUEST_CODE = 101;
    Dialog customDilaog;
    private String imsi;
    private Prefs mPrefs;

    public ChangeYourPinActivity() {
    }

    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it starts the system
     * permission request and returns false at once, so this tap does nothing more. This class does
     * not handle the permission result, so the user has to tap confirm again after granting it.
     */
    private boolean hasCallPermission(Activity activity) {
        boolean hasPermission = false;
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CALL_PHONE"}, Helper.REQUEST_CALL_PHONE);
            AppLogger.debug("hasCallPermission ", "False");
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    private void handleCancel(View view) {
        customDilaog.dismiss();
        finish();
    }

    private void handleChangePin(View view) {
        if (hasCallPermission(this)) {
            customDilaog.dismiss();
            Tracker localTracker = Helper.getTracker(getApplication());
            HitBuilders.EventBuilder localEventBuilder = new HitBuilders.EventBuilder().setCategory(getResources().getString(R.string.analytics_category_change_pin)).setAction(mPrefs.getMSISDN());
            AnalyticsTracker.sendEvent(new Prefs(getApplicationContext()),localEventBuilder,localTracker);
            // The pin length is cleared before the IMSI check, so it is reset even when no call is
            // made.
            mPrefs.setUserPinLength(0);
            this.imsi = mPrefs.getIMSI();
            // A null or empty IMSI skips dialling and shows a toast instead. The dialog has
            // already been dismissed, so the activity stays open without it.
            if ((this.imsi != null) && (!this.imsi.equalsIgnoreCase(""))) {
                // USSD code is dialled as a tel: URI with the current pin and an encoded '#'
                String ussdCode = "*130*" + 369 + "*9*" + mPrefs.getPin() + Uri.encode("#");
                // The '#' has to be encoded because an unencoded '#' in a URI starts the fragment,
                // which would cut the code short.
                Uri ussdCodeUri = Uri.parse("tel:" + ussdCode);
                Intent ussdCallIntent = new Intent("android.intent.action.CALL", ussdCodeUri);
                try {
                    // A SecurityException from starting the call is only logged, and the activity
                    // then stays open.
                    startActivityForResult(ussdCallIntent, CHANGEPIN_REQUEST_CODE);
                } catch (SecurityException securityException) {
                    AppLogger.debug("change pin","SecurityException " + securityException.getMessage());
                }
            } else {
                AppData.showToast(getResources().getString(R.string.toast_no_current_pin), this);
            }
            return;
        }
    }

    private void showVerificationDialog(String message) {
        // The dialog is created in onCreate, so this method must run after that.
        // setCancelable(false) stops Back from closing it, which leaves the two buttons as the
        // only ways out.
        customDilaog.setContentView(R.layout.dialog_change_pin_verification);
        customDilaog.setCancelable(false);
        customDilaog.show();
        TextView localTextView = (TextView) customDilaog.findViewById(R.id.textViewVerificationMessage);
        localTextView.setText(message);
        // A message longer than 24 characters gets a smaller 15sp size and padding; shorter ones
        // get 18sp. A null or empty message keeps the layout's default size.
        if ((message != null) && !message.equalsIgnoreCase("")) {
            if (message.length() > 24) {
                localTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                localTextView.setPadding(10, 10, 10, 10);
            } else {
                localTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            }
        }
        Button localButton1 = customDilaog.findViewById(R.id.buttonVerificationCancel);
        Button localButton2 = customDilaog.findViewById(R.id.buttonVerificationChangePin);
        localButton1.setOnClickListener(this::handleCancel);
        localButton2.setOnClickListener(this::handleChangePin);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result for this request shows the error toast, but every result
        // finishes the activity.
        if ((requestCode == CHANGEPIN_REQUEST_CODE) && (resultCode == RESULT_CANCELED)) {
            Toast.makeText(this,"Encountered an issue while running the ussd code, please try again later!",Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_your_pin);
        this.mPrefs = new Prefs(this);
        // The dialog must exist before showVerificationDialog, which uses it, and
        // requestWindowFeature must be called before that method sets the dialog's content view.
        this.customDilaog = new Dialog(this,R.style.CustomDialogTheme);
        this.customDilaog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showVerificationDialog(getResources().getString(R.string.dialog_change_pin_verification));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((IxleVanApplicationClass) getApplication()).trackScreen(R.string.screen_change_pin);
    }
}
