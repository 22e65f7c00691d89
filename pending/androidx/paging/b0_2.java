/*
 * Adapts one final target to several callback interfaces, casting it per method as its siblings
 * do. Volley errors are routed by typeId (1, 2, or default), and the Sentry scope callback by
 * typeId (6 or default). construct() instead treats target as a reflective Type and builds an
 * empty EnumMap keyed by that type's first argument, throwing Gson's JsonIOException when the type
 * has the wrong shape.
 */
package androidx.paging;

import androidx.arch.core.util.Function;
import com.IxleVan.basemodules.dashboard.async.AsyncDashboardPerformance;
import com.IxleVan.basemodules.market.model.PaymentModelImpl;
import com.IxleVan.basemodules.qhunt.models.QHuntImplModel;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.rica.Interfaces.onRicaSubmitSuccess;
import com.IxleVan.basemodules.vps.cocacola.FindColaOutlet;
import com.IxleVan.basemodules.wallet.CashOut.HpCashOutFragment;
import com.android.volley.VolleyError;
import com.google.gson.JsonIOException;
import constructors.ObjectSupplier;
import kotlin.jvm.functions.Function1;
import com.android.volley.Response;
import runtime.ValueHolder;
import text.StringExtensions;

import io.sentry.android.replay.ReplayIntegration;
import io.sentry.t2_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class b0_2 implements Function, Response.ErrorListener, onRicaSubmitSuccess,
        onRegistrationLoginVerification, io.sentry.h1_2, ObjectSupplier {
    public final int typeId;
    public final Object target;

    public b0_2(Object target, int typeId) {
        this.typeId = typeId;
        this.target = target;
    }

    @Override
    public void afterRegistrationLogin() {
        HpCashOutFragment.onCashOutCompleted((HpCashOutFragment) target);
    }

    @Override
    public void afterRicaSubmitSuccess() {
        FindColaOutlet.clearInputAndGoBack((FindColaOutlet) target);
    }

    @Override
    public Object apply(Object o) {
        Function1 function = (Function1) this.target;
        List list = (List) o;
        // The input must be a List or the cast fails; the function's result is returned as is.
        return function.invoke(list);
    }

    @Override
    public void f(io.sentry.Q_2 scope) {
        int typeId = this.typeId;
        Object target = this.target;
        switch (typeId) {
            // Here target is an AtomicBoolean, set to true only when the scope holds a session
            // whose start date is non-null; this branch never sets it back to false.
            case 6:
                {
                    AtomicBoolean sessionStarted = (AtomicBoolean) target;
                    t2_2 session = scope.s();
                    if (session != null) {
                        Date started = session.h;
                        // Cloning the date does not change the test: the result is non-null
                        // exactly when started is non-null.
                        if ((started != null ? (Date) started.clone() : null) != null) {
                            sessionStarted.set(true);
                        }
                    }
                    return;
                }
            default:
                {
                    // Here target is a ValueHolder whose value is overwritten on every call and
                    // becomes null when the scope has no screen.
                    ValueHolder holder = (ValueHolder) target;
                    int unused = ReplayIntegration.x;
                    String screen = scope.F();
                    holder.value = screen != null ? StringExtensions.afterDelimiter(screen, '.', screen) : null;
                    return;
                }
        }
    }

    @Override
    public Object construct() {
        Type type = (Type) this.target;
        // For EnumMap<Color, String> the Type is a ParameterizedType whose first argument is
        // Color.class, giving new EnumMap(Color.class); the raw EnumMap class is not parameterized
        // and throws.
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumMap type: " + type.toString());
        }
        Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
        // A type variable or wildcard key, such as K, is not a Class, so it is rejected with the
        // same message.
        if (!(keyType instanceof Class)) {
            throw new JsonIOException("Invalid EnumMap type: " + type.toString());
        }
        return new EnumMap<>((Class) keyType);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (typeId) {
            case 1:
                AsyncDashboardPerformance.handleFetchError((AsyncDashboardPerformance) target, error);
                return;
            case 2:
                PaymentModelImpl.onFetchQMoolaInformationError((PaymentModelImpl) target, error);
                return;
            // Any typeId besides 1 and 2 is sent to the QHunt validation handler.
            default:
                QHuntImplModel.forwardValidationError((QHuntImplModel) target, error);
                return;
        }
    }
}
