package com.ixlevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evtator.ZdsApp;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.softcontrol.domain.Task;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.softcontrol.util.FileUtil;

import java.io.File;

import backend.StoreBackend;

import org.junit.Test;

/** Manage downloads (pause, continue), downloaded packages (delete) and installed apps (uninstall): Zds_ApkManage_Activity. */
public class ManageTest extends StoreTest {
    @Test
    public void manage() {
        Zds_MainActivity main = launch();
        StoreBackend.App app = backend.app("Space Race");
        backend.holdDownloads(true);
        View content = page(openDetails(main, app.name), 0).getView();
        waitUntil("the details show", () -> texts(content).contains(main.getString(R.string.button_download)));
        tap(content, main.getString(R.string.button_download));

        tap(main.findViewById(R.id.zds_titlebar_manage_btn));
        View downloading = page(opened(Zds_ApkManage_Activity.class), 0).getView();
        waitUntil("the download is listed", () -> texts(downloading).contains(app.name));
        tick(downloading, app.name);
        tap(downloading, main.getString(R.string.pause));
        Task task = (Task) ZdsService.getInstance().getTask(app.apkUrl());
        waitUntil("the download pauses", () -> task.getDownloadingStatus() == ManagedItemStatus.PAUSED);
        backend.holdDownloads(false);
        tick(downloading, app.name);
        tap(downloading, main.getString(R.string.button_continue));
        File apk = new File(FileUtil.getDownloadFileStr((long) app.type, app.id, app.packageId(), app.apkUrl()));
        waitUntil("the download completes", apk::exists);

        tapRow(find(page(main, 3).getView(), ListView.class), main.getString(R.string.package_manager));
        View packages = page(opened(Zds_ApkManage_Activity.class), 0).getView();
        waitUntil("the package is listed", () -> texts(packages).contains(app.name));
        tick(packages, app.name);
        tap(packages, main.getString(R.string.delete));
        confirm();
        waitUntil("the package is deleted", () -> !apk.exists() && !texts(packages).contains(app.name));

        tapRow(find(page(main, 3).getView(), ListView.class), main.getString(R.string.application_manager));
        View installed = page(opened(Zds_ApkManage_Activity.class), 0).getView();
        waitUntil("the installed app is listed", () -> texts(installed).contains("Notes"));
        tick(installed, "Notes");
        tap(installed, main.getString(R.string.uninstall));
        Intent uninstall = shadowOf(ZdsApp.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }

    @Test
    public void installedAppsCounted() {
        Zds_MainActivity main = launch();
        tapRow(find(page(main, 3).getView(), ListView.class), main.getString(R.string.application_manager));
        View installed = page(opened(Zds_ApkManage_Activity.class), 0).getView();
        waitUntil("the installed app is listed", () -> texts(installed).contains("Notes"));
        assertTrue(texts(installed).contains(main.getString(R.string.section_mobile_memory) + " (2)"));
    }
}
