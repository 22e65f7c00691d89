/*
 * Adapts one object to several callback interfaces, so a caller can pass a target plus an integer
 * kind instead of writing a separate listener class. Each interface method casts target to the one
 * type it needs and forwards the call to it. Only onErrorResponse reads kind, so an instance must
 * be built with the target type expected by the interface it will be called through. InsetsHost
 * creates one with kind 0 and registers it on its helper view, where b receives window insets and
 * passes changes on to the host's listeners.
 */
package app.windowinsets;

import B4.m_2;

import S.B_2;
import S.r0_2;

import android.view.View;

import com.IxleVan.basemodules.dashboard.async.AsyncDashboardFetchAgentFc;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerEarningsScreen;
import com.IxleVan.basemodules.hp.settleTransaction.model.SettleTransactionImplModel;
import com.IxleVan.basemodules.login.LoginFragment;
import com.IxleVan.basemodules.market.model.PaymentModelImpl;
import com.IxleVan.basemodules.performance.Datepicker.DateSlider;
import com.IxleVan.basemodules.performance.Datepicker.SliderContainer;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentStatisticFragment;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonIOException;

import io.sentry.Q_2;
import io.sentry.b2_2;
import io.sentry.cache.h_2;
import io.sentry.h1_2;
import io.sentry.l2_2;
import io.sentry.util.f_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;

import t1.l_2;

import w3.g_2;

public final class DispatchCallback implements B_2, q.a_2, l_2.a_2, com.google.android.material.tabs.c_2.b_2, SliderContainer.OnTimeChangeListener, h1_2, f_2.a_2, g_2 {
    /**
     * Selects the error handler in onErrorResponse; no other method reads it.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call. Its runtime type must match what the invoked method casts
     * it to, or a ClassCastException is thrown.
     */
    public final Object target;

    public DispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.android.material.tabs.c_2.b_2
    public void a(TabLayout.g_2 tab, int position) {
        MyDealerEarningsScreen.configureTab((String[]) this.target, tab, position);
    }

    @Override // q.a_2
    public Object apply(Object input) {
        // Builds a new list with transform applied to each element in order, leaving the input
        // list as it was; for example, input [1, 2] with a doubling transform gives [2, 4].
        A4.l_2 transform = (A4.l_2) this.target;
        final List list = (List) input;
        m_2.d(list, "list");
        final ArrayList arrayList = new ArrayList(o4.m_2.x(list));
        for (final Object obj : list) {
            arrayList.add(transform.invoke(obj));
        }
        return arrayList;
    }

    @Override // S.B_2
    public r0_2 b(View v, r0_2 windowInsets) {
        InsetsHost host = (InsetsHost) this.target;
        ArrayList<InsetsHost.InsetsListener> arrayList = host.listeners;
        // Reduces the incoming insets to two values, read with the same masks through f and g.
        // Only these two values are compared, so insets changes outside those masks notify no one.
        J.b_2 insets = J.b_2.b(windowInsets.a.f(519), windowInsets.a.f(64));
        J.b_2 lastInsets = J.b_2.b(windowInsets.a.g(519), windowInsets.a.g(64));
        // Listeners are called only when either stored value differs, so repeated dispatches of
        // identical insets cause no callbacks. Iterating from the end means a listener that
        // removes itself during its callback does not cause another listener to be skipped.
        if (!insets.equals(host.insets) || !lastInsets.equals(host.lastInsets)) {
            host.insets = insets;
            host.lastInsets = lastInsets;
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                arrayList.get(size).onInsetsChange(insets, lastInsets);
            }
        }
        // The insets are returned exactly as received; nothing here alters them.
        return windowInsets;
    }

    @Override
    public Object e() {
        io.sentry.cache.tape.d_2 queue;
        h_2 observer = (h_2) this.target;
        l2_2 options = observer.a;
        // Without a cache directory no file can be opened, so an a_2 instance is returned in place
        // of the file-backed queue.
        File cacheDir = io.sentry.cache.c_2.b(options, ".scope-cache");
        if (cacheDir == null) {
            options.getLogger().c(b2_2.INFO, "Cache dir is not set, cannot store in scope cache");
            return new io.sentry.cache.tape.a_2<>();
        }
        File file = new File(cacheDir, "breadcrumbs.json");
        // The first attempt opens the existing breadcrumbs file. If opening it or building the
        // queue throws IOException, the file is deleted and one fresh attempt is made. If that
        // also fails, the error is logged and an a_2 is returned.
        try {
            int maxBreadcrumbs = options.getMaxBreadcrumbs();
            RandomAccessFile randomAccessFile = io.sentry.cache.tape.d_2.p(file);
            try {
                queue = new io.sentry.cache.tape.d_2(file, randomAccessFile, maxBreadcrumbs);
            } catch (Throwable e) {
                randomAccessFile.close();
                throw e;
            }
        } catch (IOException unused) {
            try {
                file.delete();
                int maxBreadcrumbs = options.getMaxBreadcrumbs();
                RandomAccessFile randomAccessFile = io.sentry.cache.tape.d_2.p(file);
                try {
                    queue = new io.sentry.cache.tape.d_2(file, randomAccessFile, maxBreadcrumbs);
                } catch (Throwable e) {
                    randomAccessFile.close();
                    throw e;
                }
            } catch (IOException e) {
                options.getLogger().b(b2_2.ERROR, "Failed to create breadcrumbs queue", e);
                return new io.sentry.cache.tape.a_2<>();
            }
        }
        W0.c_2 items = new W0.c_2(observer);
        // The file-backed queue is wrapped together with a W0.c_2 built from the observer.
        return new io.sentry.cache.tape.b_2<>(queue, items);
    }

    @Override // io.sentry.h1_2
    public void f(Q_2 scope) {
        io.sentry.android.core.internal.gestures.c_2 listener = (io.sentry.android.core.internal.gestures.c_2) this.target;
        scope.G(new com.IxleVan.basemodules.wallet.Base.Linksubwallet.a_2(listener, scope));
    }

    @Override
    public Object g() {
        Type type = (Type) this.target;
        // Only a parameterized type whose first argument is a concrete class yields a set.
        // EnumSet<Color> gives EnumSet.noneOf(Color.class), an empty set. A raw EnumSet, or a
        // first argument that is itself parameterized or a wildcard, throws JsonIOException.
        if (type instanceof ParameterizedType) {
            Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (type2 instanceof Class) {
                return EnumSet.noneOf((Class) type2);
            }
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        throw new JsonIOException("Invalid EnumSet type: " + type.toString());
    }

    @Override // t1.l_2.a_2
    public void onErrorResponse(VolleyError volleyError) {
        // Kinds 2, 4, 5 and 6 each pick their own handler. Any other value, including 0, 1 and 3,
        // falls to the statistics handler, so the target must then be an AgentStatisticFragment.
        switch (this.kind) {
            case 2:
                AsyncDashboardFetchAgentFc.handleFetchError((AsyncDashboardFetchAgentFc) this.target, volleyError);
                return;
            case 4:
                SettleTransactionImplModel.forwardReferenceError((SettleTransactionImplModel) this.target, volleyError);
                return;
            case 5:
                LoginFragment.handleForgottenPinError((LoginFragment) this.target, volleyError);
                return;
            case 6:
                PaymentModelImpl.onPlaceOrderError((PaymentModelImpl) this.target, volleyError);
                return;
            default:
                AgentStatisticFragment.handleStatisticsError((AgentStatisticFragment) this.target, volleyError);
                return;
        }
    }

    @Override // com.IxleVan.basemodules.performance.Datepicker.SliderContainer.OnTimeChangeListener
    public void onTimeChange(Calendar newCalendar) {
        DateSlider.onTimeChanged((DateSlider) this.target, newCalendar);
    }
}
