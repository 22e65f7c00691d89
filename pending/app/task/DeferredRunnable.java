/*
 * Runs one of five fixed actions, chosen by type, on elementData, so the work can be posted to a
 * handler or executor. Type 0 runs the profile installer routine with a direct executor, 1 calls
 * c(false), 2 calls enableResendOtpButtonOf, 3 reports a scan timeout, and any other value calls
 * notifyAllDocumentsUploaded.
 */
package app.task;

import android.content.Context;

import androidx.appcompat.widget.U_2;

import com.IxleVan.basemodules.core.services.DocumentUploadService;
import com.IxleVan.basemodules.login.OTPVerificationFragment;
import com.journeyapps.barcodescanner.CaptureManager;

import executors.DirectExecutor;

public final class DeferredRunnable implements Runnable {
    public final int type;
    public final Object elementData;

    public DeferredRunnable(Object elementData, int type) {
        this.type = type;
        this.elementData = elementData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // elementData must be the class the chosen case casts to; a mismatch throws
        // ClassCastException when the runnable runs, not when it is constructed.
        switch (this.type) {
            case 0:
                androidx.profileinstaller.c_2.b((Context) this.elementData, new DirectExecutor(), androidx.profileinstaller.c_2.a, false);
                return;
            case 1:
                ((U_2) this.elementData).c(false);
                return;
            case 2:
                OTPVerificationFragment.enableResendOtpButtonOf((OTPVerificationFragment) this.elementData);
                return;
            case 3:
                ((CaptureManager) this.elementData).returnResultTimeout();
                return;
            default:
                DocumentUploadService.notifyAllDocumentsUploaded((DocumentUploadService) this.elementData);
                return;
        }
    }
}
