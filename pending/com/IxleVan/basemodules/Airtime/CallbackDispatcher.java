/*
 * Forwards each callback interface method to a static handler on the held target, casting the
 * target to the type that handler needs. The int kind, fixed at construction, picks the handler
 * where one method serves several targets: dialog dismissal, Volley errors and e(). Transaction
 * lists, registration login and task completion ignore kind. A target whose runtime type does not
 * match the chosen branch fails with ClassCastException when the callback fires, so kind and
 * target must be paired correctly when an instance is built.
 */
package com.IxleVan.basemodules.Airtime;

import com.IxleVan.basemodules.Airtime.interfaces.onGettingTransactions;
import com.IxleVan.basemodules.busticket.fragment.BusPassengerDetails;
import com.IxleVan.basemodules.creditcard.views.CreditCardAmountFragment;
import com.IxleVan.basemodules.creditcard.views.CreditCardAmountFragment$handleOnBackPressed$callback$1;
import com.IxleVan.basemodules.dealerportal.fragment.DealerPortalFragment;
import com.IxleVan.basemodules.moola.fragment.MoolaFragment;
import com.IxleVan.basemodules.qassist.models.AcceptQAssistImplModel;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.stockOrderAutomation.models.SimsRequestImpModel;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.sentry.l2_2;
import io.sentry.protocol.r_2;
import io.sentry.util.f_2;
import io.sentry.util.m_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

import com.android.volley.Response;

// Routes each callback to its target object; kind picks the handler where several share a method.
public final class CallbackDispatcher
        implements onGettingTransactions,
                onDialogDismiss,
                onRegistrationLoginVerification,
                Response.ErrorListener,
                f_2.a_2,
                OnCompleteListener {

    /**
     * Set by the caller. afterDialogDismiss tests 1, onErrorResponse tests 4 and 5, and e() tests
     * 7; every other value falls to that method's default branch.
     */
    public final int kind;
    /**
     * Receiver of the forwarded call; the type it must have depends on which callback fires and on
     * kind.
     */
    public final Object target;

    /**
     * Fixes kind at 8 so e() takes its string branch; owner is not stored, and target is the
     * string that e() strips of dashes.
     */
    public CallbackDispatcher(r_2 owner, String target) {
        this.kind = 8;
        this.target = target;
    }

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void afterGettingTransactions(ArrayList numbers) {
        QuesryTransactionActivity.showTransactions((QuesryTransactionActivity) target, numbers);
    }

    @Override
    public void afterDialogDismiss() {
        // kind 1 goes to the passenger-details handler; any other value, including 0, goes to the
        // credit card back-press confirmation.
        switch (kind) {
            case 1 ->
                    BusPassengerDetails.onDialogDismissed((BusPassengerDetails) target);
            default ->
                    CreditCardAmountFragment$handleOnBackPressed$callback$1.onCancelConfirmed((CreditCardAmountFragment) target);
        }
    }

    @Override
    public void afterRegistrationLogin() {
        DealerPortalFragment.navigateBackOnResume((DealerPortalFragment) target);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        switch (kind) {
            case 4 ->
                    MoolaFragment.handleFetchError((MoolaFragment) target, volleyError);
            case 5 ->
                    AcceptQAssistImplModel.handleTakeAssistError((AcceptQAssistImplModel) target, volleyError);
            default ->
                    SimsRequestImpModel.handleRequestError((SimsRequestImpModel) target, volleyError);
        }
    }

    /**
     * Cancels the held ScheduledFuture with mayInterruptIfRunning false, so a run already under
     * way finishes but one not yet started never runs.
     */
    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture<?>) target).cancel(false);
    }

    @Override
    public Object e() {
        switch (kind) {
            case 7:
                return l2_2.b((l2_2) target);
            default:
                String str = (String) target;
                Charset charset = m_2.a;
                // A short zero value is widened to the full dashed form before the dashes are
                // stripped; other strings just lose their dashes, e.g. "ab-12-cd" becomes
                // "ab12cd".
                if (str.equals("0000-0000")) {
                    str = "00000000-0000-0000-0000-000000000000";
                }
                return str.replace("-", "");
        }
    }
}
