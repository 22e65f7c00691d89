/*
 * Adapts one target object to several callback interfaces at once: each method casts the shared
 * `target` to the type it needs, and onErrorResponse, afterDialogDismiss and apply also choose by
 * `kind`, while the others ignore it. An instance is meant to be handed to the one interface it
 * serves, so only that interface's methods run. The target must match the cast of the method that
 * runs, or a ClassCastException follows.
 */
package app.search.callbacks;

import app.ui.compat.WindowInsetsCompat;
import app.ui.compat.WindowInsetsListener;

import android.view.View;

import androidx.paging.I_2;
import androidx.paging.V0_2;

import androidx.arch.core.util.Function;

import com.IxleVan.basemodules.Airtime.fragments.InternationAirtimeReviewFragment;
import com.IxleVan.basemodules.Airtime.model.CountryImplModel;
import com.IxleVan.basemodules.creditcard.views.CreditCardWarningFragment;
import com.IxleVan.basemodules.creditcard.views.CreditCardWarningFragment$handleOnBackPressed$callback$1;
import com.IxleVan.basemodules.dmcp.models.DmcpPaymentImplModel;
import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDiallerTransactionHistoryFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.models.DealerPerformanceImpModel;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.rica.Interfaces.onRicaSubmitSuccess;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.vps.cocacola.LinkedColaOutlet;
import com.android.volley.VolleyError;
import com.google.android.material.search.SearchView;
import com.google.gson.JsonIOException;

import kotlin.jvm.functions.Function1;

import io.sentry.l0_2;
import io.sentry.m0_2;

import json.InstanceFactory;

import com.android.volley.Response;

import java.util.List;

public final class MultiCallbackAdapter implements WindowInsetsListener, Function, onDialogDismiss, Response.ErrorListener, onRegistrationLoginVerification, onRicaSubmitSuccess, l0_2.b_2, InstanceFactory {
    public final Object target;
    public final int kind;

    public MultiCallbackAdapter( Object target, int kind ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onErrorResponse( VolleyError error ) {
        switch( kind ) {
            // Kind 4 sends the error to CountryImplModel and kind 6 to DmcpPaymentImplModel; every
            // other kind, including 0, falls to the default and needs a DealerPerformanceImpModel
            // target.
            case 4:
                CountryImplModel.handleFetchCountriesError( (CountryImplModel) target, error );
                break;
            case 6:
                DmcpPaymentImplModel.handleError( (DmcpPaymentImplModel) target, error );
                break;
            default:
                DealerPerformanceImpModel.handleCommissionLineError( (DealerPerformanceImpModel) target, error );
                break;
        }
    }

    @Override
    public void afterRicaSubmitSuccess() {
        // `kind` is ignored here, so any instance registered for this callback needs a
        // LinkedColaOutlet target.
        LinkedColaOutlet.refreshAdapterAfterRedeem( (LinkedColaOutlet) target );
    }

    @Override
    public void afterRegistrationLogin() {
        HmDiallerTransactionHistoryFragment.refreshPagedList( (HmDiallerTransactionHistoryFragment) target );
    }

    @Override
    public WindowInsetsCompat applyWindowInsets( View v, WindowInsetsCompat insets ) {
        // The insets are returned unchanged after the call, so later listeners see the same
        // object.
        SearchView.e( (SearchView) target, insets );
        return insets;
    }


    @Override
    public void afterDialogDismiss() {
        switch( kind ) {
            // Kind 3 needs an InternationAirtimeReviewFragment; every other kind is treated as a
            // CreditCardWarningFragment, and its back navigation runs through the static helper on
            // its back-press callback class.
            case 3:
                InternationAirtimeReviewFragment.runCancelNavigation( (InternationAirtimeReviewFragment) target );
                break;
            default:
                CreditCardWarningFragment$handleOnBackPressed$callback$1.navigateOnBack( (CreditCardWarningFragment) target );

        }
    }

    @Override
    public Object create() {
        // Never returns: the target is cast to String and used as the exception message, so asking
        // this factory for an instance always throws JsonIOException.
        throw new JsonIOException( (String) target );
    }

    @Override
    public Object c() {
        return ((m0_2) target).h.B();
    }

    @Override
    public Object apply( Object param ) {
        // Kind 1 needs a Function target and every other kind a Function1. `param` must be a
        // List in both cases.
        switch( kind ) {
            case 1:
                return I_2.c_2.b( (Function) target, (List) param );
            default:
                return V0_2.d( (Function1) target, (List) param );
        }
    }
}
