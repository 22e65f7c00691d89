/*
 * Bridges one stored target object to many callback interfaces at once: each interface method
 * casts target to the type it expects and forwards the call, mostly to a static handler on that
 * type. Only afterRegistrationLogin and onErrorResponse read typeId, and they use it to choose
 * among handlers; every other method ignores it. Both fields are final and set once in a
 * constructor, so a caller must pair the target with the interface it will actually be called
 * through, or the cast fails with a ClassCastException.
 */
package androidx.paging;

import androidx.arch.core.util.Function;
import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.busticket.fragment.ConfirmBusTicket;
import com.IxleVan.basemodules.busticket.fragment.ConfirmBusTicket$startTimer$1;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentEarningFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.models.DealerPerformanceImpModel;
import com.IxleVan.basemodules.qassist.models.TermsConditionImplModel;
import com.IxleVan.basemodules.qvip.QVIPCountryFragment;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.vps.BillPayment.BillPaymentFragment;
import com.IxleVan.basemodules.wallet.Base.Transfer.ActivityTransferSubWallet;
import com.IxleVan.basemodules.wallet.Base.Transfer.Interfarces.OnLoadSubwalletDetails;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaRechargeSimFragment;
import com.android.volley.VolleyError;
import concurrent.FutureBridge;
import constructors.ObjectSupplier;
import coroutines.AsyncJob;
import kotlin.jvm.functions.Function1;
import futures.CompletionForwarder;
import com.android.volley.Response;
import reflection.ObjectFactory;
import kotlin.jvm.internal.Intrinsics;
import tasks.BackgroundTasks;
import text.StringExtensions;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Several small callbacks merged into one class; {@link #typeId} selects what the shared target receives.
 */
public final class H_2 implements Function, onDialogDismiss, onRegistrationLoginVerification,
        Response.ErrorListener, QDialogFragment.NoticeDialogListener, OnLoadSubwalletDetails,
        io.sentry.l0_2.b_2, io.sentry.h1_2, ObjectSupplier, FutureBridge.Attacher {
    /**
     * Read only by afterRegistrationLogin (cases 2 and 6) and onErrorResponse (cases 3 and 4); any
     * value not listed takes that method's default branch.
     */
    public final int typeId;
    /**
     * Untyped receiver of every callback; its runtime class must match the cast in whichever
     * method is invoked.
     */
    public final Object target;

    public H_2(Object target, int typeId) {
        this.typeId = typeId;
        this.target = target;
    }

    @Override
    public Object attach(FutureBridge.Completion completion) {
        // The completion and the job go to a CompletionForwarder registered through whenDone, so
        // forwarding happens once the job finishes, not now; the returned string is a fixed label,
        // not the job's value.
        AsyncJob job = (AsyncJob) this.target;
        job.whenDone(new CompletionForwarder(completion, job));
        return "Deferred.asListenableFuture";
    }

    @Override
    public void afterDialogDismiss() {
        DashboardActivityV2.forwardVerificationCall((DashboardActivityV2) target);
    }

    @Override
    public void afterRegistrationLogin() {
        switch (typeId) {
            case 2:
                ConfirmBusTicket$startTimer$1.onTimeUp((ConfirmBusTicket) target);
                return;
            case 6:
                QVIPCountryFragment.onUpdateDismissed((QVIPCountryFragment) target);
                return;
            // Any typeId other than 2 or 6, for example 0, lands here.
            default:
                XtendaRechargeSimFragment.refreshBalanceAfterPurchase((XtendaRechargeSimFragment) target);
                return;
        }
    }

    @Override
    public Object apply(Object o) {
        return I_2.a((Function1) target, o);
    }

    @Override
    public Object c() {
        return ((io.sentry.m0_2) target).h.nextString();
    }

    @Override
    public void f(io.sentry.Q_2 scope) {
        io.sentry.android.replay.capture.a_2 strategy = (io.sentry.android.replay.capture.t_2) this.target;
        // The scope receives the strategy's d() value before the screen name is read from it.
        scope.l(strategy.d());
        String screen = scope.F();
        String screenName;
        if (screen != null) {
            // The short name comes from StringExtensions.afterDelimiter with '.' as the separator
            // and the full string as its third argument.
            screenName = StringExtensions.afterDelimiter(screen, '.', screen);
        } else {
            screenName = null;
        }
        io.sentry.android.replay.capture.e_2 property = strategy.l;
        // getAndSet swaps atomically and returns the old name, so a repeat of the same screen,
        // including null after null, schedules nothing.
        Object previous = ((AtomicReference) property.b).getAndSet(screenName);
        if (!Intrinsics.areEqual(previous, screenName)) {
            io.sentry.android.replay.capture.d_2 task = new io.sentry.android.replay.capture.d_2(previous, screenName,
                    (io.sentry.android.replay.capture.a_2) property.d, 1);
            io.sentry.android.replay.capture.a_2 owner = (io.sentry.android.replay.capture.a_2) property.c;
            SentryOptions options = owner.a;
            // Off the main thread the task runs inline; on it, the task goes to the replay executor.
            if (options.getThreadChecker().c()) {
                BackgroundTasks.submitSafely(io.sentry.android.replay.capture.a_2.m(owner), options,
                        "CaptureStrategy.runInBackground", new io.sentry.android.replay.capture.c_2(task, 1));
                return;
            }
            // Inline failures are logged at ERROR and swallowed, so the task cannot throw out of
            // this scope callback.
            try {
                task.a();
                return;
            } catch (Throwable e) {
                options.getLogger().b(SentryLevel.ERROR, "Failed to execute task CaptureStrategy.runInBackground", e);
                return;
            }
        }
    }

    @Override
    public Object construct() {
        return ((ObjectFactory) target).create();
    }

    @Override
    public void onDialogPositiveClick() {
        BillPaymentFragment.navigateBack((BillPaymentFragment) target);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (typeId) {
            case 3:
                AgentEarningFragment.onEarningsError((AgentEarningFragment) target, error);
                return;
            case 4:
                DealerPerformanceImpModel.handleStockReceivedError((DealerPerformanceImpModel) target, error);
                return;
            // Every typeId besides 3 and 4 reaches the terms-and-conditions handler.
            default:
                TermsConditionImplModel.handleFetchError((TermsConditionImplModel) target, error);
                return;
        }
    }

    @Override
    public void onSuccess(ArrayList list) {
        ActivityTransferSubWallet.showToDropDown((ActivityTransferSubWallet) target, list);
    }

    /**
     * Sets typeId to 12, which neither switch lists, so afterRegistrationLogin and onErrorResponse
     * would take their default branches; construct() calls create() on the factory.
     */
    public H_2(ObjectFactory target, Type type) {
        typeId = 12;
        this.target = target;
    }
}
