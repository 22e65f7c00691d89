/*
 * Runs one of five fixed actions, chosen by kind, on target, which must be the class that action
 * casts to. Kind 1 calls renameButtonToResendOtpOf, 2 calls CaptureManager.c, and 3 calls a(null,
 * true). Kind 0 starts the profile routine in the background, and any other kind ends a slow
 * service bind.
 */
package app.task;

import android.content.Context;

import com.IxleVan.basemodules.login.OTPVerificationFragment;
import com.journeyapps.barcodescanner.CaptureManager;

import io.sentry.android.core.m_2;

import logging.AppLogger;

import messaging.AppServiceConnection;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Where default sits in the source does not matter: kind 0 still reaches case 0.
        switch (this.kind) {
            case 1:
                OTPVerificationFragment.renameButtonToResendOtpOf((OTPVerificationFragment) this.target);
                return;
            case 2:
                CaptureManager.c((CaptureManager) this.target);
                return;
            case 3:
                ((m_2) this.target).a(null, true);
                return;
            default:
                AppServiceConnection.BindRequest request = (AppServiceConnection.BindRequest) this.target;
                AppLogger.warn("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                // trySetResult completes the waiting task with null, without throwing if the task
                // has already completed.
                request.taskSource.trySetResult(null);
                return;
            case 0:
                Context context = (Context) this.target;
                // A core size of 0 with a keep-alive of 0 ms means the single worker thread exits
                // once the queue is empty, so DeferredRunnable type 0 runs off the calling thread.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new DeferredRunnable(context, 0));
                return;
        }
    }
}
