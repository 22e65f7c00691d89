/*
 * Static wrappers that each make one call: building a spliterator over a location library
 * collection, adding a content-URI trigger to a job builder, and completing a future
 * exceptionally.
 */
package app.task;

import android.app.job.JobInfo;

import com.google.android.gms.internal.location.zzeu;

import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.CompletableFuture;

public final class CompatHelper {
    public static Spliterator toSpliterator(zzeu collection) {
        // IMMUTABLE | NONNULL | ORDERED
        return Spliterators.spliterator(collection, 1296);
    }

    public static void addTriggerUri(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
        builder.addTriggerContentUri(triggerContentUri);
    }

    /**
     * Has no effect if the future has already completed.
     */
    public static void completeExceptionally(CompletableFuture completableFuture, Throwable error) {
        completableFuture.completeExceptionally(error);
    }
}
