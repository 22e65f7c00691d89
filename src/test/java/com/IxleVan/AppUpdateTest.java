package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.After;
import org.junit.Test;

public class AppUpdateTest extends SessionTest {
    @After
    public void noUpdate() {
        AppUpdateManager.setUpdateAvailability(UpdateAvailability.UPDATE_NOT_AVAILABLE);
    }

    @Test
    public void anAvailableUpdateMustBeTaken() {
        assertNull(started(dashboard(), Intent.ACTION_VIEW));

        AppUpdateManager.setUpdateAvailability(UpdateAvailability.UPDATE_AVAILABLE);
        DashboardActivityV2 dashboard = dashboard();
        Intent store = started(dashboard, Intent.ACTION_VIEW);
        assertEquals("market://details?id=" + dashboard.getPackageName(), store.getDataString());

        // the user leaves the store without updating
        shadowOf(dashboard).receiveResult(store, Activity.RESULT_CANCELED, null);
        assertEquals("Update to the latest version to keep using IxleVan!",
                ((TextView) dialog().findViewById(R.id.txtMessage_Verify)).getText().toString());
        tap(dialog().findViewById(R.id.buttonCloseVerify));
        assertTrue(dashboard.isFinishing());
    }
}
