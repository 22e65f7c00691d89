package com.ixlevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtator.ui.widget.DisclaimerDialog;
import com.evtator.ui.widget.Zds_Http_Loading;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.StoreBackend;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

/** Browse the recommended, apps, games and my-manager tabs; the splash cover goes, the disclaimer shows on the first run only. */
// browseTabs sees the first run: it goes before the other cases
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BrowseTabsTest extends StoreTest {
    @Test
    public void browseTabs() {
        Zds_MainActivity main = launch();
        assertEquals("splash cover removed", 0, ((ViewGroup) main.findViewById(R.id.splash_layout)).getChildCount());
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        WebView text = find(find(disclaimer.getWindow().getDecorView(), DisclaimerDialog.class), WebView.class);
        assertEquals(main.getString(R.string.qapp_disclaimer_content), shadowOf(text).getLastLoadDataWithBaseURL().data);

        waitUntil("the recommended list shows", () -> entries(page(main, 0).getView()).size() == 20);
        assertEquals(backend.app("Radio").name, entries(page(main, 0).getView()).get(0));
        waitUntil("the apps tab lists apps", () -> !entries(page(main, 1).getView()).isEmpty());
        waitUntil("the games tab lists games", () -> !entries(page(main, 2).getView()).isEmpty());
        for (StoreBackend.App app : backend.apps) {
            assertEquals(app.name, app.type == StoreBackend.SOFTWARE, entries(page(main, 1).getView()).contains(app.name));
            assertEquals(app.name, app.type == StoreBackend.GAME, entries(page(main, 2).getView()).contains(app.name));
        }
        assertTrue(texts(page(main, 3).getView()).contains(main.getString(R.string.download_manager)));

        disclaimer.dismiss();
        launch();
        assertEquals("the disclaimer shows once", disclaimer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void browseTwoApps() {
        List<StoreBackend.App> two = new ArrayList<>(backend.apps.subList(0, 2));
        backend.apps.retainAll(two);
        Zds_MainActivity main = launch();
        waitUntil("the recommended list shows both apps", () -> entries(page(main, 0).getView()).size() == 2);
    }

    @Test
    public void latestAppsAfterComingBackToTheAppsTab() {
        Zds_MainActivity main = launch();
        waitUntil("the apps tab lists apps", () -> !entries(page(main, 1).getView()).isEmpty());
        page(main, 3);
        View apps = page(main, 1).getView();
        tap(apps.findViewById(R.id.zds_3tab_middle_button));
        String newest = backend.apps.stream().filter(a -> a.type == StoreBackend.SOFTWARE)
                .max(Comparator.comparing((StoreBackend.App a) -> a.published)).get().name;
        waitUntil("the newest app leads the list", () -> !entries(apps).isEmpty() && entries(apps).get(0).equals(newest));
        assertNull("no loading bar over the list", find(apps, Zds_Http_Loading.class));
    }
}
