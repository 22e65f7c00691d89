/*
 * A posted Runnable that runs one of two token checks picked by its id; QStoreTokenService posts
 * it with id 1 after a still-valid result.
 */
package com.IxleVan.basemodules.core;

public final class TokenMonitorRunnable implements Runnable {
    public final int classId;
    public final Object target;

    public TokenMonitorRunnable(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Id 0 expects an AccessTokenMonitorThread and any other id a QStoreTokenService; a
        // mismatched target throws ClassCastException.
        switch (this.classId) {
            case 0:
                ((AccessTokenHandler.AccessTokenMonitorThread) this.target).doAccessTokenValidityCheck();
                return;
            default:
                QStoreTokenService.runTokenStillValid((QStoreTokenService) this.target);
                return;
        }
    }
}
