package com.ixlevan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtator.ZdsApp;
import com.evtator.data.to.ResourceTO;
import com.evtator.softcontrol.service.ZdsService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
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
        tap(main.getNavigationBar().getMenuBtn());
        PopupWindow menu = shadowOf(ZdsApp.get()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(entry));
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

    /** Page i of the screen's pager, shown (swiped to). */
    protected static androidx.fragment.app.Fragment page(BasePagerActivity screen, int i) {
        screen.getViewPager().setCurrentItem(i, false);
        idle(Duration.ofMillis(500));
        return (androidx.fragment.app.Fragment) screen.getViewPager().getAdapter().instantiateItem(screen.getViewPager(), i);
    }

    /** Taps the row of a list that shows this text (on its text), scrolling the list to it as a user would. */
    protected static void tapRow(ListView list, String text) {
        tap(inList(list, text));
    }

    /** Ticks the check box of the list row that shows this text. */
    protected static void tick(View root, String text) {
        View row = inList(find(root, ListView.class), text);
        while (row.getParent() != null && !(row.getParent() instanceof ListView)) row = (View) row.getParent();
        tap(find(row, CheckBox.class));
    }

    /** Answers OK to the alert dialog shown last. */
    protected static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the view (a button) under root that shows this text. */
    protected static void tap(View root, String text) {
        TextView view = shownText(root, text);
        if (view == null) fail("nothing shows " + text + ": " + texts(root));
        tap(view);
    }

    /**
     * Taps a view as a finger does: it is scrolled into sight, shows a word or a picture, and the touch goes down and
     * up at the centre of what shows of it, through its window, so whatever lies on top of it gets the touch instead.
     */
    public static void tap(View view) {
        Rect area = seen(view);
        if (!showsWordOrPicture(view)) fail("shows neither a word nor a picture: " + view);
        touch(view, area);
    }

    /** Types into a field that shows: touched first (it takes the focus), then its text is set. */
    protected static void type(TextView field, String text) {
        touch(field, seen(field));
        field.setText(text);
    }

    /** The text of a view that shows. */
    public static String read(TextView view) {
        seen(view);
        return view.getText().toString();
    }

    /** What shows of a view inside its window, after scrolling to it as a user would; fails when nothing shows. */
    protected static Rect seen(View view) {
        if (view == null) fail("no such view");
        if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        Rect area = visible(view);
        if (area == null) fail("not seen: " + view + (view instanceof TextView ? " " + ((TextView) view).getText() : ""));
        return area;
    }

    /** What shows of a view inside its window, or null. */
    private static Rect visible(View view) {
        // Robolectric gives a WebView no size: what a user sees of one is the part of its parent that shows
        if (view instanceof WebView && view.getWidth() == 0 && view.isShown()) return visible((View) view.getParent());
        Rect area = new Rect();
        return view.isShown() && view.getAlpha() > 0 && view.getGlobalVisibleRect(area) && !area.isEmpty() ? area : null;
    }

    private static boolean showsWordOrPicture(View view) {
        if (visible(view) == null) return false;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence hint = text.getHint();
            if (text.getText().toString().trim().length() > 0 || text.length() == 0 && hint != null && hint.length() > 0) return true;
            for (Drawable d : text.getCompoundDrawables()) if (d != null) return true;
            if (view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null) return true;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsWordOrPicture(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** A finger put down and lifted at the centre of this area of the view's window. */
    protected static void touch(View view, Rect area) {
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, area.exactCenterX(), area.exactCenterY(), 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        // a list's click follows the pressed state
        idle(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 50));
    }

    /** The shown view under root with this text, or null. */
    private static TextView shownText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && visible(root) != null) return (TextView) root;
        if (root instanceof ViewGroup && root.isShown()) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of a row of the list that shows this text, as a user finds it: on the list as it is, else reading it from the top. */
    private static TextView inList(ListView list, String text) {
        seen(list);
        TextView found = shownText(list, text);
        for (int at = 0; found == null && at < list.getCount(); at = Math.max(list.getLastVisiblePosition(), at + 1)) {
            scroll(list, at);
            found = shownText(list, text);
        }
        if (found == null) fail("no row shows " + text + ": " + texts(list));
        return found;
    }

    /** Scrolls the list to show this position on top. */
    private static void scroll(ListView list, int position) {
        list.setSelection(position);
        idle(Duration.ofMillis(50));
    }

    /** The first view of this class under a view that shows (scrolled to), or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (root == null || !root.isShown()) return null;
        if (type.isInstance(root)) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.requestRectangleOnScreen(new Rect(0, 0, root.getWidth(), root.getHeight()), true);
            }
            return visible(root) != null ? type.cast(root) : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The names of the entries (apps, categories) that the rows of the first list shown under a view show, read from its top down. */
    protected static List<String> entries(View root) {
        TreeMap<Integer, String> out = new TreeMap<>();
        ListView list = root == null ? null : find(root, ListView.class);
        // the entries listed when the reading starts; reading towards the end may load more
        List<Object> listed = new ArrayList<>();
        for (int i = 0; list != null && i < list.getCount(); i++) listed.add(list.getItemAtPosition(i));
        for (int at = 0; at < listed.size(); at = Math.max(list.getLastVisiblePosition(), at + 1)) {
            scroll(list, at);
            for (int i = 0; i < list.getChildCount() && list.getFirstVisiblePosition() + i < listed.size(); i++) {
                Object item = listed.get(list.getFirstVisiblePosition() + i);
                if (item instanceof ResourceTO && texts(list.getChildAt(i)).contains(((ResourceTO) item).name)) {
                    out.put(list.getFirstVisiblePosition() + i, ((ResourceTO) item).name);
                }
            }
        }
        return new ArrayList<>(out.values());
    }

    /** The texts shown under a view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && visible(root) != null) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup && root.isShown()) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
