package com.ixlevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtator.ZdsApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the store program from its launcher entry (its own manifest: ZdsApp, Zds_MainActivity) and prints what its
 * main screen shows, page by page:
 * mvn -B test-compile surefire:test@store-test -Dtest=StoreScreenTest
 */
public class StoreScreenTest extends StoreTest {
    @Test
    public void showMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZdsApp);
        Intent launcher = ZdsApp.get().getPackageManager().getLaunchIntentForPackage(ZdsApp.get().getPackageName());
        assertEquals(Zds_MainActivity.class.getName(), launcher.getComponent().getClassName());

        Zds_MainActivity main = Robolectric.buildActivity(Zds_MainActivity.class, launcher).setup().get();
        idle(java.time.Duration.ofSeconds(4));
        for (int i = 0; i < main.getViewPager().getAdapter().getCount(); i++) {
            int tab = i;
            waitUntil("page " + i + " shows", () -> !texts(page(main, tab).getView()).isEmpty());
            StringBuilder screen = new StringBuilder("---- page " + i + "\n");
            dump(page(main, i).getView(), "", screen);
            System.out.print(screen);
        }
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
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
