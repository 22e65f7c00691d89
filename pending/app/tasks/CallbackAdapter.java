/*
 * Bridges many single-method callback interfaces to static handlers elsewhere by holding one
 * untyped callback object and casting it to whatever type the called interface needs. Only
 * onErrorResponse looks at id; every other method ignores it. So an instance works only through
 * the interface whose cast matches the stored object, and any other call fails with
 * ClassCastException. SyncRunnable builds one with an EventStore and id 0 so that execute runs
 * under the guard.
 */
package app.tasks;

import androidx.activity.result.ActivityResult;

import com.IxleVan.basemodules.esim.views.RicaESimFragment;
import com.IxleVan.basemodules.hp.settleTransaction.model.SettlePaymentImplModel;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentStatisticFragment;
import com.IxleVan.basemodules.retrofit.AbstractRequest;
import com.IxleVan.basemodules.rica.Interfaces.onRicaSubmitSuccess;
import com.IxleVan.basemodules.rica.activity.SimCardCodeScanFragment;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.vps.cocacola.PayCocaCola;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonIOException;

import construction.ObjectFactory;
import http.ResponseContent;
import locking.TransactionGuard;
import messaging.TopicSync;
import com.android.volley.Response;
import results.ResultCallback;
import storage.EventStore;

import retrofit2.Converter;

public final class CallbackAdapter implements TransactionGuard.Work, ResultCallback, Response.ErrorListener, Converter, onDialogDismiss, onRicaSubmitSuccess, OnSuccessListener, ObjectFactory {
    public final int id;
    public final Object callback;

    public CallbackAdapter(Object callback, int id) {
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void afterDialogDismiss() {
        SimCardCodeScanFragment.onAlertDismissed((SimCardCodeScanFragment) callback);
    }

    @Override
    public void afterRicaSubmitSuccess() {
        PayCocaCola.resetAfterPayment((PayCocaCola) callback);
    }

    @Override
    public void onResult(Object result) {
        RicaESimFragment.onCaptureResult((RicaESimFragment) callback, (ActivityResult) result);
    }

    @Override
    public Object convert(Object value) {
        return AbstractRequest.NullOnEmptyConverterFactory.convertOrNull((Converter) callback, (ResponseContent) value);
    }

    @Override
    public Object execute() {
        return ((EventStore) callback).cleanUp();
    }

    @Override
    public Object construct() {
        String str = (String) this.callback;
        // Never returns: the stored object is used as the exception message, so this factory
        // always fails.
        throw new JsonIOException(str);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Id 2 routes errors to the payment model; any other id, including 0, goes to the agent
        // statistics fragment.
        switch (this.id) {
            case 2:
                SettlePaymentImplModel.forwardPaymentError((SettlePaymentImplModel) callback, error);
                break;
            default:
                AgentStatisticFragment.handleLoadError((AgentStatisticFragment) callback, error);
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        FirebaseMessaging messaging = (FirebaseMessaging) callback;
        TopicSync topicSync = (TopicSync) result;
        // Scheduling is tried only when the check on messaging's f passes and the topic queue
        // still has a head element.
        if ((messaging.f.b()) && topicSync.queue.peek() != null) {
            // running is read under the TopicSync lock, so a sync already in progress makes this a
            // no-op instead of a second schedule call.
            synchronized (topicSync) {
                if (topicSync.running) {
                    return;
                }
            }
            topicSync.schedule(0L);
        }
    }
}
