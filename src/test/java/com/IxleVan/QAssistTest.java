package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.IxleVan.basemodules.DashboardActivityV2;

import java.time.Duration;

import org.junit.Test;

/** Tile 6: an agent whose balance is used up takes the QAssist credit through the wizard, accepting the terms, and then sees what it owes. */
public class QAssistTest extends MiscTest {
    @Test
    public void takesCreditThroughWizard() {
        backend.agents.get("0820000001").balance = 0;
        DashboardActivityV2 upright = loginAt("0820000001", "1357", "QAssist");
        waitFor(upright, "R 200.00");
        click(upright, R.id.buttonActivateQAssist);
        waitUntil("the wizard shows", () -> view(upright, R.id.sliderViewPager) != null);
        // the phone is turned on the wizard's first page and on its accept page: each still shows its text, and the credit is taken
        DashboardActivityV2 wizard = turned(upright);
        waitFor(wizard, "Get airtime stock on credit when your balance runs low");
        ViewPager pager = (ViewPager) view(wizard, R.id.sliderViewPager);
        while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            click(wizard, R.id.btnGoToNext);
            idle(Duration.ofSeconds(1));
        }
        DashboardActivityV2 dashboard = turned(wizard);
        waitFor(dashboard, "20.00");
        click(dashboard, R.id.checkboxTermsAndConditions);
        assertTrue(view(dashboard, R.id.btnGoToNext).isEnabled());
        click(dashboard, R.id.btnGoToNext);
        waitUntil("the credit is taken", () -> backend.campaign.qassistTaken.containsKey("0820000001"));
        assertEquals(200, backend.agents.get("0820000001").balance, 0.001);
        waitUntil("the wizard has closed", () -> view(dashboard, R.id.sliderViewPager) == null);

        // the QAssist screen, opened again from the dashboard, shows the credit taken and what is owed with its fee
        dashboard.onBackPressed();
        idle(Duration.ZERO);
        tapTile(dashboard, "QAssist");
        waitFor(dashboard, "R 220.00");
        assertTrue(shows(dashboard, "Amount taken") && shows(dashboard, "200.00") && shows(dashboard, "20.00"));
    }

    @Test
    public void refusesAgentWithBalance() {
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "QAssist");
        waitUntil("the refusal shows", () -> view(dashboard, R.id.webview5) != null);
        assertTrue(html(dashboard, R.id.webview4).contains("You don't qualify for QAssist yet"));
        assertTrue(html(dashboard, R.id.webview5).contains("once your balance is used up. Your QWallet balance is R250.00"));
    }

    private static String html(DashboardActivityV2 dashboard, int webView) {
        return shadowOf((WebView) view(dashboard, webView)).getLastLoadDataWithBaseURL().data;
    }
}
