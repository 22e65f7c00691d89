/*
 * Callback carrying the verify and resend flags plus the dialog that raised them.
 */
package com.IxleVan.basemodules.registration.Interfaces;

import android.app.Dialog;

public interface VerifyOTPDialog {
    void onVerifyOTP(boolean isVerified, boolean isResend, Dialog dialog);
}
