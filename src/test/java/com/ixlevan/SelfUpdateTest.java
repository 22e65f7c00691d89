package com.ixlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.evtator.softcontrol.util.FileUtil;
import com.evtator.ui.widget.UpgradeDialog;

import java.io.File;
import java.nio.file.Files;

import backend.StoreBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Self-update: at start the client asks the server for its newest version and offers the upgrade, which downloads it. */
public class SelfUpdateTest extends StoreTest {
    @Test
    public void upgradeOffered() throws Exception {
        backend.publishClient(111, "1.1.1", "Faster downloads");
        launch();
        waitUntil("the upgrade dialog shows", () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && find(d.getWindow().getDecorView(), UpgradeDialog.class) != null));
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(d -> find(d.getWindow().getDecorView(), UpgradeDialog.class) != null).findFirst().get();
        WebView notes = find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("Faster downloads", shadowOf(notes).getLastLoadDataWithBaseURL().data);

        tap(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.update));
        StoreBackend.App client = backend.client;
        File apk = new File(FileUtil.getDownloadFileStr((long) client.type, client.id, client.id, client.apkUrl()));
        waitUntil("the new client is downloaded", apk::exists);
        assertArrayEquals(client.apk(), Files.readAllBytes(apk.toPath()));
    }
}
