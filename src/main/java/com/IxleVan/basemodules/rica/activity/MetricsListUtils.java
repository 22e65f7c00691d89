/*
 * Holds two static helpers: one reads a frame's draw duration in nanoseconds from FrameMetrics,
 * and the other removes in place each list element the predicate accepts.
 */
package com.IxleVan.basemodules.rica.activity;

import android.view.FrameMetrics;

import java.util.List;

public final class MetricsListUtils {
    public static long readFrameMetric(FrameMetrics metrics) {
        return metrics.getMetric(FrameMetrics.DRAW_DURATION);
    }

    public static void removeMatching(List metrics, RicaNetworkResponsePredicate predicate) {
        metrics.removeIf(predicate);
    }
}
