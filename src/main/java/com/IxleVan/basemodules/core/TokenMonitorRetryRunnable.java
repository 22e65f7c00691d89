/*
 * A Runnable that, when posted, runs one of two token checks chosen by the id given at
 * construction; QStoreTokenService posts it with id 1.
 */
package com.IxleVan.basemodules.core;

public final class TokenMonitorRetryRunnable implements Runnable {
    public final int classId;
    public final Object target;

    public TokenMonitorRetryRunnable(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Id 0 needs an AccessTokenMonitorThread target and any other id a QStoreTokenService, or
        // the cast throws ClassCastException.
        switch (this.classId) {
            case 0:
                ((AccessTokenHandler.AccessTokenMonitorThread) this.target).doIdleValidityCheck();
                return;
            default:
                QStoreTokenService.runAccessTokenReceived((QStoreTokenService) this.target);
                return;
        }
    }
}
