// Stand-in for com.zensafen.sdk.KpshSdk (a vendor's push SDK, not served here): keeps whether it was started; it
// contacts nothing.
package com.zensafen.sdk;

import android.content.Context;

public class KpshSdk {

    private static boolean started;

    public static void initSdk(Context context) {
        started = true;
    }

    public static void AppExitNotifyKpsh(Context context) {
        started = false;
    }
}
