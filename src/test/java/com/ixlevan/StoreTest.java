package com.ixlevan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtator.ZdsApp;
import com.evtator.data.to.ResourceTO;
import com.evtator.softcontrol.service.ZdsService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StoreBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The store program on a device with WiFi and a mounted SD card, against the store server's stand-in: starts the
 * launcher screen as the platform does (with the service the Application starts), and follows the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTest {
    protected StoreBackend backend;

    @Before
    public void startDevice() throws Exception {
        backend = StoreBackend.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 80_000, 80_000);
        ConnectivityManager cm = ZdsApp.get().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // a user app the store also offers, in an older version
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.versionCode = 1;
        notes.versionName = "1.0";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        notes.applicationInfo.sourceDir = ZdsApp.get().getApplicationInfo().sourceDir;
        shadowOf(ZdsApp.get().getPackageManager()).installPackage(notes);
        // the platform starts the service that ZdsApp.onCreate asked for
        Intent service = shadowOf(ZdsApp.get()).getNextStartedService();
        Robolectric.buildService(ZdsService.class, service).create().startCommand(0, 1);
        waitUntil("the service has loaded its data", ZdsService::isInited);
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    /** The launcher screen, after its splash cover has gone. */
    protected Zds_MainActivity launch() {
        Zds_MainActivity main = Robolectric.buildActivity(Zds_MainActivity.class).setup().get();
        idle(Duration.ofSeconds(4));
        return main;
    }

    /** The details of a game listed on the games tab. */
    protected Zds_Software_Detial_Activity openDetails(Zds_MainActivity main, String game) {
        waitUntil("the games tab lists games", () -> !entries(page(main, 2).getView()).isEmpty());
        tapRow(find(page(main, 2).getView(), ListView.class), game);
        return opened(Zds_Software_Detial_Activity.class);
    }

    /** Opens the title bar's menu and taps one of its entries. */
    protected static void menu(Zds_MainActivity main, int entry) {
        main.getNavigationBar().getMenuBtn().performClick();
        PopupWindow menu = shadowOf(ZdsApp.get()).getLatestPopupWindow();
        menu.getContentView().findViewById(entry).performClick();
    }

    /** The screen that the last action started, created and shown. */
    protected <T extends Activity> T opened(Class<T> screen) {
        Intent intent = shadowOf(ZdsApp.get()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + screen.getSimpleName() + " to open, got " + intent);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    /** Runs the main thread for this long of device time. */
    protected static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the main thread until the condition holds (answers from the server and work threads arrive). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting until " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Page i of the main screen's pager, shown. */
    protected static androidx.fragment.app.Fragment page(BasePagerActivity screen, int i) {
        screen.getViewPager().setCurrentItem(i);
        idle(Duration.ofMillis(500));
        return (androidx.fragment.app.Fragment) screen.getViewPager().getAdapter().instantiateItem(screen.getViewPager(), i);
    }

    /** Taps the row of a list that shows this text. */
    protected static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                int position = list.getPositionForView(row);
                if (row.hasOnClickListeners()) row.performClick();
                else list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        fail("no row shows " + text + ": " + texts(list));
    }

    /** Ticks the check box of the list row that shows this text. */
    protected static void tick(View root, String text) {
        ListView list = find(root, ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                find(list.getChildAt(i), CheckBox.class).performClick();
                return;
            }
        }
        fail("no row shows " + text + ": " + texts(list));
    }

    /** Answers OK to the alert dialog shown last. */
    protected static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
    }

    /** Taps the shown view (a button) with this text. */
    protected static void tap(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (texts(child).contains(text)) {
                    tap(child, text);
                    return;
                }
            }
        }
        fail("nothing shows " + text);
    }

    /** The first view of this class under a view that is not hidden, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The names of the entries (apps, categories, comments) in the first list shown under a view. */
    protected static List<String> entries(View root) {
        List<String> out = new ArrayList<>();
        ListView list = root == null ? null : find(root, ListView.class);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ResourceTO) out.add(((ResourceTO) item).name);
        }
        return out;
    }

    /** The texts shown under a view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
