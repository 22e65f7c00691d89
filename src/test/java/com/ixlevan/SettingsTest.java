package com.ixlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.evtator.navigationmanager.SettingManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Settings (a switch kept), the disclaimer, and feedback sent to the server (Zds_SettingActivity). */
public class SettingsTest extends StoreTest {
    @Test
    public void settingsDisclaimerFeedback() {
        Zds_MainActivity main = launch();
        tapRow(find(page(main, 3).getView(), ListView.class), main.getString(R.string.zds_setting));
        Zds_SettingActivity settings = opened(Zds_SettingActivity.class);
        tap(settings.findViewById(R.id.zds_setting_downloadimage_checkBox));
        assertFalse("icons are no longer loaded", SettingManager.isAutoLoadIcon());

        tap(settings.findViewById(R.id.disclaimer));
        DisclaimerActivity disclaimer = opened(DisclaimerActivity.class);
        WebView text = find(disclaimer.getWindow().getDecorView(), WebView.class);
        assertEquals(main.getString(R.string.qapp_disclaimer_content), shadowOf(text).getLastLoadDataWithBaseURL().data);
        disclaimer.finish();

        tap(settings.findViewById(R.id.advise));
        Zds_FeedbackActivity feedback = opened(Zds_FeedbackActivity.class);
        type(feedback.findViewById(R.id.zds_feedback_email), "ann@example.com");
        type(feedback.findViewById(R.id.zds_feedback_et), "Please add more puzzles");
        tap(feedback.findViewById(R.id.zds_feedback_button));
        waitUntil("the feedback is sent", () -> main.getString(R.string.zds_successful_feedback).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(new String[] {"ann@example.com", "Please add more puzzles"}, backend.feedback.get(0));
    }
}
