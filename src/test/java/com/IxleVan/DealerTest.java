package com.IxleVan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.GeneralLiveDataRepository;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.market.Cache.CachedCart;
import com.IxleVan.basemodules.vps.UtilityDashboardFragment;
import com.IxleVan.basemodules.login.StartActivity_;
import com.IxleVan.basemodules.core.QStoreTokenService;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.SessionService;
import com.andrognito.pinlockview.PinLockView;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.DealerBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The dealer app against its servers' stand-in (started before each test, with its seeded dealer and agent), following
 * the screens that the app opens from its launcher. The tests see as a user does, on a phone's display
 * (robolectric.properties): they read and tap only what lies inside the window, scrolled to as a user's swipe would,
 * uncovered by a screen above; a tap is a touch, which goes to what lies on top.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DealerTest {
    protected DealerBackend backend;

    /** Each test starts as a new process of the app would: nobody logged in, no cached balance, cart or screens. */
    @Before
    public void startAsNewProcess() throws ReflectiveOperationException {
        GeneralLiveDataRepository.getLiveDataRepo().clearDown();
        BalanceUIHelper.clearBalanceCache();
        Helper.resetFragmentCount();
        CachedCart.getInstance().clearCart();
        for (Field single : new Field[]{LocalBroadcastManager.class.getDeclaredField("mInstance"),
                UtilityDashboardFragment.class.getDeclaredField("_self")}) {
            single.setAccessible(true);
            single.set(null, null);
        }
    }

    @Before
    public void startServer() throws Exception {
        backend = DealerBackend.start();
        // the platform starts the manifest's providers (Picasso's keeps the context) and binds the dashboard to the session and QStore token services
        Robolectric.setupContentProvider(PicassoProvider.class, "com.IxleVan.com.squareup.picasso");
        bindable(SessionService.class, Robolectric.buildService(SessionService.class).create().get());
        bindable(QStoreTokenService.class, Robolectric.buildService(QStoreTokenService.class).create().get());
    }

    private static void bindable(Class<? extends Service> type, Service service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    /** A device on which this MSISDN has been registered (what check user and the OTP step leave behind). */
    protected static void registered(String msisdn) {
        Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
        prefs.setmsisdn(msisdn);
        prefs.setRegistrationCompleteStatus(RuntimeEnvironment.getApplication().getString(R.string.register_status_complete));
    }

    /** The dashboard as the splash opens it. */
    protected DashboardActivityV2 dashboard() {
        DashboardActivityV2 dashboard = Robolectric.buildActivity(DashboardActivityV2.class).setup().get();
        waitUntil("the dashboard shows its tiles", () -> find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.txtViewFeatureName) != null);
        // the pop-up advert that it shows over them takes no back press: the user closes it first
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            View close = shown.isShowing() ? find(shown.getWindow().getDecorView(),
                    v -> v.getId() == R.id.button_close_qvippop || v.getId() == R.id.btn_cancel_qvippop) : null;
            if (close != null) tap(close);
        }
        return dashboard;
    }

    /** The phone is turned: the system rebuilds the dashboard and its screens; returns the new dashboard. */
    protected static DashboardActivityV2 turned(DashboardActivityV2 dashboard) {
        return turned(dashboard, "+land");
    }

    /** The phone is turned to this orientation ("+land" or "+port"); returns the rebuilt dashboard. */
    protected static DashboardActivityV2 turned(DashboardActivityV2 dashboard, String orientation) {
        ActivityController<DashboardActivityV2> controller = ReflectionHelpers.getField(shadowOf(dashboard), "controller");
        RuntimeEnvironment.setQualifiers(orientation);
        dashboard.recreate();
        idle(Duration.ZERO);
        return controller.get();
    }

    /** The dashboard tile (or drawer entry) that shows this name, scrolled to; null when a user can't see it. */
    protected static View tile(Activity activity, String name) {
        View tile = reveal(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.getId() == R.id.txtViewFeatureName
                && name.contentEquals(((TextView) v).getText()));
        return seen(tile) ? tile : null;
    }

    /** Taps a dashboard tile. */
    protected static void tapTile(Activity activity, String name) {
        View tile = tile(activity, name);
        if (tile == null) fail("no tile " + name + " is on screen");
        tap(tile);
    }

    /** Types a PIN on the PIN pad shown. */
    protected static void typePin(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            tap(find(activity.getWindow().getDecorView(), v -> v instanceof Button && String.valueOf(digit).contentEquals(((TextView) v).getText())));
        }
    }

    /**
     * The registered agent (or dealer) logs in from a dashboard tile and comes back to the dashboard, which opens
     * that tile's screen. The agent has accepted the RICA terms before.
     */
    protected DashboardActivityV2 loginAt(String msisdn, String pin, String tileName) {
        backend.agents.get(msisdn).termsAccepted = true;
        registered(msisdn);
        tapTile(dashboard(), tileName);
        StartActivity_ start = opened(StartActivity_.class);
        waitUntil("the PIN pad is ready", () -> find(start.getWindow().getDecorView(), v -> v instanceof PinLockView && v.isShown()) != null);
        typePin(start, pin);
        waitUntil("the login has gone through", start::isFinishing);
        return opened(DashboardActivityV2.class);
    }

    /** The first view under this one that matches. */
    protected static View find(View view, Predicate<View> match) {
        if (view == null || !view.isShown()) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under this one that matches, the list on screen scrolled (as a user swipes) until it shows one. */
    protected static View reveal(View view, Predicate<View> match) {
        View found = find(view, match);
        for (int i = 0; found == null && i < 200; i++) {
            int at = i;
            RecyclerView list = (RecyclerView) find(view, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                    && ((RecyclerView) v).getAdapter().getItemCount() > at && visible(v));
            if (list == null) break;
            list.scrollToPosition(at);
            idle(Duration.ofMillis(20));
            found = find(view, match);
        }
        return found;
    }

    /** The shown view with this id on the topmost screen that has one (the dashboard adds each screen over the last). */
    protected static View view(Activity screen, int id) {
        return last(screen.getWindow().getDecorView(), id);
    }

    private static View last(View view, int id) {
        if (view == null || !view.isShown()) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = last(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return view.getId() == id ? view : null;
    }

    /**
     * Whether a user sees the view: shown, with an area inside its window (its scrolling parents scrolled to it first, as
     * a user's swipe would) whose middle no opaque view drawn after it covers.
     */
    protected static boolean seen(View view) {
        if (view == null || !view.isShown()) return false;
        if (!visible(view)) view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return visible(view);
    }

    /**
     * Whether the shown view has an area inside its window whose middle no opaque view drawn after it covers, in a window
     * that no dialog shown over its screen covers.
     */
    private static boolean visible(View view) {
        Rect area = new Rect(), above = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(area) || underDialog(view)) return false;
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                View over = parent.getChildAt(i);
                if (over.getVisibility() == View.VISIBLE && over.getBackground() != null && over.getBackground().getOpacity() == PixelFormat.OPAQUE
                        && over.getGlobalVisibleRect(above) && above.contains(area.centerX(), area.centerY())) return false;
            }
        }
        return true;
    }

    /** Whether a dialog shown later than the view's own window, over the same screen, covers it (and takes its touches). */
    private static boolean underDialog(View view) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (!dialog.isShowing()) continue;
            if (dialog.getWindow().getDecorView() == view.getRootView()) return false;
            if (screenOf(dialog.getContext()) == screenOf(view.getContext())) return true;
        }
        return false;
    }

    private static Context screenOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context;
    }

    /** Whether the view, or a view in it that lies inside the window, shows a word or a picture. */
    private static boolean showsSomething(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return false;
        if (view instanceof TextView && !(TextUtils.isEmpty(((TextView) view).getText()) && TextUtils.isEmpty(((TextView) view).getHint()))
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof CompoundButton && (((CompoundButton) view).getButtonDrawable() != null || view instanceof SwitchCompat)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /**
     * Taps the view as a finger does, once it is seen and shows a word or a picture: a touch at the middle of its visible
     * area goes through its window to whatever lies on top there.
     */
    protected static void tap(View view) {
        try {
            waitUntil(name(view) + " shows", () -> seen(view) && showsSomething(view));
        } catch (AssertionError e) {
            fail(name(view) + (seen(view) ? " shows no word or picture" : " is not on screen"));
        }
        Rect area = new Rect();
        view.getGlobalVisibleRect(area);
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        if (!window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, area.exactCenterX(), area.exactCenterY(), 0))) {
            fail("nothing takes a tap on " + name(view));
        }
        View touched = window;
        for (Object target; touched instanceof ViewGroup && (target = ReflectionHelpers.getField(touched, "mFirstTouchTarget")) != null; ) {
            touched = ReflectionHelpers.getField(target, "child");
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, area.exactCenterX(), area.exactCenterY(), 0));
        // the view, a view in it, or the row or list around it that takes taps (a pager or page that took the touch won't)
        if (!within(touched, view) && !(within(view, touched) && (touched.isClickable() || touched instanceof RecyclerView
                || touched instanceof AdapterView))) fail("the tap on " + name(view) + " went to " + name(touched));
        idle(Duration.ZERO);
    }

    private static boolean within(View view, View outer) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) if (v == outer) return true;
        return false;
    }

    /** The view's id name (and text), for a failure's message. */
    protected static String name(View view) {
        if (view == null) return "no view";
        String id = (view.getId() >>> 24) == 0x7f ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + id + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }

    /** Types into the text field as a user does: the field must be seen (scrolled to). */
    protected static void type(View field, String text) {
        waitUntil(name(field) + " is on screen and takes typing", () -> seen(field) && field.isEnabled());
        ((TextView) field).setText(text);
        idle(Duration.ZERO);
    }

    /** Taps the view with this id on the screen. */
    protected static void tap(Fragment screen, int id) {
        tap(screen.getView().findViewById(id));
    }

    /** Types into the text field with this id on the screen. */
    protected static void type(Fragment screen, int id, String text) {
        type(screen.getView().findViewById(id), text);
    }

    /** The screen that the last action started, created and shown. */
    protected <T extends Activity> T opened(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the platform's own screens (the permission request) are passed over
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + screen.getSimpleName() + " to open, got " + intent);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    /**
     * Runs the main thread for this long of device time, then lets the windows' views move their scrolls on as a
     * device's next frame would (Robolectric draws no frames: a pager turning its page would never get there).
     */
    /** Taps an item of the toolbar's menu. */
    protected static void tapMenu(Activity activity, int itemId) {
        activity.invalidateOptionsMenu();
        idle(Duration.ZERO);
        Toolbar toolbar = (Toolbar) find(activity.getWindow().getDecorView(), v -> v instanceof Toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle(Duration.ZERO);
    }

    protected static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View window : new ArrayList<>(windows)) find(window, v -> {
            v.computeScroll();
            return false;
        });
    }

    /** Runs the main thread until the condition holds (answers from the server and work threads arrive). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting until " + what);
            idle(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The texts that the views under this one show to a user: those inside the window, and those that a user reads
     * further down a page, scrolled to (a list's rows only as far as it is scrolled).
     */
    protected static List<String> texts(View view) {
        List<TextView> labels = new ArrayList<>();
        collect(view, labels);
        List<String> out = new ArrayList<>();
        for (TextView label : labels) if (visible(label) || !inList(label) && seen(label)) out.add(label.getText().toString());
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        if (view == null || !view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static boolean inList(View view) {
        for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) if (v instanceof RecyclerView || v instanceof AdapterView) return true;
        return false;
    }

    /** The view under this one that a user sees showing a text that matches, its page or list scrolled to it; or null. */
    protected static View showing(View view, Predicate<String> text) {
        return reveal(view, v -> v instanceof TextView && text.test(((TextView) v).getText().toString()) && seen(v));
    }

    /*
     * Retrofit picks its platform once, from the VM's name: on a device (Dalvik) it answers enqueued calls on the main
     * thread, as the app's repositories expect (they set LiveData values in their callbacks). Under Robolectric it is
     * told the same.
     */
    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, DealerTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
