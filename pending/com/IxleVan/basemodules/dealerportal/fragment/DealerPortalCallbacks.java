/*
 * Bundles several single-method callbacks into one object that keeps a kind and a target. Each
 * callback casts target to the type it needs, so an instance works only through the interface that
 * matches what it was built with. Tab configuration expects a String array, dialog dismissal a
 * FragmentCreateAgent, and create a message String. The Volley error listener expects a
 * ForgetPinImplModel or a QAssistAvailabilityImplModel, depending on kind.
 */
package com.IxleVan.basemodules.dealerportal.fragment;

import com.IxleVan.basemodules.forgetPin.models.ForgetPinImplModel;
import com.IxleVan.basemodules.qassist.models.QAssistAvailabilityImplModel;
import com.IxleVan.basemodules.rica.activity.FragmentCreateAgent;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonIOException;

import io.sentry.Q_2;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.c0;
import io.sentry.h1_2;
import io.sentry.l2_2;

import com.android.volley.Response;

import factory.InstanceFactory;

public final class DealerPortalCallbacks implements TabLayoutMediator.TabConfigurationStrategy, Response.ErrorListener, onDialogDismiss, io.sentry.util.f_2.a_2, h1_2, InstanceFactory {
    public final int kind;
    public final Object target;

    /**
     * Only the second argument is stored; integration is ignored and kind is fixed at 5.
     */
    public DealerPortalCallbacks(ActivityLifecycleIntegration integration, c0 hub) {
        this.kind = 5;
        this.target = hub;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        DealerPortalFragmentV2.configureTab((String[]) this.target, tab, position);
    }

    @Override
    public void afterDialogDismiss() {
        FragmentCreateAgent.openUploadPhotoActivity((FragmentCreateAgent) this.target);
    }

    @Override
    public Object e() {
        return l2_2.d((l2_2) this.target);
    }

    @Override
    public void f(Q_2 options) {
        c0 hub = (c0) this.target;
        options.G(new io.sentry.android.core.e_2(hub, options));
    }

    @Override
    public Object create() {
        String message = (String) this.target;
        // create never returns normally: it always throws JsonIOException carrying target as its
        // message.
        throw new JsonIOException(message);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Kind 1 goes to ForgetPinImplModel; every other kind goes to
        // QAssistAvailabilityImplModel.
        switch (this.kind) {
            case 1:
                ForgetPinImplModel.onVolleyError((ForgetPinImplModel) this.target, error);
                return;
            default:
                QAssistAvailabilityImplModel.handleFetchAvailabilityError((QAssistAvailabilityImplModel) this.target, error);
                return;
        }
    }

    public DealerPortalCallbacks(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
