package com.ixlevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.widget.TextView;

import com.evtator.ZdsApp;

import org.junit.Test;

/** Clean cache (CleanCacheActivity, from the menu): the apps' caches are found and the system is asked to free them. */
public class CleanCacheTest extends StoreTest {
    @Test
    public void cleanCache() throws Exception {
        PackageManager pm = ZdsApp.get().getPackageManager();
        PackageStats stats = new PackageStats("com.example.notes");
        stats.cacheSize = 2 * 1024 * 1024;
        shadowOf(pm).addPackage(pm.getPackageInfo("com.example.notes", 0), stats);

        Zds_MainActivity main = launch();
        menu(main, R.id.zds_mainmenu_cache);
        CleanCacheActivity clean = opened(CleanCacheActivity.class);
        waitUntil("the scan finds the cache", () -> texts(clean.findViewById(R.id.ll_container)).contains("Notes"));
        TextView volume = clean.findViewById(R.id.tv_volume);
        assertEquals(main.getString(R.string.cache_buffer_capacity) + "2048kb", read(volume));

        tap(clean.findViewById(R.id.bt_clean_all));
        assertEquals(main.getString(R.string.cleared) + "2048kb", read(volume));
    }
}
