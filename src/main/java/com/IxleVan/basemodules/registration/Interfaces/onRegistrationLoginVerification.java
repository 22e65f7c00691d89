/*
 * Callback with no arguments, run after a registration login completes.
 */
package com.IxleVan.basemodules.registration.Interfaces;

public interface onRegistrationLoginVerification {
    void afterRegistrationLogin();
}
