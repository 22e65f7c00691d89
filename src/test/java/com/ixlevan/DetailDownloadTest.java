package com.ixlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evtator.ZdsApp;
import com.evtator.softcontrol.db.DatabaseUtil;
import com.evtator.softcontrol.util.FileUtil;
import com.evtator.ui.widget.gallery.GalleryViewPager;

import java.io.File;
import java.nio.file.Files;

import backend.StoreBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** View an app's details and screenshots, download it through ZdsService, and find it in the download manager. */
public class DetailDownloadTest extends StoreTest {
    @Test
    public void detailsScreenshotsDownload() throws Exception {
        Zds_MainActivity main = launch();
        Zds_Software_Detial_Activity detail = openDetails(main, "Space Race");
        View content = page(detail, 0).getView();
        TextView intro = content.findViewById(R.id.zds_software_detail_intro_tv);
        waitUntil("the details show", () -> read(intro).trim().equals(backend.app("Space Race").description));

        tap(content.findViewById(R.id.zds_snapshot_iv2));
        Zds_Snapshot_Activity shots = opened(Zds_Snapshot_Activity.class);
        GalleryViewPager gallery = find(shots.getWindow().getDecorView(), GalleryViewPager.class);
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals("the tapped screenshot shows", 1, gallery.getCurrentItem());
        waitUntil("the screenshots load", () -> backend.server.calls.contains("GET " + StoreBackend.HOST + "/img/shot_108_1_2.png"));
        shots.finish();

        Button function = content.findViewById(R.id.zds_software_detail_bottom_function_button);
        assertEquals(main.getString(R.string.button_download), read(function));
        tap(function);
        waitUntil("the download finishes", () -> read(function).equals(main.getString(R.string.button_install)));

        StoreBackend.App app = backend.app("Space Race");
        File apk = new File(FileUtil.getDownloadFileStr((long) app.type, app.id, app.packageId(), app.apkUrl()));
        assertArrayEquals(app.apk(), Files.readAllBytes(apk.toPath()));
        assertTrue(DatabaseUtil.getInstance(main).getApkInfos().stream().anyMatch(info -> apk.getPath().equals(info.getPath())));
        assertEquals(1, app.downloads);

        tapRow(find(page(main, 3).getView(), ListView.class), main.getString(R.string.package_manager));
        Zds_ApkManage_Activity manager = opened(Zds_ApkManage_Activity.class);
        waitUntil("the download manager shows the package", () -> texts(page(manager, 0).getView()).contains("Space Race"));
    }

    @Test
    public void detailsFollowDownloadAfterComingBack() {
        Zds_MainActivity main = launch();
        waitUntil("the games tab lists games", () -> !entries(page(main, 2).getView()).isEmpty());
        tapRow(find(page(main, 2).getView(), ListView.class), "Chess");
        ActivityController<Zds_Software_Detial_Activity> screen = Robolectric.buildActivity(
                Zds_Software_Detial_Activity.class, shadowOf(ZdsApp.get()).getNextStartedActivity()).setup();
        screen.pause().stop().restart().start().resume(); // the user leaves the details and comes back
        Button function = page(screen.get(), 0).getView().findViewById(R.id.zds_software_detail_bottom_function_button);
        waitUntil("the details show", () -> read(function).equals(main.getString(R.string.button_download)));
        tap(function);
        waitUntil("the button follows the download", () -> read(function).equals(main.getString(R.string.button_install)));
    }
}
