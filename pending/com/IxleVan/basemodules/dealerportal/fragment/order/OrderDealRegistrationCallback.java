/*
 * Serves two unrelated callbacks from the same two Object fields, whose meaning depends on which
 * method is called. afterRegistrationLogin reads them as an OrderDealDirectFragment and a Context.
 * f reads them as an ActivityLifecycleIntegration and a c0, and passes options a new f_2 built
 * from them.
 */
package com.IxleVan.basemodules.dealerportal.fragment.order;

import android.content.Context;

import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;

import io.sentry.Q_2;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.f_2;
import io.sentry.c0;
import io.sentry.h1_2;

public final class OrderDealRegistrationCallback implements onRegistrationLoginVerification, h1_2 {
    public final Object owner;
    public final Object context;

    public OrderDealRegistrationCallback(Object owner, Object context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void afterRegistrationLogin() {
        OrderDealDirectFragment.launchLocationSettings((OrderDealDirectFragment) this.owner, (Context) this.context);
    }

    @Override
    public void f(Q_2 options) {
        ActivityLifecycleIntegration integration = (ActivityLifecycleIntegration) this.owner;
        c0 hub = (c0) this.context;
        options.G(new f_2(integration, options, hub));
    }
}
