/*
 * Looks up the message for a numeric error code through the shared DatabaseHelper, returning null
 * when none is found.
 */
package com.IxleVan.basemodules.hp.helpers;

import android.content.Context;

public class ErrorCodes {

    public static String getErrorMessage(int errorCode, Context context) {
        return DatabaseHelper.getInstance(context).getErrorMsg(errorCode);
    }
}
