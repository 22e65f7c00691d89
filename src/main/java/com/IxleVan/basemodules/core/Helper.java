/*
 * Static Android utilities: runtime permission checks, keyboard hiding, a connectivity test, date,
 * month, price and VAT formatting, an SDK-name lookup, analytics trackers and a memory report.
 * Most has... permission checks follow one path: check the grant, and if it is missing build a
 * dialog through showDialog whose "Okay" button calls a private request method with a request
 * code, then return false at once. The grant result reaches the activity's
 * onRequestPermissionsResult with that code. A plain static counter and a volatile back-navigation
 * flag are shared by every caller.
 */
package com.IxleVan.basemodules.core;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import androidx.appcompat.app.AlertDialog;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Helper {

    //Permission codes
    public static final int REQUEST_CAMERA = 110;
    /**
     * Request codes are handed to ActivityCompat.requestPermissions and come back in the
     * permission result so the activity can tell which request answered; the location request
     * passes 0 instead of a named code.
     */
    public static final int REQUEST_CALL_PHONE = 111;
    private static final int REQUEST_NOTIFICATION = 114;

    private static final int REQUEST_PHONE_STATE = 112;

    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1023;

    private static final int REQUEST_CONTACT = 113;

    /**
     * Changed only by the increment, decrement and reset methods; nothing bounds it, so more
     * decrements than increments make it negative.
     */
    private static int fragmentCount = 0;
    /**
     * Volatile, so a value written on one thread is seen by reads on another; resetFragmentCount
     * clears it.
     */
    private static volatile boolean inNavigateBackMode = false;

    private static String allowPermissionTitle = "Allow Permission";


    /**
     * "Okay" handler of the call phone dialog; dialog and which are ignored.
     */
    public static void onCallPhonePermissionDialogOkay(Activity activity,
                                                       DialogInterface dialog,
                                                       @SuppressWarnings("unused") int which) {
        requestCallPhonePermission(activity);
    }

    private static void requestCallPhonePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CALL_PHONE},
                REQUEST_CALL_PHONE);
    }


    /**
     * "Okay" handler of the storage/media dialog; it requests the permissions chosen by API level
     * in requestWriteExternalStoragePermission.
     */
    public static void onWriteFilePermissionDialogOkay(Activity activity,
                                                       @SuppressWarnings("unused") DialogInterface dialog,
                                                       @SuppressWarnings("unused") int which) {
        requestWriteExternalStoragePermission(activity);
    }

    /**
     * True on API 28 and below.
     */
    public static boolean isDeviceLowerAndroidQ() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    @SuppressWarnings("UnusedReturnValue")
    public static boolean writeFilePermissionCheck(Activity activity) {
        String permissionString;
        String permissionMessage;

        // On API 33 and later it checks READ_MEDIA_IMAGES; earlier levels check
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionString = Manifest.permission.READ_MEDIA_IMAGES;
            permissionMessage = "Allow read media file permission to proceed";

        }
        else {
            permissionString = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            permissionMessage = "Allow write storage permission to proceed";
        }
        // Check if the storage / media permission has been granted
        if (ContextCompat.checkSelfPermission(activity,permissionString) !=
                PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            AlertDialog.Builder builder = showDialog(activity,
                    allowPermissionTitle,
                    permissionMessage);

            builder.setPositiveButton("Okay",
                    (dialog, which) -> onWriteFilePermissionDialogOkay(activity, dialog, which));

            builder.show();
            return false;
        } else {
            // Permission has already been granted
            return true;
        }
    }


    /**
     * Same check-dialog-request path as the storage check, for CAMERA, with request code
     * REQUEST_CAMERA.
     */
    public static boolean hasCameraPermission(Activity activity) {

        // Check if the Camera permission has been granted
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            AlertDialog.Builder builder = showDialog(activity,
                    allowPermissionTitle,
                    "Allow camera permission to proceed");

            builder.setPositiveButton("Okay", (dialog, which) -> requestCameraPermission(activity));

            builder.show();
            return false;
        } else {
            // Permission has already been granted
            return true;
        }
    }

    private static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA},
                REQUEST_CAMERA);
    }


    /**
     * The dialog appears only when both permissions are missing, so a coarse-only grant returns
     * true. For example, fine denied and coarse granted makes the second test false, the && false,
     * and the method true.
     */
    public static boolean hasGpsPermission(Activity activity) {

        // Check if a location permission has been granted
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            AlertDialog.Builder builder = showDialog(activity,
                    allowPermissionTitle,
                    "Allow location permission to proceed");

            builder.setPositiveButton("Okay", (dialog, which) -> requestLocationPermission(activity));

            builder.show();
            return false;
        } else {
            // Permission has already been granted
            return true;
        }
    }

    /**
     * Asks for fine and coarse together in one request.
     */
    private static void requestLocationPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                0);
    }

    public static boolean hasCallPhonePermission(Activity activity) {
        // Check if the call phone permission has been granted
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            AlertDialog.Builder builder = showDialog(activity,
                    allowPermissionTitle,
                    "Allow call phone permission to proceed");

            builder.setPositiveButton("Okay",
                    (dialog, which) -> onCallPhonePermissionDialogOkay(activity, dialog, which));

            builder.show();
            return false;
        } else {
            // Permission has already been granted
            return true;
        }
    }


    /**
     * Checks READ_PHONE_STATE but shows the same message text as the call phone check.
     */
    public static boolean hasCallPhoneStatePermission(Activity activity) {
        // Check if the phone state permission has been granted
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            AlertDialog.Builder builder = showDialog(activity,
                    allowPermissionTitle,
                    "Allow call phone permission to proceed");

            builder.setPositiveButton("Okay",
                    (dialog, which) -> onCallPhoneStatePermissionDialogOkay(activity, dialog, which));

            builder.show();
            return false;
        } else {
            // Permission has already been granted
            return true;
        }
    }

    public static void onCallPhoneStatePermissionDialogOkay(Activity activity,
                                                            @SuppressWarnings("unused") DialogInterface dialog,
                                                            @SuppressWarnings("unused") int which) {
        requestCallPhoneStatePermission(activity);
    }

    @SuppressWarnings("SameParameterValue")
    private static void requestCallPhoneStatePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                REQUEST_PHONE_STATE);
    }

    /**
     * Returns silently if either argument is null; the keyboard is hidden through the view's
     * window token.
     */
    public static void hideSoftKeyboard(View currentView, Activity activity) {
        if (null == currentView || null == activity) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
    }

    /**
     * Each entry of R.array.countryList is split on commas, and its trimmed second field is
     * compared with the argument. On the first match the untrimmed first field is returned, so
     * entry "A, B" with argument "B" gives "A". With a null context or no match the result is
     * "000". An entry without a comma throws ArrayIndexOutOfBoundsException.
     */
    public static String getCountryDialCode(Context context, String selectedCountryIso) {
        String iso = "000";
        if (null != context) {
            String[] countryList = context.getResources()
                    .getStringArray(R.array.countryList);

            String countryDial;
            String[] listObject;
            for (int i = 0; i < countryList.length; i++) {
                listObject = countryList[i].split(",");
                countryDial = listObject[1].trim();
                if (countryDial.equals(selectedCountryIso)) {
                    iso = listObject[0];
                    break;
                }
            }
        }
        return iso;
    }


    /**
     * Returns "" for null; otherwise it formats in the default locale and time zone.
     */
    public static String getFormattedDateString(Date value) {

        String formattedDate = "";

        if (null == value) return formattedDate;

        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return simpleDateFormat.format(value);
    }

    /**
     * True if the mobile network is connected, otherwise true only if Wi-Fi is connected; other
     * network types are not consulted. The activity must not be null.
     */
    public static Boolean checkInternetConnection(Activity activity) {
        ConnectivityManager
                conMgr = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Devices without a mobile (or Wi-Fi) radio return no network info for that type
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        boolean isMobileActive = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;

        // Wi-Fi is queried only when mobile is not connected.
        if (isMobileActive) return true;

        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Logs the new count and the back-navigation flag after each change.
     */
    public static void incrementFragmentCount(){
        fragmentCount = fragmentCount + 1;
        AppLogger.debug("Helper", "Fragment count (incremented) is now " + fragmentCount + " and is in navigation mode " + isInNavigateBackMode());
    }

    public static void decrementFragmentCount(){
        fragmentCount = fragmentCount - 1;
        AppLogger.debug("decrementFragmentCount", " is now "+ "and "+fragmentCount+" is in navigation mode "+isInNavigateBackMode());
    }

    /**
     * Also clears the back-navigation flag, so a reset leaves both shared values at their start
     * state.
     */
    public static void resetFragmentCount(){
        fragmentCount  = 0;
        setInNavigateBackMode(false);
        AppLogger.debug("Helper", "Fragment count(reseted) is now " + fragmentCount + " and is in navigation mode " + isInNavigateBackMode());
    }


    public static boolean isInNavigateBackMode() {
        return inNavigateBackMode;
    }
    public static void setInNavigateBackMode(boolean value) {
        inNavigateBackMode = value;

    }


    /**
     * Throws ClassCastException if the Application is not a IxleVanApplicationClass.
     */
    public static Tracker getTracker(Application application) {
        // Delegates to the application class's own tracker.
        IxleVanApplicationClass ixlevan = (IxleVanApplicationClass) application;
        return ixlevan.getTracker();
    }


    /**
     * The value is formatted with US symbols, no grouping, HALF_UP and exactly two decimals when
     * its string form contains ".". The text is then split at the point, and the integer part goes
     * through UIHelper.getAmountWithComma before ".xx" is added back. For example, 1234.5 formats
     * to "1234.50", splits into "1234" and "50", and yields the helper's text for 1234 followed by
     * ".50". The integer part passes through float, which holds whole numbers exactly only up to
     * 16,777,216.
     */
    public static String getFormattedPrice(double value) {
        String amount;

        NumberFormat numberFormat = new DecimalFormat(
                "#.##", new DecimalFormatSymbols(Locale.US));
        numberFormat.setGroupingUsed(false);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        numberFormat.setMinimumIntegerDigits(1);
        numberFormat.setMinimumFractionDigits(String.valueOf(value).contains(".") ? 2 : 0);
        numberFormat.setMaximumFractionDigits(2);
        // split[1] exists only when the formatted text contains a point.
        String[] split = numberFormat.format(value)
                .split("\\.");

        float integerPart = Float.parseFloat(split[0]);

        amount = UIHelper.getAmountWithComma(integerPart) + "." + split[1];

        return (amount);
    }

    /**
     * Float form of the same steps, so 12.5f becomes "12.50" before the split.
     */
    public static String getFormattedPrice(float value) {
        String amount;

        NumberFormat numberFormat = new DecimalFormat(
                "#.##", new DecimalFormatSymbols(Locale.US));
        numberFormat.setGroupingUsed(false);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        numberFormat.setMinimumIntegerDigits(1);
        numberFormat.setMinimumFractionDigits(String.valueOf(value).contains(".") ? 2 : 0);
        numberFormat.setMaximumFractionDigits(2);
        String[] split = numberFormat.format(value)
                .split("\\.");

        float integerPart = Float.parseFloat(split[0]);

        amount = UIHelper.getAmountWithComma(integerPart) + "." + split[1];

        return (amount);
    }

    /**
     * Uppercases the first character and lowercases the rest, so "aBC" becomes "Abc". An empty
     * string throws StringIndexOutOfBoundsException.
     */
    public static String getFormattedName(String name) {
        return name.substring(0,1).toUpperCase() + name.substring(1).toLowerCase();
    }

    /**
     * Takes a 1-based month (1 to 12) and returns its short name in the default locale; any other
     * input gives "".
     */
    public static String getFormattedMonth(int month) {

        String monthName = "";
        int monthPosition = month - 1;
        if (monthPosition >= 0 && monthPosition < 12) {
            try {
                Calendar cal = Calendar.getInstance();
                // The day is set to 1 before the month so that a current day such as 31 cannot
                // roll a shorter month into the next one.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, monthPosition);

                DateFormat monthDisplayFormat = new SimpleDateFormat("MMM", Locale.getDefault());
                monthDisplayFormat.setCalendar(cal);
                Date dateForMonth = cal.getTime();
                monthName = monthDisplayFormat.format(dateForMonth);

            } catch (Exception e) {
                // Formatting errors are logged and "" is returned.
                ExceptionLogger.log(e, new StringBuilder("getFormattedMonth "), "");
            }
        }

        return monthName;

    }

    /**
     * Inserts a space at index 3 and, because 3 % 3 == 0, continues to index 7, where 7 % 3 != 0
     * stops the loop. At most two spaces are added, giving 3-3-rest groups: "0123456789" becomes
     * "012 3456789", then "012 345 6789". "12345" becomes "123 45", and inputs of three characters
     * or fewer are unchanged.
     */
    public static String returnFormattedString(String inputString) {

        StringBuilder secondMobileNumber = new StringBuilder(inputString);

        for (int i = 3; i < secondMobileNumber.length(); i += 4) {
            secondMobileNumber.insert(i, " ");
            if (i % 3 != 0) break;
        }
        return secondMobileNumber.toString();
    }

    @SuppressWarnings("unused")
    public static String getMonthName(int month) {

        String monthName = "";
        int monthPosition = month - 1;
        if (monthPosition >= 0 && monthPosition < 12) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, monthPosition);
                DateFormat monthDisplayFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
                monthDisplayFormat.setCalendar(cal);
                Date dateForMonth = cal.getTime();
                monthName = monthDisplayFormat.format(dateForMonth).toUpperCase();

            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("getMonthName "), "");
            }
        }

        return monthName;
    }

    @SuppressWarnings("all")
    public static String getCalenderMonthName(int month) {

        String monthName = "";
        if (month >= 0 && month < 12) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, month);
                DateFormat monthDisplayFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
                monthDisplayFormat.setCalendar(cal);
                Date dateForMonth = cal.getTime();
                monthName = monthDisplayFormat.format(dateForMonth);

            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("getMonthName "), "");
            }
        }

        return monthName;
    }

    /**
     * Builds a new map on each call and returns null for codes outside it, such as API levels
     * below 21 or above 32.
     */
    public static String getCorrespondingAndroidApiName(int androidKey) {
        return Helper.generateSdkList().get(androidKey);
    }

    /**
     * In DecimalFormat only the last grouping interval counts, so digits fall into groups of four
     * from the right, and the commas are then turned into spaces. 123456789012 becomes
     * "1234,5678,9012" and then "1234 5678 9012". Any fraction is rounded away by the pattern, and
     * doubles above 2^53 cannot hold every integer.
     */
    public static String convertHpReferenceNumber(double data) {


        DecimalFormat formatter;
        formatter = new DecimalFormat("#####,#####,####");
        return formatter.format(data).replace(",", " ");

    }

    /**
     * Treats the value as gross with 15% VAT included: net = value / 115 * 100 rounded to two
     * decimals, and VAT = value minus net, also rounded. Both are then formatted with "#.#", which
     * keeps at most one decimal using HALF_EVEN. For 100, net 86.9565 rounds to 86.96 and VAT to
     * 13.04, and the map holds "87" and "13". For 115, it holds "100" and "15".
     */
    public static Map<String, String> calculateVAT(float value) {


        float l = ((value / (100 + 15) * 100));
        float round = Math.round(l * 100) / 100f;
        float roundVat = Math.round((value - round) * 100) / 100f;


        DecimalFormat df = new DecimalFormat("#.#");//for formatting

        String val = df.format(round);
        String vat = df.format(roundVat);
        HashMap<String, String> map = new HashMap<>();
        map.put("NetPrice", val);
        map.put("VatAmount", vat);

        return map;

    }

    public static Map<String, String> calculateVAT(int value) {


        // The float cast avoids integer division, which would make 100 / 115 equal 0.
        float l = (((float) value / (100 + 15) * 100));
        float round = Math.round(l * 100) / 100f;
        float roundVat = Math.round((value - round) * 100) / 100f;


        DecimalFormat df = new DecimalFormat("#.#");//for formatting

        String val = df.format(round);
        String vat = df.format(roundVat);
        HashMap<String, String> map = new HashMap<>();
        map.put("NetPrice", val);
        map.put("VatAmount", vat);

        return map;

    }

    /**
     * Takes a 1-based position, so 3 gives the short name of March in the default locale; a
     * position below 1 throws ArrayIndexOutOfBoundsException.
     */
    public static String getMonthNameFromMonthPosition(int position) {
        //January = 1,March = 3 etc.
        return new DateFormatSymbols(Locale.getDefault()).getShortMonths()[position - 1];
    }

    /**
     * Returns a new map on each call, covering API levels 21 to 32.
     */
    public static Map<Integer, String> generateSdkList() {

        Map<Integer, String> mapOfSdk = new HashMap<>();
        mapOfSdk.put(Build.VERSION_CODES.LOLLIPOP, "5.0");
        mapOfSdk.put(Build.VERSION_CODES.LOLLIPOP_MR1, "5.1");
        mapOfSdk.put(Build.VERSION_CODES.M, "6.0");
        mapOfSdk.put(Build.VERSION_CODES.N, "7.0");
        mapOfSdk.put(Build.VERSION_CODES.N_MR1, "7.1");
        mapOfSdk.put(Build.VERSION_CODES.O, "8.0.0");
        mapOfSdk.put(Build.VERSION_CODES.O_MR1, "8.1.0");
        mapOfSdk.put(Build.VERSION_CODES.P, "9");
        mapOfSdk.put(Build.VERSION_CODES.Q, "10");
        mapOfSdk.put(Build.VERSION_CODES.R, "11");
        mapOfSdk.put(Build.VERSION_CODES.S, "12");
        mapOfSdk.put(Build.VERSION_CODES.S_V2, "12L");


        return mapOfSdk;
    }

    /**
     * Null gives null; text that does not match the pattern throws ParseException to the caller.
     */
    public static Date getDate(String strDate) throws ParseException {
        if (null == strDate) return null;

        String FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT);
        return simpleDateFormat.parse(strDate);
    }

    /**
     * Full weekday name followed by day/month/year and 24-hour time in the default locale; null or
     * any formatting error gives "".
     */
    public static String getFormattedDate(Date value) {
        if (null == value) return "";

        SimpleDateFormat sdf;
        String FORMAT = "EEEE dd/MM/yyyy HH:mm:ss";
        sdf = new SimpleDateFormat(FORMAT);

        try {
            return sdf.format(value);
        } catch (Exception ex) {
            return "";
        }
    }


    /**
     * Either argument null gives null. An invalid pattern makes the SimpleDateFormat constructor
     * throw IllegalArgumentException, which is not caught here.
     */
    public static Date getDateFromString(String format, String date) throws ParseException {
        if (null == date) return null;
        if (null == format) return null;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.parse(date);
    }

    /**
     * The quoted 'Date:' is printed literally before the day-month-year and 24-hour time; null
     * gives "".
     */
    public static String getSimpleFormattedDate(Date value) {

        if (null == value) return "";

        String FORMAT = "'Date:' dd-MM-yyyy HH:mm";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT);

        return simpleDateFormat.format(value);
    }

    /**
     * The pattern uses HH, a 24-hour field. A null argument throws from
     * parse, so formatDateDisplay checks for null first.
     */
    public static Date getDateForQRechargeHistory(String strDate) throws ParseException {
        String FORMAT = "yyyy-MM-dd HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT);
        return simpleDateFormat.parse(strDate);

    }

    /**
     * Reorders "yyyy-MM-dd HH:mm" text into "dd-MM-yyyy HH:mm". If parsing fails, it logs the
     * error and returns the input unchanged.
     */
    public static String formatDateDisplay(String dateForFormatting) {
        if (dateForFormatting == null) return "";
        try {
            Date date = Helper.getDateForQRechargeHistory(dateForFormatting);
            SimpleDateFormat newSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
            dateForFormatting = newSimpleDateFormat.format(date);
        } catch (ParseException parseException) {
            AppLogger.error("ParseException ", parseException.toString());
        }
        return dateForFormatting;
    }

    /**
     * Creates a new tracker on each call for the property id in the literal, unlike the
     * Application overload, which reuses the application's tracker.
     */
    public static Tracker getTracker(Context applicationContext) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(applicationContext);

        String propertyId = "UA-XXXXXXXX-X";
        return analytics.newTracker(propertyId);
    }

    /**
     * Requests without a dialog and only on API 33 or later; earlier levels do nothing.
     */
    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATION);
            }
        }
    }

    /**
     * API 33 and later ask only for READ_MEDIA_IMAGES; earlier levels ask for both read and write
     * storage under the same request code.
     */
    private static void requestWriteExternalStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES
                },
                REQUEST_WRITE_EXTERNAL_STORAGE);
        }
        else {
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Unlike the other checks, this requests READ_CONTACTS straight away without a dialog and
     * returns false before the user answers.
     */
    public static boolean hasReadContactPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_CONTACT);
            return false;
        }
        else return true;
    }

    /**
     * Returns the builder unshown so each caller can add its own positive button and call show();
     * it uses the platform Material light dialog theme and the alert icon.
     */
    public static AlertDialog.Builder showDialog(@SuppressWarnings("SameParameterValue") Context activity, String title, String message) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog);

        builder.setTitle(title)
                .setMessage(message);

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        return builder;
    }

    /**
     * All figures are in bytes. The first two are device-wide values from ActivityManager, and the
     * last three are this process's heap from Runtime; each line ends with a newline.
     */
    public static String getMemoryInfo(Context activity){
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);

        StringBuilder resultStringBuilder =  new StringBuilder();

        resultStringBuilder.append("Available Memory = ").append(memoryInfo.availMem).append("\n");
        resultStringBuilder.append("Total Memory = ").append(memoryInfo.totalMem).append("\n");

        Runtime info = Runtime.getRuntime();
        long maxMemory = info.maxMemory();
        resultStringBuilder.append("Runtime Max Memory = ").append(maxMemory).append("\n");
        resultStringBuilder.append("Runtime Total Memory = ").append(info.totalMemory()).append("\n");
        resultStringBuilder.append("Runtime Free Memory = ").append(info.freeMemory()).append("\n");

        return resultStringBuilder.toString();
    }

}
