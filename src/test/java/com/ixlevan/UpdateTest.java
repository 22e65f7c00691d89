package com.ixlevan;

import static org.junit.Assert.assertArrayEquals;

import android.view.View;
import android.widget.ListView;

import com.evtator.softcontrol.util.FileUtil;

import java.io.File;
import java.nio.file.Files;

import backend.StoreBackend;

import org.junit.Test;

/** Update installed apps (Ufo_UpdateActivity): the server's newer version of an installed app is listed and downloaded. */
public class UpdateTest extends StoreTest {
    @Test
    public void updateInstalledApp() throws Exception {
        Zds_MainActivity main = launch();
        tapRow(find(page(main, 3).getView(), ListView.class), main.getString(R.string.ufo_update_app));
        View updates = opened(Ufo_UpdateActivity.class).getWindow().getDecorView();
        waitUntil("the installed Notes is offered", () -> texts(updates).contains("Notes"));

        tick(updates, "Notes");
        tap(updates, main.getString(R.string.update));
        StoreBackend.App notes = backend.app("Notes");
        File apk = new File(FileUtil.getDownloadFileStr((long) notes.type, notes.id, notes.packageId(), notes.apkUrl()));
        waitUntil("the new version is downloaded", apk::exists);
        assertArrayEquals(notes.apk(), Files.readAllBytes(apk.toPath()));
    }
}
