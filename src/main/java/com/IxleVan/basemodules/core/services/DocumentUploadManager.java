/*
 * Keeps one in-memory registry of documents to upload, keyed by each DocumentUploadState id and
 * shared by every caller of getInstance. Callers register documents with addPath or add.
 * startServices then enqueues a WorkManager job for each PENDING entry. Upload code reports back
 * through notifyUploadComplete or notifyUploadFailed, which move an entry to UPLOADED, back to
 * PENDING, or to FAILED. The registry lives only in memory, so it is lost when the process ends.
 */
package com.IxleVan.basemodules.core.services;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Objects;

public class DocumentUploadManager {
    /**
     * A failed upload goes back to PENDING until its retry count is greater than this value. With
     * 3, the fourth failure marks it FAILED.
     */
    public static final int MAX_RETRY_COUNT = 3;
    private static DocumentUploadManager _self = null;

    private HashMap<String, DocumentUploadState> documentStates;

    private DocumentUploadManager() {
        documentStates = new HashMap<>();
    }

    private Notification createNotification(Context context) {
        String CHANNEL_ID = "IxleVan";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setContentTitle("Document Upload");
        builder.setContentText("Uploading...");
        builder.setSmallIcon(R.drawable.ic_notification_launcher);
        return builder.build();
    }

    /**
     * Creates the instance on the first call. Every later call returns the same object and so the
     * same map.
     */
    public static DocumentUploadManager getInstance() {
        if (_self == null) {
            _self = new DocumentUploadManager();
        }
        return _self;
    }

    @SuppressWarnings("Duplicates")
    private void startForegroundService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    public void add(DocumentUploadState documentUploadState) {
        // Entries with the same id replace each other, so registering the same path and type twice
        // keeps one state, and that state starts again at zero retries.
        documentStates.put(documentUploadState.getId(), documentUploadState);
        Objects.toString(documentStates);
    }

    public void addPath(String documentId, String uploadPath, String documentType) {

        // documentType must not be null, since equalsIgnoreCase is called on it. "1" becomes
        // "RSA_ID" and "2" becomes "PASSPORT"; any other value is kept as given. The mapped type
        // goes into the new id: path "/a.jpg" with "1" gives id "/a.jpg-RSA_ID".
        if (documentType.equalsIgnoreCase("1")) {
            documentType = "RSA_ID";
        } else if (documentType.equalsIgnoreCase("2")) {
            documentType = "PASSPORT";
        }
        DocumentUploadState uploadState;
        if (documentId == null) {
            uploadState = null;
        } else {
            uploadState = findById(documentId);
        }
        // An entry stored under documentId is removed first. The new state is then always added
        // under the id built from path and type.
        if (uploadState != null) {
            documentStates.remove(documentId);
        }
        uploadState = new DocumentUploadState(uploadPath, documentType);
        add(uploadState);
    }

    public void clear() {
        documentStates.clear();
    }

    /**
     * Scans every entry and compares ids ignoring case, so "/A.JPG-RSA_ID" finds an entry stored
     * as "/a.jpg-RSA_ID". A null id gives null without scanning.
     */
    public DocumentUploadState findById(String id) {
        if (id == null) {
            return null;
        }
        for (DocumentUploadState state : documentStates.values()) {
            if (state.getId().equalsIgnoreCase(id)) {
                return state;
            }
        }
        return null;
    }

    /**
     * Returns true when the registry is empty. Any entry that is PENDING, IN_PROGRESS or FAILED
     * makes it false.
     */
    public boolean isAllDocumentsUploaded() {

        for (DocumentUploadState documentUploadState : documentStates.values()) {
            if (!documentUploadState.isUploadComplete()) {
                return false;
            }
        }
        return true;
    }

    public void notifyUploadComplete(String id) {
        DocumentUploadState state = findById(id);

        if (state == null) {
            return;
        }
        state.setUploadState(DocumentUploadState.UPLOADED);
    }

    /**
     * Unknown ids are ignored. For example, failures one to three leave retryCount at 1, 2 and 3
     * and reset the state to PENDING. The fourth failure makes it 4, which is greater than 3, so
     * the entry becomes FAILED and startServices skips it.
     */
    public void notifyUploadFailed(String id) {
        DocumentUploadState state = findById(id);
        if (state == null) {
            return;
        }
        state.incrementRetry();
        if (state.getRetryCount() > MAX_RETRY_COUNT) {
            state.setUploadState(DocumentUploadState.FAILED);
            return;
        }
        state.setUploadState(DocumentUploadState.PENDING);
    }

    /**
     * Only PENDING entries get a job, and each job carries just the id under "documentId".
     * DocumentUploadWorker uses that id to look the state up in this registry. States are not
     * changed here, so calling this twice before any result comes back enqueues a second job for
     * each pending document.
     */
    public void startServices(Context context) {
        for (DocumentUploadState state : documentStates.values()) {
            if (state.getUploadState() == DocumentUploadState.PENDING) {

                String documentId = state.getId();
                Data inputData = new Data.Builder()
                        .putString("documentId", documentId)
                        .build();

                OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(DocumentUploadWorker.class)
                        .setInputData(inputData)
                        .build();
                WorkManager.getInstance(context).enqueue(uploadWorkRequest);
            }
        }
    }
}
