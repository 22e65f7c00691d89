/*
 * Holds two untyped objects and serves two roles: after a registration login it opens location
 * settings on a dealer portal fragment, and as guard work it loads the pending items for a
 * transport context from a scheduler's store.
 */
package app.tasks;

import android.content.Context;

import com.IxleVan.basemodules.dealerportal.fragment.DealerPortalFragment;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;

import locking.TransactionGuard;
import transport.TransportContext;

public final class RegistrationCallback implements TransactionGuard.Work, onRegistrationLoginVerification {
    public final Object first;
    public final Object second;

    public RegistrationCallback(Object param1, Object param2) {
        this.first = param1;
        this.second = param2;
    }

    @Override
    public void afterRegistrationLogin() {
        DealerPortalFragment.invokeOpenLocationSettings((DealerPortalFragment) this.first, (Context) this.second);
    }

    @Override
    public Object execute() {
        return ((TaskScheduler) this.first).store.loadPending((TransportContext) this.second);
    }
}
