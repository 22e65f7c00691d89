package com.IxleVan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * The dealer app against its servers' stand-in (started before each test, with its seeded dealer and agent), following
 * the screens that the app opens from its launcher.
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
        waitUntil("the dashboard shows its tiles", () -> tile(dashboard, "Cash In") != null);
        // the pop-up advert that it shows over them takes no back press: the user closes it first
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            View close = shown.isShowing() ? find(shown.getWindow().getDecorView(),
                    v -> v.getId() == R.id.button_close_qvippop || v.getId() == R.id.btn_cancel_qvippop) : null;
            if (close != null) close.performClick();
        }
        return dashboard;
    }

    /** The dashboard tile (or drawer entry) that shows this name. */
    protected static View tile(Activity activity, String name) {
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.getId() == R.id.txtViewFeatureName
                && name.contentEquals(((TextView) v).getText()));
    }

    /** Taps a dashboard tile. */
    protected static void tapTile(Activity activity, String name) {
        ((View) tile(activity, name).getParent()).performClick();
        idle(Duration.ZERO);
    }

    /** Types a PIN on the PIN pad shown. */
    protected static void typePin(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            find(activity.getWindow().getDecorView(), v -> v instanceof Button && String.valueOf(digit).contentEquals(((TextView) v).getText())).performClick();
        }
        idle(Duration.ZERO);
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

    /** Taps the view with this id on the screen. */
    protected static void tap(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        idle(Duration.ZERO);
    }

    /** Types into the text field with this id on the screen. */
    protected static void type(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
        idle(Duration.ZERO);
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

    /** Runs the main thread for this long of device time. */
    protected static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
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

    /** The texts that the views under this one show. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || !view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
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
