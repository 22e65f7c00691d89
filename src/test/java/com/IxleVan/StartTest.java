package com.IxleVan;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dealer app's start screens: the login state that the app keeps in memory starts empty for each test. */
public abstract class StartTest extends DealerTest {
    @Before
    public void loggedOut() {
        // the device's id, which the app sends as its IMEI and IMSI
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /** True when a shown text of this screen (or of its latest dialog) contains this text. */
    protected static boolean shows(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return showing(activity.getWindow().getDecorView(), t -> t.contains(text)) != null
                || dialog != null && dialog.isShowing() && showing(dialog.getWindow().getDecorView(), t -> t.contains(text)) != null;
    }

    /** The text of the latest toast, or "". */
    protected static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }
}
