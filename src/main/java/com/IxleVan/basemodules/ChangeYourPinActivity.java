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

/**
 * Shows a confirm dialog, then dials a USSD code to change the PIN. Any result from that call ends
 * the activity.
 */
public class ChangeYourPinActivity extends Activity {
    public static final int CHANGEPIN_REQUEST_CODE = 101;
    Dialog customDilaog;
    private String imsi;
    private Prefs mPrefs;

    public ChangeYourPinActivity() {
    }

    /**
     * Returns false right after asking for the permission, so that click does nothing more and
     * must be repeated once access is granted.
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
            HitBuilders.EventBuilder localEventBuilder = new HitBuilders.EventBuilder().setCategory(getResources().getString(2131886104)).setAction(mPrefs.getMSISDN());
            AnalyticsTracker.sendEvent(new Prefs(getApplicationContext()),localEventBuilder,localTracker);
            // Stored PIN length is reset before dialing, whether or not the call starts.
            mPrefs.setUserPinLength(0);
            this.imsi = mPrefs.getIMSI();
            // Without a stored IMSI nothing is dialed and only a message is shown.
            if ((this.imsi != null) && (!this.imsi.equalsIgnoreCase(""))) {
                // USSD code is dialled as a tel: URI with the current pin and an encoded '#'
                String ussdCode = "*130*" + 369 + "*9*" + mPrefs.getPin() + Uri.encode("#");
                Uri ussdCodeUri = Uri.parse("tel:" + ussdCode);
                Intent ussdCallIntent = new Intent("android.intent.action.CALL", ussdCodeUri);
                try {
                    // The request code lets onActivityResult pick out this call. A
                    // SecurityException is only logged, and the activity stays open.
                    startActivityForResult(ussdCallIntent, CHANGEPIN_REQUEST_CODE);
                } catch (SecurityException securityException) {
                    AppLogger.debug("change pin","SecurityException " + securityException.getMessage());
                }
            } else {
                AppData.showToast(getResources().getString(2131887271), this);
            }
            return;
        }
    }

    private void showVerificationDialog(String message) {
        // The dialog cannot be cancelled, so only the two buttons close it.
        customDilaog.setContentView(2131493027);
        customDilaog.setCancelable(false);
        customDilaog.show();
        TextView localTextView = (TextView) customDilaog.findViewById(2131299828);
        localTextView.setText(message);
        if ((message != null) && !message.equalsIgnoreCase("")) {
            // Messages longer than 24 characters get size 15 plus padding, shorter ones size 18. A
            // null or empty message keeps the layout's size.
            if (message.length() > 24) {
                localTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                localTextView.setPadding(10, 10, 10, 10);
            } else {
                localTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            }
        }
        Button localButton1 = customDilaog.findViewById(2131296533);
        Button localButton2 = customDilaog.findViewById(2131296538);
        localButton1.setOnClickListener(this::handleCancel);
        localButton2.setOnClickListener(this::handleChangePin);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result shows the error. Every result finishes the activity.
        if ((requestCode == CHANGEPIN_REQUEST_CODE) && (resultCode == RESULT_CANCELED)) {
            Toast.makeText(this,"Encountered an issue while running the ussd code, please try again later!",Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492907);
        this.mPrefs = new Prefs(this);
        this.customDilaog = new Dialog(this,2131951926);
        this.customDilaog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showVerificationDialog(getResources().getString(2131886404));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((IxleVanApplicationClass) getApplication()).trackScreen(2131886146);
    }
}
