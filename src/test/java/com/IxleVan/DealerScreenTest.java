package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the dealer app from its launcher entry (SplashActivity), goes on to the dashboard and prints what it shows:
 * mvn -B test-compile surefire:test -Dtest=DealerScreenTest
 */
public class DealerScreenTest extends DealerTest {
    @Test
    public void splashOpensDashboard() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof IxleVanApplicationClass);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitUntil("the splash shows the version", () -> texts(splash.getWindow().getDecorView()).stream().anyMatch(t -> t.equals("Version: 1.0.0")));
        waitUntil("the splash has ended", splash::isFinishing);
        DashboardActivityV2 dashboard = opened(DashboardActivityV2.class);
        idle(Duration.ofSeconds(2));
        StringBuilder screen = new StringBuilder("---- dashboard\n");
        dump(dashboard.getWindow().getDecorView(), "", screen);
        System.out.print(screen);
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (!view.isShown()) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if ((view.getId() >>> 24) == 0x7f) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }
}
