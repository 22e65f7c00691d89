/*
 * Adapts five unrelated callback interfaces (dialog dismissal, a Volley error, registration login,
 * a Play services task failure and task completion) onto one stored target object. Each callback
 * casts the target to a different type, so an instance works only for the callback that matches
 * the object it was built with; any other callback would throw ClassCastException.
 */
package com.IxleVan.basemodules.hp.views;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.AgentPerformanceImplModels;
import com.IxleVan.basemodules.qconnect.views.QConnectQueryFragment;
import com.IxleVan.basemodules.qrscanner.views.QRScannerFragment;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import com.android.volley.Response;
import tasks.TaskBridge;

public final class RegistrationCallbackAdapter
        implements onDialogDismiss, Response.ErrorListener, onRegistrationLoginVerification, OnFailureListener, OnCompleteListener {
    public final Object target;

    public RegistrationCallbackAdapter(Object obj) {
        this.target = obj;
    }

    public final void afterDialogDismiss() {
        ((AddRecipientStepOne) this.target).showAlertCancelApplication();
    }

    public final void afterRegistrationLogin() {
        QConnectQueryFragment.navigateBackAfterSubmit((QConnectQueryFragment) this.target);
    }

    /**
     * The task's outcome is never read; the pending request's completion source is simply given a
     * null result.
     */
    public final void onComplete(Task task) {
        ((TaskBridge.PendingRequest) this.target).completionSource.trySetResult(null);
    }

    public final void onErrorResponse(VolleyError error) {
        AgentPerformanceImplModels.onFirstCallRechargeFailure((AgentPerformanceImplModels) this.target, error);
    }

    public final void onFailure(Exception exc) {
        QRScannerFragment.onLastKnownLocationFailure((QRScannerFragment) this.target, exc);
    }
}
