package com.IxleVan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.IxleVan.basemodules.core.services.DocumentUploadManager;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.SessionService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Session, PIN and profile jobs of the seeded agent; keeps the session service the dashboard binds to. */
public abstract class SessionTest extends DealerTest {
    protected static final String AGENT = "0820000001";
    protected static final String PIN = "1357";
    protected SessionService session;

    @Before
    public void bindSession() {
        // a new process: nobody has logged in yet, no document waits for upload
        DocumentUploadManager.getInstance().clear();
        session = Robolectric.buildService(SessionService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SessionService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, SessionService.class), session.onBind(intent));
    }

    protected static Prefs prefs() {
        return new Prefs(RuntimeEnvironment.getApplication());
    }

    /** The message of the last toast (the app's toasts have their own layout). */
    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMsg)).getText().toString();
    }

    /** The intent of this action that this screen has started for a result, or null; other started screens are passed over. */
    protected static Intent started(Activity activity, String action) {
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(next.intent.getAction())) return next.intent;
        }
        return null;
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
