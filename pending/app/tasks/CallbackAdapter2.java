package app.tasks;

import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.interfaces.OnLoadCountry;
import com.IxleVan.basemodules.core.models.BalanceModel;
import com.IxleVan.basemodules.donation.fragment.DonationOnBoardingFragment;
import com.IxleVan.basemodules.hp.views.AddRecipientStepOne;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkedDetailsFragment;
import com.IxleVan.basemodules.qrscanner.views.QRScannerFragment;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.rica.activity.FragmentCreateAgent;
import com.IxleVan.basemodules.stockOrderAutomation.models.SimsRequestEligibilityImplModel;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.wallet.Base.Transfer.ActivityCashoutTransferQWallet;
import com.IxleVan.basemodules.wallet.Base.Transfer.OnTransfer;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import io.sentry.Q_2;
import io.sentry.android.core.K_2;
import io.sentry.h1_2;
import io.sentry.t2_2;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.components.ComponentBuilder;
import app.components.ComponentKey;
import app.components.Container;
import app.listeners.Listeners;
import app.net.Reply;
import app.result.ResultCallback;
import app.sync.ExecutionGuard;
import app.view.ViewCommand;

/**
 * One object serves many callback interfaces, and the constructor's id picks the branch. Each
 * method casts target to the type its own callback expects, so register an instance only for the
 * callback that matches its target, or a ClassCastException follows.
 */
public final class CallbackAdapter2
        implements
        ExecutionGuard.Work,
        ResultCallback,
        Reply.ErrorHandler,
        onRegistrationLoginVerification,
        onDialogDismiss,
        Listeners.Listener,
        OnLoadCountry,
        OnTransfer,
        io.sentry.util.f_2.a_2,
        h1_2,
        ViewCommand,
        ComponentBuilder {
    // Selects which of the shared callbacks forwards to the target.
    public final int kind;
    /**
     * Never type-checked when stored; every cast happens on use.
     */
    public final Object target;

    public CallbackAdapter2(Object target, int delegateId) {
        this.kind = delegateId;
        this.target = target;
    }

    /**
     * Kind 13 makes f() take its default branch, so the target is read as a Fragment. The first
     * argument is not kept.
     */
    public CallbackAdapter2(io.sentry.android.fragment.c_2 fragmentCallbacks, Fragment fragment) {
        this.kind = 13;
        this.target = fragment;
    }
    @Override
    public boolean perform(View v) {
        return ((BottomSheetDragHandleView) this.target).c();
    }

    @Override
    public void afterDialogDismiss() {
        ((AddRecipientStepOne) this.target).reset();
    }

    @Override
    public void afterRegistrationLogin() {
        // Only kind 3 goes to the donation screen. Every other kind goes to the QConnect branch.
        switch (this.kind) {
            case 3: {
                DonationOnBoardingFragment.onRegistrationLogin((DonationOnBoardingFragment) this.target);
                return;
            }
            default: {
                QConnectLinkedDetailsFragment.onRegistrationLogin((QConnectLinkedDetailsFragment) this.target);
                return;
            }
        }
    }

    @Override
    public void onResult(Object result) {
        // Kind 1 expects a Uri result. Any other kind casts the result to ActivityResult.
        switch (this.kind) {
            case 1: {
                AirtimeDataMainFragment.onUriResult((AirtimeDataMainFragment) this.target, (Uri) result);
                return;
            }
            default: {
                QRScannerFragment.onScanResult((QRScannerFragment) this.target, (ActivityResult) result);
            }
        }
    }

    @Override
    public Object build(Container container) {
        return FirebaseMessagingRegistrar.a((ComponentKey) this.target, container);
    }

    @Override
    public Object e() {
        return (String) this.target;
    }



    @Override
    public Object execute() {
        ((TaskScheduler) this.target).reporter.reset();
        return null;
    }


    @Override
    public void f(Q_2 scope) {
        // Kind 12 casts the target to K_2. Every other kind, including 13, treats it as a
        // Fragment.
        switch (this.kind) {
            case 12: {
                K_2 tracker = (K_2) this.target;
                AtomicLong lastEventTime = tracker.h;
                // Taken once, from the current session's date.
                if (lastEventTime.get() == 0) {
                    t2_2 currentSession = scope.s();
                    // With no current session, the value stays zero and a later call tries again.
                    if (currentSession != null) {
                        Date timestamp = currentSession.h;
                        Date date = null;
                        // Reads a clone, so the session's own Date object is never stored or
                        // changed. A null date leaves zero in place.
                        if ((timestamp == null ? null : (Date) timestamp.clone()) != null) {
                            lastEventTime.set((timestamp != null ? (Date) timestamp.clone() : date).getTime());
                        }
                    }
                }
                return;
            }
            default: {
                Fragment fragment = (Fragment) this.target;
                String canonicalName = fragment.getClass().getCanonicalName();
                // getCanonicalName is null for anonymous and local classes, so the simple name is
                // used then.
                scope.x(canonicalName == null ? fragment.getClass().getSimpleName() : canonicalName);
                return;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Kind 2 routes to the balance model. Every other kind routes to the SIMs eligibility
        // model.
        switch (this.kind) {
            case 2: {
                BalanceModel.onRequestError((BalanceModel) this.target, volleyError);
                return;
            }
            default: {
                SimsRequestEligibilityImplModel.onRequestError((SimsRequestEligibilityImplModel) this.target, volleyError);
            }
        }
    }

    @Override
    public void onSuccess() {
        ((ActivityCashoutTransferQWallet) this.target).clear();
    }

    @Override
    public void onSuccess(HashMap hashMap) {
        FragmentCreateAgent.onSuccessResult((FragmentCreateAgent) this.target, hashMap);
    }
}
