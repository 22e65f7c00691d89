/*
 * Creates one shared manager on the first getManager call and returns that same object on every
 * later call.
 */
package com.IxleVan.basemodules.statement;

public class StatementDownloadManager {
    private static StatementDownloadManager instance;

    private StatementDownloadManager() {}


    public static StatementDownloadManager getManager() {
        if (instance == null) {
            instance = new StatementDownloadManager();
        }
        return instance;
    }
}
