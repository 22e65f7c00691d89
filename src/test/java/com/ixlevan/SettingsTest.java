package com.ixlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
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
        settings.findViewById(R.id.zds_setting_downloadimage_checkBox).performClick();
        assertFalse("icons are no longer loaded", SettingManager.isAutoLoadIcon());

        settings.findViewById(R.id.disclaimer).performClick();
        DisclaimerActivity disclaimer = opened(DisclaimerActivity.class);
        WebView text = disclaimer.findViewById(R.id.discontent);
        assertEquals(main.getString(R.string.qapp_disclaimer_content), shadowOf(text).getLastLoadDataWithBaseURL().data);
        disclaimer.finish();

        settings.findViewById(R.id.advise).performClick();
        Zds_FeedbackActivity feedback = opened(Zds_FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.zds_feedback_email)).setText("ann@example.com");
        ((EditText) feedback.findViewById(R.id.zds_feedback_et)).setText("Please add more puzzles");
        feedback.findViewById(R.id.zds_feedback_button).performClick();
        waitUntil("the feedback is sent", () -> main.getString(R.string.zds_successful_feedback).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(new String[] {"ann@example.com", "Please add more puzzles"}, backend.feedback.get(0));
    }
}
