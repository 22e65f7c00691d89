package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.IxleVan.basemodules.DashboardActivityV2;

import java.time.Duration;

import org.junit.Test;

/** Tile 6: an agent whose balance is used up takes the QAssist credit through the wizard, accepting the terms, and then sees what it owes; its history comes page by page. */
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

    @Test
    public void historyKeepsItsPlaceWhenItsNextPageComes() {
        // QAssist taken and repaid in fifteen parts: the newest ten rows fill the first page
        backend.campaign.qassistTaken.put("0820000001", "2026-01-02");
        for (int day = 1; day <= 15; day++) {
            backend.campaign.qassistPayments.add(new String[]{"0820000001", String.format("2026-02-%02d", day), "10"});
        }
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "QAssist");
        waitFor(dashboard, "R 220.00");
        tapMenu(dashboard, R.id.action_transactions);
        waitFor(dashboard, "2026-02-15");
        // the user swipes down the list to its first page's last row, and the next page comes under it
        RecyclerView list = (RecyclerView) view(dashboard, R.id.recyclerView_Qassist_History);
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() < 16; i++) swipeUp(list);
        idle(Duration.ofSeconds(1));
        assertTrue(texts(list).contains("2026-02-06"));
        assertFalse(texts(list).contains("2026-02-15"));
    }

    /** A finger drags the list up by half its height. */
    private static void swipeUp(View list) {
        Rect area = new Rect();
        list.getGlobalVisibleRect(area);
        View window = list.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, area.centerX(), area.bottom - 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_MOVE, area.centerX(), area.centerY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, area.centerX(), area.centerY(), 0));
        idle(Duration.ofMillis(100));
    }

    private static String html(DashboardActivityV2 dashboard, int webView) {
        return shadowOf((WebView) view(dashboard, webView)).getLastLoadDataWithBaseURL().data;
    }
}
