package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.login.StartActivity_;

import org.junit.Test;

public class LogoutTest extends SessionTest {
    @Test
    public void logOutFromTheMenu() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Cash In");
        String token = prefs().getaccessToken();
        assertNotNull(backend.agentByAccessToken(token));

        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        tap(dialog().findViewById(R.id.btnReject));
        waitUntil("the dashboard has closed", dashboard::isFinishing);

        opened(StartActivity_.class);
        assertNull(backend.agentByAccessToken(token));
        assertEquals("", prefs().getPin());
    }

    @Test
    public void sessionTimeoutLogsOut() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Cash In");
        String token = prefs().getaccessToken();

        session.onIdleTimeOut();
        waitUntil("the dashboard has closed", dashboard::isFinishing);

        assertEquals("You have been logged out", toast());
        opened(StartActivity_.class);
        assertNull(backend.agentByAccessToken(token));
    }
}
