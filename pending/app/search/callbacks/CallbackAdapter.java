/*
 * Adapts many callback interfaces onto one target object stored as Object. Each interface method
 * casts target to the type that its callback needs, so a creator must pair each target with the
 * interface the adapter will be registered as, or a ClassCastException follows at call time. Only
 * apply reads kind, and it uses it to choose between two list helpers. The methods share no
 * mutable state, since both fields are final and set once in the constructor.
 */
package app.search.callbacks;

import app.functional.MappingFunction;
import kotlin.jvm.functions.Function1;
import app.json.internal.InstanceConstructor;
import app.json.reflect.ReflectionHelper;
import com.android.volley.Response;
import app.tasks.ActiveContext;
import app.tasks.SynchronizationGuard;
import app.tasks.TaskDependencies;
import app.textfield.DropdownIconDelegate;
import app.textfield.EditTextUtils;
import androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener;
import app.ui.compat.ViewCompat;
import app.ui.compat.ViewInsetsState;
import app.ui.compat.WindowInsetsCompat;

import android.view.View;

import androidx.paging.V0_2;

import com.IxleVan.basemodules.login.LoginFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.models.DealerPerformanceImpModel;
import com.IxleVan.basemodules.qconnect.views.UpdateAliasFragment;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.utils.onDialogDismiss;

import io.sentry.Q_2;
import io.sentry.util.LazyEvaluator;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Adapter for several callback interfaces; {@code kind} selects the behavior
 * where an interface serves more than one caller.
 */
public final class CallbackAdapter implements 
        com.google.android.material.internal.w_2.b_2,
        TouchExplorationStateChangeListener, 
        SynchronizationGuard.CriticalSection,
        MappingFunction,
        onDialogDismiss,
        Response.ErrorListener,
        onRegistrationLoginVerification,
        LazyEvaluator.Evaluator,
        io.sentry.f1_2.a_2,
        InstanceConstructor {

    /**
     * Receiver of every callback; its runtime type must match the interface through which the
     * adapter is invoked.
     */
    public final Object target;
    /**
     * Selector read only by apply, where 3 picks the Function1 path and any other value picks the
     * MappingFunction path.
     */
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Pads the search view's field n horizontally by the insets and keeps the initial top and
     * bottom padding.
     */
    @Override
    public WindowInsetsCompat a(android.view.View view, WindowInsetsCompat windowInsets, com.google.android.material.internal.w_2.c_2 initialPadding) {
        android.view.View customView = ((com.google.android.material.search.SearchView) target).n;
        boolean isRtl = com.google.android.material.internal.w_2.e(customView);
        // The initial a and c values swap sides when w_2.e reports right-to-left. For example,
        // with a=8, c=16, b()=24 and c()=0, left-to-right gives left 32 and right 16, while
        // right-to-left gives left 40 and right 8.
        int start = isRtl ? initialPadding.c : initialPadding.a;
        int end = isRtl ? initialPadding.a : initialPadding.c;
        customView.setPadding(windowInsets.b() + start, initialPadding.b, windowInsets.c() + end, initialPadding.d);
        // The insets are returned as received, so this listener does not consume them.
        return windowInsets;
    }

    @Override
    public void afterDialogDismiss() {
        LoginFragment.onUnlinkConfirmed((LoginFragment) target);
    }

    @Override
    public void afterRegistrationLogin() {
        UpdateAliasFragment.onSuccessDialogConfirmed((UpdateAliasFragment) target);
    }

    @Override
    public Object apply(Object input) {
        // Kind 3 uses target as a Function1 with I_2.b. Any other kind uses target as a
        // MappingFunction with V0_2.e.
        switch (kind) {
            case 3:
                return androidx.paging.I_2.b((Function1) target, (List) input);
            default:
                return V0_2.e((MappingFunction) target, (List) input);
        }
    }

    /**
     * Hands a newly built e_2 to L on the Q_2 target.
     */
    @Override
    public void c(io.sentry.android.replay.capture.e_2 event) {
        Q_2 options = (Q_2) target;
        options.L(new io.sentry.android.replay.capture.e_2());
    }

    @Override
    public Object evaluate() {
        // Reads the serializer through the target's h field each time it is evaluated.
        return ((io.sentry.cache.b_2) target).h.getSerializer();
    }

    @Override
    public Object execute() {
        // For each active context loaded from the store, the listener schedules it with the value
        // 1. The method returns null because the critical section yields no result.
        TaskDependencies deps = (TaskDependencies) target;
        for (ActiveContext sessionInfo : deps.store.loadActiveContexts()) {
            deps.listener.schedule(sessionInfo, 1);
        }
        return null;
    }

    @Override
    public Object createInstance() {
        // Calls the target's no-argument constructor and turns each reflective failure into a
        // RuntimeException that names the constructor.
        java.lang.reflect.Constructor<?> constructor = (java.lang.reflect.Constructor<?>) target;
        try {
            return constructor.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describeConstructor(constructor) + "' with no args", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // The cause is unwrapped so the rethrown exception carries the constructor's own
            // failure rather than the reflection wrapper.
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describeConstructor(constructor) + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            ReflectionHelper.Accessor accessor = ReflectionHelper.ACCESSOR;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e);
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        DealerPerformanceImpModel.handleFirstCallRechargeError((DealerPerformanceImpModel) target, error);
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        DropdownIconDelegate helper = (DropdownIconDelegate) target;
        android.widget.AutoCompleteTextView editText = helper.autoCompleteTextView;
        // Accessibility changes only when an edit text exists and is not editable; otherwise the
        // end icon keeps its current setting.
        if (editText != null && !EditTextUtils.isEditable(editText)) {
            android.view.View v = helper.endIconView;
            WeakHashMap<View, ViewInsetsState> viewStates = ViewCompat.a;
            // While touch exploration is on, the icon is set to IMPORTANT_FOR_ACCESSIBILITY_NO
            // (2); otherwise it is set to YES (1).
            v.setImportantForAccessibility(enabled ? 2 : 1);
        }
    }
}
