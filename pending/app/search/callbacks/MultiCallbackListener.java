package app.search.callbacks;

import app.json.internal.InstanceAllocator;
import app.json.internal.InstanceConstructor;
import app.messaging.IntentCompleter;
import com.android.volley.Response;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.IxleVan.basemodules.OnItemSelection;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.hp.views.CreateTransactionVerifyCustomer;
import com.IxleVan.basemodules.market.fragment.ProductFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentStatisticFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.AgentPerformanceImplModels;
import com.IxleVan.basemodules.qconnect.views.QConnectQueryFragment;
import com.IxleVan.basemodules.qrscanner.views.QRScannerFragment;
import com.IxleVan.basemodules.rica.activity.FragmentRica;
import com.IxleVan.basemodules.statement.models.StatementMonthModelImpl;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.vps.FinePayment.ProvinceFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.search.SearchBar;

import io.sentry.Q_2;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.h1_2;
import io.sentry.util.LazyEvaluator;

import java.io.File;

/**
 * Implementation of several callback interfaces; {@code kind} selects the target
 * where an interface serves more than one caller.
 */
public final class MultiCallbackListener implements
        TouchExplorationStateChangeListener,
        onDialogDismiss,
        Response.ErrorListener,
        ActivityResultCallback,
        OnSuccessListener,
        OnItemSelection,
        QDialogFragment.NoticeDialogListener,
        h1_2,
        LazyEvaluator.Evaluator,
        OnCompleteListener,
        InstanceConstructor {

    /**
     * Each method casts target to the type its caller expects. A target of any other type throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Only f and onErrorResponse read kind. The other callbacks ignore it.
     */
    public final int kind;

    public MultiCallbackListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean z) {
        SearchBar searchBar = (SearchBar) target;
        int i = SearchBar.t0;
        searchBar.setFocusableInTouchMode(z);
    }

    @Override
    public void afterDialogDismiss() {
        CreateTransactionVerifyCustomer.forwardCloseAndExit((CreateTransactionVerifyCustomer) target);
    }

    @Override
    public void onActivityResult(Object result) {
        QConnectQueryFragment.onTakeSimPictureResult((QConnectQueryFragment) target, (ActivityResult) result);
    }

    @Override
    public void f(Q_2 options) {
        // Kind 10 passes target through as a String. Any other kind casts target to o_2.
        switch (kind) {
            case 10:
                options.x((String) target);
                break;
            default:
                io.sentry.android.replay.capture.a_2 sessionManager = (io.sentry.android.replay.capture.o_2) target;
                options.l(sessionManager.d());
                break;
        }
    }

    /**
     * Reports whether the startup crash marker file exists and deletes it if so.
     */
    @Override
    public Object evaluate() {
        // Returns false when the outbox path is null, when the file is absent, or when checking
        // the file throws.
        SentryOptions options = (SentryAndroidOptions) target;
        int marker = io.sentry.android.core.cache.a_2.r;
        String outboxPath = options.getOutboxPath();
        boolean exists = false;
        if (outboxPath == null) {
            options.getLogger().log(SentryLevel.DEBUG, "Outbox path is null, the startup crash marker file does not exist");
        } else {
            File file = new File(outboxPath, "startup_crash");
            try {
                boolean fileExists = file.exists();
                // A failed delete is only logged, and the result is still true because the file
                // existed. A later call can then report the marker again.
                if (fileExists && !file.delete()) {
                    options.getLogger().log(SentryLevel.ERROR, "Failed to delete the startup crash marker file. %s.",
                            file.getAbsolutePath());
                }
                // Set only after exists() and delete() return, so any exception leaves the result
                // false.
                exists = fileExists;
            } catch (Throwable e) {
                options.getLogger().log(SentryLevel.ERROR, "Error reading/deleting the startup crash marker file on the disk", e);
            }
        }
        return exists;
    }

    @Override
    public void onComplete(Task task) {
        IntentCompleter.complete((Intent) target);
    }

    @Override
    public void onDialogPositiveClick() {
        ProvinceFragment.goBackFromLoad((ProvinceFragment) target);
    }

    @Override
    public void onSuccess(Object result) {
        QRScannerFragment.onLastKnownLocation((QRScannerFragment) target, (android.location.Location) result);
    }

    @Override
    public void onSelected(int id) {
        FragmentRica.onDocTypeDialogSelected((FragmentRica) target, id);
    }

    @Override
    public Object createInstance() {
        // Target must be a Class. Failures are wrapped in RuntimeException with the original cause
        // kept.
        Class clazz = (Class) target;
        try {
            return InstanceAllocator.INSTANCE.newInstance(clazz);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + clazz + ". Registering an InstanceCreator" +
                    " or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }


    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Kinds 2, 3 and 4 have their own handlers. Every other kind, including 0 and 1, goes to
        // StatementMonthModelImpl, so its target must be of that type.
        switch (kind) {
            case 2:
                ProductFragment.onProductRequestError((ProductFragment) target, error);
                break;
            case 3:
                AgentStatisticFragment.onStatisticRequestError((AgentStatisticFragment) target, error);
                break;
            case 4:
                AgentPerformanceImplModels.onRicaFailure((AgentPerformanceImplModels) target, error);
                break;
            default:
                StatementMonthModelImpl.onStatementRequestError((StatementMonthModelImpl) target, error);
                break;
        }
    }
}
