/*
 * Process-wide holder of static flags, location values and shared helpers: a checksum test for
 * 13-digit identity numbers, and toasts drawn from a custom centered layout. The static fields can
 * be read and written by any caller and keep their values until reassigned, so they act as state
 * shared between screens. The private constructor stops instances from being made.
 */
package com.IxleVan.basemodules.utils;

import logging.AppLogger;

import app.callbacks.ExceptionLogger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.IxleVan.basemodules.Airtime.GetVouchersSetGet;
import com.IxleVan.basemodules.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * used to store all global declarations
 */
public class AppData {

    /**
     * Both coordinates stay 0.0 until something stores a reading, so 0.0 cannot be told apart from
     * an unset location.
     */
    public static double deviceLatittude=0.0;
    public static double deviceLongitude=0.0;
    public static boolean locationStatus;
    public static boolean ricaClickedStat=false;
    public static boolean IsQrCodeScanned_Manual=false;
    public static boolean imageIdStat=false;
    public static boolean imgUploadStatID=false;
    public static boolean imgUploadStatADDRESS=false;

    public static boolean isFragmentRicaVisible=false;
    public static boolean ricatabSwitchedStat=false;
    public static boolean fromAirtimeToTransaction_settings = false;

    public static boolean logoutDialogStatus=false;
    public static boolean logoutStatus=false;
    public static GetVouchersSetGet getVouchers_SetGet;
    public static boolean getDBVouchersStatus;
    public static boolean isSIMRICAD=false;
    public static boolean isSimSerialTaskRunning=false;
    public static boolean transferBackStatus=false;


    public static boolean qstoreTimeout=false;
    public static boolean stop=false;
    public static boolean isSimScanning=false;
    public static boolean httpConnectionRefused = false;

    public static long lastUsed = 0L;

    public static String mapAcessToken="YOUR_MAP_ACCESS_TOKEN";

    public static Uri outputFileUri;
    public static int requestCode=-1;

    private AppData() {}

    /**
     * Shows a short hint toast while checking, then cancels it whatever the outcome. Input must be
     * 13 digits with a month of 01 to 12 and a day of 00 to 31; any other input returns false
     * without computing a checksum.
     */
    public static boolean isValidSAIDNumber(String IDNo, Context ctx){
        Toast toast=null;
        try {
            toast = Toast.makeText(ctx, ctx.getResources().getString( R.string.Valid_Numbers), Toast.LENGTH_SHORT);
            toast.show();
        }catch (Resources.NotFoundException e){
            AppLogger.d("isValidSAIDNumber ",""+e.getMessage());
        }
        String pattern =  "([0-9][0-9])((?:[0][1-9])|(?:[1][0-2]))((?:[0-2][0-9])|(?:[3][0-1]))([0-9])([0-9]{3})([0-9])([0-9])([0-9])";
        Pattern pt = Pattern.compile(pattern);
        Matcher mInteger = pt.matcher(IDNo);
        int firstSum = 0,num;
        boolean valid=false;

        if (mInteger.matches()) {

            // i runs 0, 2, … 10, so the six digits at even indices are summed and index 12 is left
            // out.
            for(int i = 0; i < IDNo.length()-1; i += 2){ // Sum the digits at odd positions, excluding the check digit
                num=Integer.parseInt(IDNo.substring(i,(i+1)));

                firstSum = firstSum + num;
            }


            String numberStr="";

            // i runs 1, 3, … 11, giving a six-digit string; parseLong below drops a leading zero,
            // which adds nothing to the digit sum.
            for(int i = 1; i < IDNo.length(); i += 2){ // Concatenate the digits at even positions
                numberStr = numberStr + (IDNo.substring(i,(i+1)));
            }

            String foundStr = "";
            foundStr=""+(Long.parseLong(numberStr)*2); // double the concatenated number

            int secondSum = 0,p;

            for(int k = 0; k < foundStr.length() ; k++ ){ // Add those digits

                p = Integer.parseInt(foundStr.substring(k ,(k+1)));

                secondSum = secondSum + p;
            }

            // The outer % 10 turns a remainder of 0 into a check digit of 0 instead of 10. For
            // example, 8001015009087 gives firstSum 8+0+0+5+0+0 = 13 and numberStr 011098, doubled
            // to 22196. That makes secondSum 20 and the total 33, so firstNo is 7, matching the
            // last digit.
            int firstNo = ( 10 - ( (firstSum + secondSum) % 10) ) % 10;

            int lastNo=(Integer.parseInt(IDNo.substring(12,13)));
            if(toast!=null)
                toast.cancel();
            if (lastNo == firstNo)

                valid=true;
            else
                valid=false;

        } else {
            if(toast!=null)
                toast.cancel();
        }
        return valid;
    }


    /**
     * Shows msg briefly in the custom layout at screen center. An empty message builds the toast
     * but shows nothing, and any exception, including one from a null msg, is logged rather than
     * thrown.
     */
    public static void showShortToast(String msg, Context context) {
        try {
            View toastLayout = View.inflate(context, R.layout.qpin_toastlayout, null);
            TextView toastMsg = toastLayout.findViewById(R.id.toastMsg);
            toastMsg.setText(msg);
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastLayout);
            if (msg.length() > 0) {
                toast.show();
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(""), "AppData");
        }
    }
    /**
     * Display long Toast message
     * @param msg message to be Displayed
     * @param a activity used to inflate the layout
     */
    public static void showToast(String msg, Activity a) {
        try {

            Activity activity = a;
            LayoutInflater inflater = activity.getLayoutInflater();
            View toastLayout = inflater.inflate(R.layout.qpin_toastlayout,
                    (ViewGroup) activity.findViewById(R.id.toast_layout_root));

            TextView toastMsg = toastLayout.findViewById(R.id.toastMsg);
            toastMsg.setText(msg);
            Toast toast = new Toast(a);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastLayout);
            if(msg.length()>0) {
                toast.show();
            }
        }
        catch(Exception e){

            ExceptionLogger.logException(e, new StringBuilder(""), "showToast ");
        }
    }
    /**
     * Works like the Activity overload but inflates with no parent view, so any Context will do;
     * the toast stays up for the long duration.
     */
    public static void showToast(String msg, Context context) {
        try {
            View toastLayout = View.inflate(context, R.layout.qpin_toastlayout, null);
            TextView toastMsg = toastLayout.findViewById(R.id.toastMsg);
            toastMsg.setText(msg);
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastLayout);
            if (msg.length() > 0) {
                toast.show();
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(""), "AppData ");
        }
    }

    /**
     * Logs out after the server reports an expired session: the flag makes the dashboard run its
     * logout path when it resumes, and the activity is closed. tag names the calling screen.
     */
    public static void errorLogout(Activity a, String tag) {
        logoutStatus = true;
        a.finish();
    }
}
