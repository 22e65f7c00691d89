package com.IxleVan.basemodules.market.adapter;

import android.view.View;
import android.view.Window;

import com.IxleVan.basemodules.profile.fragment.ProfileFragment;

import fileutils.FileDeleter;

import io.sentry.E2_2;
import io.sentry.F2_2;
import io.sentry.android.replay.v_2;
import io.sentry.android.replay.z_2;
import io.sentry.b2_2;
import io.sentry.e1_2;
import io.sentry.l2_2;
import io.sentry.o1;
import io.sentry.p1;
import io.sentry.protocol.B_2;
import io.sentry.util.k_2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import viewutils.WindowFinder;

/**
 * Runs one of several unrelated tasks chosen by taskId. target must be the type that task casts it
 * to, or run throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public TaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any taskId other than 0, 1 or 2 falls to the default branch, which expects a z_2 target.
        switch (taskId) {
            case 0: {
                ShelfProductHolder holder = (ShelfProductHolder) target;
                ShelfProductHolder.showQmAmountBackground(holder);
                break;
            }


            case 1: {
                ProfileFragment fragment = (ProfileFragment) target;
                ProfileFragment.updateAutoCompleteLists(fragment);
                break;
            }

            case 2: {
                // writes the app start profiling config file into the cache directory
                final l2_2 options = (l2_2) target;
                final String cacheDirPath = options.getCacheDirPathWithoutDsn();
                if (cacheDirPath != null) {
                    final File configFile = new File(cacheDirPath, "app_start_profiling_config");
                    try {
                        // The old file is removed first, so when a check below stops early no
                        // stale config is left behind.
                        FileDeleter.deleteRecursively(configFile);
                        // With neither app start option on, the file stays deleted and nothing is
                        // written.
                        if (!options.isEnableAppStartProfiling() && !options.isStartProfilerOnAppStart()) {
                            break;
                        }
                        if (!options.isStartProfilerOnAppStart() && !options.isTracingEnabled()) {
                            options.getLogger().c(b2_2.INFO, "Tracing is disabled and app start profiling will not start.");
                            break;
                        }
                        // If the file exists again by now, createNewFile returns false and the
                        // write is skipped.
                        if (!configFile.createNewFile()) {
                            break;
                        }
                        final E2_2 samplingDecision;
                        if (options.isEnableAppStartProfiling()) {
                            final F2_2 transactionContext = new F2_2("app.launch", B_2.CUSTOM, "profile", null);
                            final e1_2 samplingContext = new e1_2(transactionContext, Double.valueOf(k_2.a().c()));
                            samplingDecision = options.getInternalTracesSampler().a(samplingContext);
                        } else {
                            samplingDecision = new E2_2(Boolean.FALSE, null);
                        }
                        final p1 profilingOptions = new p1(options, samplingDecision);
                        try (OutputStream stream = new FileOutputStream(configFile);
                             BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, o1.e))) {
                            options.getSerializer().e(profilingOptions, writer);
                        }
                    } catch (Throwable e) {
                        options.getLogger().b(b2_2.ERROR, "Unable to create app start profiling config file. ", e);
                    }
                }
                break;
            }

            default: {
                final z_2 capturerOwner = (z_2) target;
                final v_2 capturer = capturerOwner.q;
                if (capturer != null) {
                    final l2_2 options = capturer.i;
                    // While capturer.t is unset nothing is captured. The message is logged only
                    // when getSessionReplay().l is true.
                    if (!capturer.t.get()) {
                        if (options.getSessionReplay().l) {
                            options.getLogger().c(b2_2.DEBUG, "ScreenshotRecorder is paused, not capturing screenshot");
                        }
                        break;
                    }
                    // Captures when capturer.s is set or capturer.u is unset. Otherwise capturer.p
                    // is handed to capturer.l.X instead.
                    if ((capturer.s.get() || !capturer.u.get())) {

                        // get the root view
                        final View view = capturer.m != null ? (View) capturer.m.get() : null;
                        // A missing, zero-sized or hidden root view yields no screenshot.
                        if ((view != null && view.getWidth() > 0 && view.getHeight() > 0 && view.isShown())) {
                            final Window window = WindowFinder.findWindow(view);
                            if (window == null) {
                                options
                                        .getLogger()
                                        .c(b2_2.DEBUG, "Window is invalid, not capturing screenshot");
                            } else {
                                // The capture is posted to capturer.j.a rather than run inline.
                                capturer.j.a.post(
                                        new io.sentry.android.core.d_2(
                                                capturer,
                                                window,
                                                view,
                                                1
                                        ));
                            }
                        } else {
                            options.getLogger().c(b2_2.DEBUG, "Root view is invalid, not capturing screenshot");
                        }
                    } else {
                        capturer.l.X(capturer.p);
                    }
                }
                break;
            }



        }
    }
}
