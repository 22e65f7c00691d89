package com.ixlevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.widget.ListView;

import com.evtator.ZdsApp;

import java.util.Arrays;

import org.junit.Test;

/** Task manager (TaskManagerActivity, from the menu): a running app is picked and killed. */
public class TaskManagerTest extends StoreTest {
    @Test
    public void killRunningApp() {
        ActivityManager am = ZdsApp.get().getSystemService(ActivityManager.class);
        shadowOf(am).setProcesses(Arrays.asList(process(ZdsApp.get().getPackageName(), 100), process("com.example.notes", 200)));

        Zds_MainActivity main = launch();
        menu(main, R.id.zds_mainmenu_progress);
        TaskManagerActivity tasks = opened(TaskManagerActivity.class);
        ListView list = tasks.findViewById(R.id.lv_taskmanager);
        waitUntil("the running apps are listed", () -> texts(list).contains("Notes"));

        tapRow(list, "Notes");
        tap(tasks.findViewById(R.id.bt_clean));
        assertEquals("com.example.notes", shadowOf(am).getBackgroundPackage());
        idle(java.time.Duration.ZERO);
        assertFalse(texts(list).contains("Notes"));
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, pid, new String[] {name});
        return info;
    }
}
