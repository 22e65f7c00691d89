/*
 * Adapts one stored callback object to many listener, factory and mapper interfaces, and each
 * method casts it to the type its target handler needs and forwards the call. The id field picks
 * among handlers in onResult, construct and onErrorResponse; the other methods ignore it. Because
 * a single field serves every interface, an instance works only through the methods whose cast
 * fits what it was built with, and the others throw ClassCastException.
 */
package app.tasks;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.paging.I_2;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import allocation.Allocator;
import apps.AppInstance;
import checks.NullChecks;
import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.OnItemSelection;
import com.IxleVan.basemodules.esim.views.RicaESimFragment;
import com.IxleVan.basemodules.market.fragment.TransactionFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentStatisticFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.models.DealerPerformanceImpModel;
import com.IxleVan.basemodules.rica.Interfaces.onRicaSubmitSuccess;
import com.IxleVan.basemodules.rica.activity.FragmentCreateAgent;
import com.IxleVan.basemodules.rica.activity.SimCardCodeScanFragment;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.vps.cocacola.LinkedColaOutlet;
import com.IxleVan.basemodules.wallet.Base.Transfer.ActivityTransferSubWallet;
import com.IxleVan.basemodules.wallet.Base.Transfer.Interfarces.OnLoadSubwalletDetails;
import com.android.volley.VolleyError;
import com.google.gson.JsonIOException;
import components.ComponentContainer;
import components.ComponentFactory;
import components.Qualified;
import construction.ObjectFactory;
import kotlin.jvm.functions.Function1;

import io.sentry.r2_2;
import io.sentry.u2_2;
import io.sentry.w2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Executor;

import locking.TransactionGuard;
import mapping.Mapper;
import com.android.volley.Response;
import platform.PlatformInfo;
import providers.DefaultInfoProvider;
import providers.InfoConsumer;
import results.ResultCallback;
import sqlite.OpenHelper;
import storage.MetricsStore;

public final class ListenerAdapter implements TransactionGuard.Work, OpenHelper.Factory, Mapper, ResultCallback, Response.ErrorListener, OnItemSelection, onDialogDismiss, onRicaSubmitSuccess, OnLoadSubwalletDetails, ComponentFactory, w2, ObjectFactory {
    public final int id;
    public final Object callback;

    public ListenerAdapter(Object callback, int id) {
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void a(u2_2 span) {
        // Any callback stored in q receives the span first; after that, the method decides between
        // calling u() and y().
        r2_2 transaction = (r2_2) callback;
        io.sentry.h_2 scopeCallback = transaction.q;
        if (scopeCallback != null) {
            scopeCallback.b(span);
        }
        r2_2.b_2 state = transaction.f;
        // When r.g is set, u() runs unless r.f is true and some child in c still has g false and b
        // null; one such child is enough to return early.
        if (transaction.r.g != null) {
            if (transaction.r.f) {
                ListIterator iterator = transaction.c.listIterator();
                while (iterator.hasNext()) {
                    u2_2 child = (u2_2) iterator.next();
                    if (!child.g && child.b == null) {
                        return;
                    }
                }
            }
            transaction.u();
            return;
        }
        // Without r.g, y is called with the state's b only when the state's a flag is set;
        // otherwise nothing further happens.
        if (state.a) {
            transaction.y(state.b, null);
        }
    }

    @Override
    public void afterDialogDismiss() {
        SimCardCodeScanFragment.onDialogDismissed((SimCardCodeScanFragment) callback);
    }

    @Override
    public void afterRicaSubmitSuccess() {
        LinkedColaOutlet.refreshAdapterAfterUnlink((LinkedColaOutlet) callback);
    }

    @Override
    public Object apply(Object input) {
        // callback must be a Function1 and input a List.
        return I_2.c_2.c((Function1) callback, (List) input);
    }

    @Override
    public void onResult(Object result) {
        // Id 3 serves the dashboard update launcher result; every other id is treated as the eSIM
        // ID picture result.
        switch (this.id) {
            case 3:
                DashboardActivityV2.forwardUpdateLauncherResult((DashboardActivityV2) callback, (ActivityResult) result);
                break;
            default:
                RicaESimFragment.onIdPictureResult((RicaESimFragment) callback, (ActivityResult) result);
                break;
        }
    }

    @Override
    public OpenHelper create(OpenHelper.Configuration configuration) {
        Context context = (Context) callback;
        String name = configuration.name;
        OpenHelper.Callback helperCallback = configuration.callback;
        // The configuration's callback must be non-null and its name non-empty: the callback is
        // checked first, then a null or empty name is rejected, both before any helper is built.
        NullChecks.checkNotNull(helperCallback, "callback");
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        // The framework helper is created with both boolean options set to true, then wrapped by
        // the Sentry sqlite helper before it is returned.
        return io.sentry.android.sqlite.d_2.h(new FrameworkSQLiteOpenHelper(context, name, helperCallback, true, true));
    }

    @Override
    public Object create(ComponentContainer container) {
        Qualified qualified = (Qualified) this.callback;
        // Pulls every dependency from the container: the Context, the app instance key, all
        // InfoConsumer instances, a provider for PlatformInfo, and the Executor registered under
        // the stored Qualified.
        return new DefaultInfoProvider(container.get(Context.class), container.get(AppInstance.class).getKey(), container.getAll(InfoConsumer.class), container.getProvider(PlatformInfo.class), (Executor) container.getQualified(qualified));
    }

    @Override
    public Object execute() {
        return ((MetricsStore) callback).loadMetrics();
    }

    @Override
    public Object construct() {
        switch (this.id) {
            // Id 14 is set only by the Allocator constructor, so instances made that way create
            // new objects; any other id treats callback as a message and always throws.
            case 14:
                return ((Allocator) this.callback).newInstance();
            default:
                String str = (String) this.callback;
                throw new JsonIOException(str);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Ids 5 and 6 go to the transaction and agent statistics screens; every other id falls
        // through to the dealer port-in handler.
        switch (this.id) {
            case 5:
                TransactionFragment.handleFetchError((TransactionFragment) callback, error);
                break;
            case 6:
                AgentStatisticFragment.handleStatisticsError((AgentStatisticFragment) callback, error);
                break;
            default:
                DealerPerformanceImpModel.handlePortInError((DealerPerformanceImpModel) callback, error);
                break;
        }
    }

    @Override
    public void onSelected(int position) {
        FragmentCreateAgent.selectDocTypeAt((FragmentCreateAgent) this.callback, position);
    }

    @Override
    public void onSuccess(ArrayList list) {
        ActivityTransferSubWallet.showFromDropDown((ActivityTransferSubWallet) callback, list);
    }

    public ListenerAdapter(Allocator adapterFactory, Type type) {
        // Fixes id at 14 so that construct takes the allocator branch.
        this.id = 14;
        this.callback = adapterFactory;
    }
}
