/*
 * Builds the headers that every API request carries: a User-Agent and a hand-built JSON "HEAD"
 * value with screen size, OS and client version, channel, device, identifiers, root state and a
 * verify code. create() gathers package and telephony data from the ZdsApp context, falls back to
 * Utils.replaceImei when there is no device id, and builds a new instance. Screen metrics live in
 * static fields filled lazily by initScreenPixels the first time a width, height or density getter
 * runs, and are then shared by all instances. getHeaders hands out a copy of the header map.
 */
package com.evtator.data.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.volley.Cache;
import com.evtator.ZdsApp;
import com.evtator.constant.ZdsParameter;
import com.evtator.softcontrol.util.FileUtil;
import com.evtator.util.MacHelper;
import com.evtator.util.Utils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Context data for the outgoing Api requests. Contains info like client
 * versions, device and screen data, etc.
 *
 */
public class ApiContext {

    /**
     * Static, so each create() call overwrites it, and getImei on any instance returns the latest
     * value.
     */
    private static String sImei;

    /**
     * -1 marks a cached metric as not yet computed; sDensityDpi and sScreenSize default to 0 and
     * are filled only as a side effect of initScreenPixels.
     */
    private static int sCachedSmallestScreenWidthDp = -1;
    private static int sScreenHeight = -1;
    private static int sScreenWidth = -1;
    private static float sDensity = -1F;
    private static int sDensityDpi = 0;
    private static int sScreenSize = 0;

    private final Cache mCache;
    private final Context mContext;
    // Headers which will be added to all Api requests.
    private final Map<String, String> mHeaders = new HashMap<String, String>();

    /**
     * Construct the context.
     *
     * @param context
     *            Application context.
     * @param cache
     *            Volley cache to be used by requests.
     */
    public ApiContext(Context context, Cache cache, String versionName, int versionCode, Locale locale, String mobileOperator,
                         String imei, String number, String dev, int applicationInfoFlags) {
        // mContext must be set before makeHeadValue runs, because initScreenPixels reads resources
        // from it.
        mContext = context;
        mCache = cache;
        boolean hasRoot = FileUtil.hasRoot(context);
        mHeaders.put("User-Agent", ZdsParameter.zds_USER_AGENT);
        // makeHeadValue calls getScreenWidth before it appends "ss" and "dd", so initScreenPixels
        // has already set sScreenSize and sDensityDpi when they are written into the same string.
        mHeaders.put("HEAD", makeHeadValue(context, imei, versionName, dev, number, applicationInfoFlags, hasRoot));
        // Precheck dfe url rules (only when context have been initialized)
        if (mContext != null) {
            checkUrlRules();
        }
    }

    /**
     * Numeric fields are written unquoted and the rest quoted; hasRoot becomes "true" or "false",
     * and "it" is "1" when FLAG_SYSTEM is set in the flags and "2" otherwise.
     */
    private String makeHeadValue(Context context, String imei, String versionName, String dev, String number, int applicationInfoFlags,
                                 boolean hasRoot) {

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // width
        sb.append("\"resolutionWidth\":").append(getScreenWidth()).append(",");
        // height
        sb.append("\"resolutionHeight\":").append(getScreenHeight()).append(",");
        // osName
        sb.append("\"osName\":").append("\"").append(android.os.Build.VERSION.RELEASE).append("\",");
        // version
        sb.append("\"version\":").append("\"").append(versionName).append("\",");
        // clientChannelId
        sb.append("\"clientChannelId\":").append("\"").append(Utils.getChn(context)).append("\",");
        // device
        sb.append("\"device\":").append("\"").append(dev).append("\",");
        // imei
        sb.append("\"imei\":").append("\"").append(imei).append("\",");
        // mac
        sb.append("\"mac\":").append("\"").append(MacHelper.getMacAddress(context)).append("\",");
        // hasRoot
        sb.append("\"hasRoot\":").append("\"").append(hasRoot).append("\",");
        // num
        sb.append("\"num\":").append("\"").append(number).append("\",");
        // sdkVersion
        sb.append("\"sdk\":").append(android.os.Build.VERSION.SDK_INT).append(",");
        // ss
        sb.append("\"ss\":").append(sScreenSize).append(",");
        // sswdp
        sb.append("\"sswdp\":").append(getSmallestScreenWidthDp(context)).append(",");
        // dd
        sb.append("\"dd\":").append(sDensityDpi).append(",");
        // it
        sb.append("\"it\":").append("\"").append(((applicationInfoFlags & ApplicationInfo.FLAG_SYSTEM) > 0 ? 1 : 2)).append("\",");
        // verifyCode[imei,version]
        sb.append("\"verifyCode\":").append("\"").append(Utils.getVerfyCode(imei, versionName)).append("\"");
        // verifyCode is the last field, so it is the only one appended without a trailing comma.
        sb.append("}");

        return sb.toString();
    }

    private void checkUrlRules() {

    }

    /**
     * Uses the application context from ZdsApp, so it can be called without an Activity.
     */
    public static ApiContext create(String pDevice) {
        Context context = ZdsApp.get().getContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 128);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            Locale locale = Locale.getDefault();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            String mobileOperator = telephonyManager.getSimOperator();
            sImei = telephonyManager.getDeviceId();
            String number = telephonyManager.getLine1Number();
            // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to
            // replaceImei.
            if (TextUtils.isEmpty(sImei)) {
                sImei = Utils.replaceImei(context);
            }
            String dev = Utils.getDev();

            ApiContext apiContext = new ApiContext(context, ZdsApp.get().getCache(), versionName, versionCode, locale, mobileOperator, sImei, number,
                    dev, packageInfo.applicationInfo.flags);
            return apiContext;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package, so NameNotFoundException is rethrown
            // unchecked.
            throw new RuntimeException("Can't find our own package", e);
        }
    }

    /**
     * Reads Configuration.smallestScreenWidthDp by reflection; any failure is swallowed and leaves
     * -1, which triggers the fallback. The result is cached for the life of the process.
     */
    private String getSmallestScreenWidthDp(Context context) {
        if (sCachedSmallestScreenWidthDp == -1) {
            try {
                Configuration config = context.getResources().getConfiguration();
                Field declaredField = config.getClass().getDeclaredField("smallestScreenWidthDp");
                declaredField.setAccessible(true);
                sCachedSmallestScreenWidthDp = declaredField.getInt(config);
            } catch (Exception e) {
            }

            if (sCachedSmallestScreenWidthDp == -1) {
                // Fallback: the smaller side in dp, e.g. 1080x1920 pixels at density 3.0 gives
                // min(360, 640) = 360.
                sCachedSmallestScreenWidthDp = Math.min((int) (getScreenWidth() / getScreenDensity()), (int) (getScreenHeight() / getScreenDensity()));
            }
        }

        // Returned as a String but appended unquoted in the HEAD JSON, so it reads as a number
        // there.
        return String.valueOf(sCachedSmallestScreenWidthDp);
    }

    private void initScreenPixels() {
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        sDensity = dm.density;
        sDensityDpi = dm.densityDpi;
        Configuration configuration = resources.getConfiguration();
        // Keeps only the size bits of screenLayout.
        sScreenSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // When orientation is not 1, width and height are swapped: metrics of 1920 wide and 1080
        // high give sScreenWidth 1080 and sScreenHeight 1920.
        if (configuration.orientation == 1) {
            sScreenHeight = dm.heightPixels;
            sScreenWidth = dm.widthPixels;
        } else {
            sScreenWidth = dm.heightPixels;
            sScreenHeight = dm.widthPixels;
        }
    }

    /**
     * One initScreenPixels call fills all cached metrics, so whichever getter runs first pays for
     * the rest.
     */
    public int getScreenWidth() {
        if (sScreenWidth == -1) {
            initScreenPixels();
        }
        return sScreenWidth;
    }

    public int getScreenHeight() {
        if (sScreenHeight == -1) {
            initScreenPixels();
        }
        return sScreenHeight;
    }

    public float getScreenDensity() {
        if (sDensity == -1F) {
            initScreenPixels();
        }
        return sDensity;
    }

    public String getImei() {
        return sImei;
    }

    /**
     * Always null; no account is tracked here.
     */
    public String getAccountName() {
        return null;
    }

    public Cache getCache() {
        return mCache;
    }

    /**
     * @return non-null headers which have been added to the request through
     * this context.
     */
    public Map<String, String> getHeaders() {
        // Returns a fresh map, so callers can add or remove headers without changing mHeaders.
        Map<String, String> headers = new HashMap<String, String>();
        headers.putAll(mHeaders);
        return headers;
    }

    public void invalidateAuthToken() {
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("[DfeApiContext headers={");
        boolean first = true;
        // Iterates a HashMap, so the order of headers in the output is not fixed.
        for (String key : mHeaders.keySet()) {
            if (first) {
                first = false;
            } else {
                s.append(", ");
            }
            s.append(key).append(": ").append(mHeaders.get(key));
        }
        s.append("}]");
        return s.toString();
    }

}
