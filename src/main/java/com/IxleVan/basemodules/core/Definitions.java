package com.IxleVan.basemodules.core;

/**
 * Values shared by several modules: paging starts, cache lifetime, idle timeout, and the dashboard
 * refresh flag.
 */
public class Definitions {

    /** First page of a paged history; the server numbers pages from 1. */
    public static final int qassistHistoryOffset = 1;

    /** QStore product lists start at offset 0 and move on by storeLimit items a page. */
    public static final int storeOffset = 0;
    public static final int storeLimit = 10;

    /** Lifetime of a cached provider list: one hour. */
    public static final long timestamp_cache = 3600000L;

    /** QStore session idle timeout: 3 minutes (below the general 5-minute idle timeout). */
    public static final long qstore_idle_timeout = 180000L;

    /** Set when the user refreshes the dashboard, so its fixed rows are bound again. */
    public static boolean refresh_clicked = false;
}
