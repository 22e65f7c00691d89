package com.ixlevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtator.ZdsApp;

import org.junit.Test;
import org.robolectric.Robolectric;

/** About (Zds_AboutActivity): nothing in the program opens it (Zds_MainMenu.goToAbout has no caller), so it starts by name. */
public class AboutTest extends StoreTest {
    @Test
    public void aboutShares() {
        Zds_AboutActivity about = Robolectric.buildActivity(Zds_AboutActivity.class).setup().get();
        tap(about.findViewById(R.id.zds_about_share_button));
        waitUntil("the share chooser opens", () -> shadowOf(ZdsApp.get()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(ZdsApp.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(about.getString(R.string.about_use_ufo), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
