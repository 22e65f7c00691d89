/*
 * Holds the upload progress of one document: its path, type, retry count and a state code. The id
 * is built once in the constructor from path and type. setPath and setDocumentType do not rebuild
 * it, so after either one the id still reflects the original values.
 */
package com.IxleVan.basemodules.core.services;

public class DocumentUploadState {
    /**
     * These codes are compared by value in DocumentUploadManager. A new state starts as PENDING
     * with zero retries.
     */
    public static final int PENDING = 500;
    public static final int IN_PROGRESS = 501;
    public static final int UPLOADED = 502;
    public static final int FAILED = 503;


    private int retryCount = 0;
    private int uploadState = PENDING;

    private String id;
    private String path;
    private String documentType;

    public DocumentUploadState(String path, String documentType) {
        this.path = path;
        // For example, "/docs/id.jpg" with "PASSPORT" gives "/docs/id.jpg-PASSPORT". The same pair
        // always gives the same id, so registering it again replaces the earlier entry.
        this.id = path + "-" + documentType;
        this.documentType = documentType;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void incrementRetry() {
        retryCount++;
    }

    /**
     * Only UPLOADED counts as complete; a FAILED entry is not.
     */
    public boolean isUploadComplete() {
        return uploadState == UPLOADED;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}
