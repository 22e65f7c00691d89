/*
 * Acts as a crash handler for uncaught exceptions. The stack trace is rendered to text and stored
 * in a field. A worker thread then gathers the app version, device build fields and internal
 * storage sizes into a parameter map, and ends the process. The handler that was the default when
 * this object was built is also called with the same thread and exception.
 */
package com.IxleVan.basemodules.hp.models;

import logging.AppLogger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

public class customExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Holds whatever handler was the default at construction. Build this object before installing
     * it as the default; otherwise this field would point back at this instance and the delegation
     * would recurse.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;
    private String Stracktrace;
    private Context context;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Date date = new Date();
        String dateFormat = new Timestamp(date.getTime()).toString();

        // The full trace, causes included, is printed into an in-memory writer. The flush comes
        // before toString so that nothing still buffered in the PrintWriter is lost.
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter( result );
        e.printStackTrace( printWriter );
        printWriter.flush();

        String stacktrace = result.toString();
        printWriter.close();

        String filename = dateFormat + ".stacktrace";
        sendToServer( stacktrace, filename );
        // sendErrorHTTP only starts its thread and returns, so this delegation runs right away,
        // alongside the collection work.
        defaultUEH.uncaughtException( t, e );
    }

    public customExceptionHandler(Context context) {
        this.context = context;
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Upper-cases only the first character. Null or empty input gives "", "acme" gives "Acme", and
     * "Acme" comes back unchanged.
     */
    private String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    private void sendToServer(String stacktrace, String filename){
        // Kept in a field so the worker thread started by sendErrorHTTP can read it; it is set
        // before that thread starts.
        Stracktrace = stacktrace;
        sendErrorHTTP();
    }


    private StatFs getStatFs() {
        File path = Environment.getDataDirectory();
        return new StatFs(path.getPath());
    }

    @SuppressWarnings("deprecation")
    private String getAvailableInternalMemorySize(StatFs stat) {
        // The block size is held as a long so the product is computed in 64 bits. With two ints,
        // 4096-byte blocks times 1,000,000 blocks would overflow.
        long blockSize = stat.getBlockSize();
        return String.valueOf(stat.getAvailableBlocks() * blockSize);
    }

    @SuppressWarnings("deprecation")
    private String getTotalInternalMemorySize(StatFs stat) {
        long blockSize = stat.getBlockSize();
        return String.valueOf(stat.getBlockCount() * blockSize);
    }

    public void sendErrorHTTP() {
        Thread thread = new Thread() {
            @Override
            public void run() {

                // Gives the new thread its own Looper, which calls that need one on this thread
                // depend on.
                Looper.prepare();
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
                // Example: manufacturer "acme" and model "acme X1" give model "Acme X1" and
                // devModel "acme  Acme X1". Model "X1" instead turns manufacturer into "Acme X1",
                // so devModel becomes "Acme X1  X1".
                if (model.startsWith(manufacturer)) {
                    model = capitalize(model);
                } else {
                    manufacturer = capitalize(manufacturer) + " " + model;
                }

                String versionCode="";
                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionCode = String.valueOf(pInfo.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    AppLogger.d("Error",e.getMessage());
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("appVersionCode",versionCode);
                params.put("devModel", manufacturer+"  "+model);
                params.put("AndroidVersion",Build.VERSION.RELEASE);
                params.put("Board",Build.BOARD);
                params.put("Brand",Build.BRAND);
                params.put("Device",Build.DEVICE);
                params.put("Host",Build.HOST);
                params.put("ID",Build.ID);
                params.put("Model",Build.MODEL);
                params.put("Product",Build.PRODUCT);
                params.put("Type",Build.TYPE);
                StatFs stat = getStatFs();
                params.put("TotalInternalmemory", getTotalInternalMemorySize(stat));
                params.put("AvailableInternalmemory", getAvailableInternalMemorySize(stat));
                params.put("devSdk",sdkVersion);
                params.put("Stacktrace",Stracktrace);

                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);

                Looper.loop();
            }
        };

        thread.start();
    }
}
