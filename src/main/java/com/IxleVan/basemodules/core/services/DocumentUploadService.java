/*
 * An IntentService that uploads one registered document per intent, named by the id extra that
 * createIntent adds. Intents are handled one at a time on its worker thread. On Android O and
 * later, onCreate makes it a foreground service with an "Uploading..." notification. Each upload
 * compresses the image to JPEG when possible, sends it through ApiRequests.uploadDocument and
 * reports the result to DocumentUploadManager. When every registered document is uploaded, it
 * shows a notification and a toast on the main thread and clears the registry. After a failure it
 * waits ten seconds and, below Android O only, has the manager enqueue the pending documents
 * again.
 */
package com.IxleVan.basemodules.core.services;

import app.search.callbacks.ApiHelper;

import logging.AppLogger;


import imaging.ImageCompressor;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.profile.model.UploadAgentDocumentResponse;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class DocumentUploadService extends IntentService {
    /**
     * onHandleIntent reads the DocumentUploadState id back from the intent with this same key.
     */
    public static final String EXTRA_ID = "id";
    private static final String TAG = DocumentUploadService.class.getName();
    /**
     * Id of the foreground notification posted in onCreate.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "IxleVanChannel";

    private Handler uiHandler;

    private UploadAgentDocumentResponse uploadAgentDocumentResponse = null;


    public DocumentUploadService() {
        super("Upload Thread");
    }

    public static Intent createIntent(Context context, DocumentUploadState state) {
        Intent intent = new Intent(context, DocumentUploadService.class);
        // Only the id is sent. The state itself must still be in DocumentUploadManager when the
        // intent is handled, or the upload counts as failed.
        intent.putExtra(EXTRA_ID, state.getId());
        return intent;
    }

    private Notification createNotification(String CHANNEL_ID) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentTitle("Document Upload");
        builder.setContentText("Uploading...");
        builder.setSmallIcon(R.drawable.ic_notification_launcher);
        return builder.build();
    }

    /**
     * Registers the channel named by CHANNEL_ID and returns that id for createNotification.
     * onCreate calls it only on Android O and later, before startForeground.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            ApiHelper.setChannelDescription(notificationChannel);
            NotificationManager notificationManager;
            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return CHANNEL_ID;
    }

    private void showAllDocumentsUploadedNotification() {
        // Runs on the main thread through uiHandler, because it also shows a Toast.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "IxleVan");

        String desc = "All your documents have been successfully uploaded.";

        builder.setSmallIcon(R.drawable.ic_notification_launcher);
        builder.setContentTitle("Agent's documents uploaded");
        builder.setContentText(desc);
        builder.setGroup("QAgentDocumentUploads");
        Notification notification = builder.build();

        // notificationId is a unique integer your app uses to identify the
        // notification. For example, to cancel the notification, you can pass its ID
        // number to NotificationManager.cancel().
        int notificationId = R.id.txt_tutorial_header;
        notificationManager.notify(notificationId, notification);
        Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_LONG).show();
    }

    //It is expected NOT to be called in main thread.
    private boolean uploadFile(String id) {

        // No registered state or no path gives false, which onHandleIntent treats as a failed
        // attempt and counts as a retry.
        DocumentUploadState state = DocumentUploadManager.getInstance().findById(id);
        File compressedImageFile = null;
        if (state == null || state.getPath() == null) {
            return false;
        }
        // Compresses to at most 1024 at JPEG quality 75 into the app's external files directory.
        // An IOException is only logged: compressedImageFile stays null and the original path is
        // uploaded instead.
        try {
            ImageCompressor compressor = new ImageCompressor(getApplicationContext());
            compressor.setMaxSize(1024);
            compressor.setQuality(75);
            compressor.setFormat(Bitmap.CompressFormat.JPEG);
            compressor.setDestination(getBaseContext().getExternalFilesDir(null).getAbsolutePath());
            compressedImageFile = compressor.compressToFile(new File(state.getPath()));
            String newPath = compressedImageFile.getAbsolutePath();
        } catch (IOException e) {
            AppLogger.d(TAG, "IOException " + e.getMessage());
        }
        // Returns true whenever uploadDocument returns without one of the three exceptions. The
        // response is stored in the field but not examined here.
        try {
            int retryCount = state.getRetryCount();
            if (compressedImageFile == null) {
                uploadAgentDocumentResponse = ApiRequests.uploadDocument(getBaseContext(), state.getDocumentType(), state.getPath());
            } else {
                uploadAgentDocumentResponse = ApiRequests.uploadDocument(getBaseContext(), state.getDocumentType(), compressedImageFile.getAbsolutePath());
            }
        } catch (InterruptedException e) {
            AppLogger.d(TAG, "InterruptedException " + e.getMessage());
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // before returning.
            Thread.currentThread().interrupt();
            return false;
        } catch (ExecutionException e) {
            AppLogger.d(TAG, "ExecutionException " + e.getMessage());
            return false;
        } catch (TimeoutException e) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper, so onHandleIntent, which runs on the service's worker thread,
        // can post UI work through it.
        uiHandler = new Handler(Looper.getMainLooper());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = createNotificationChannel();
            Notification notification = createNotification(channelId);

            // On Android 14 and later the data-sync foreground type is passed. Versions from O up
            // to 13 use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }

        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // An intent without the id is logged and dropped, and nothing is reported to the manager.
        String documentStateID = intent.getStringExtra(EXTRA_ID);
        if (documentStateID == null) {
            AppLogger.d(TAG, "DocumentStateID missing");
            return;
        }
        if (uploadFile(documentStateID)) {
            // The document is marked uploaded first, so that isAllDocumentsUploaded counts it as
            // done.
            DocumentUploadManager.getInstance().notifyUploadComplete(documentStateID);
            if (DocumentUploadManager.getInstance().isAllDocumentsUploaded()) {
                // Post a runnable on the main thread
                uiHandler.post(this::showAllDocumentsUploadedNotification);
                // Clearing right after posting is fine, because the posted runnable does not read
                // the registry. Any later lookup by these ids returns null.
                DocumentUploadManager.getInstance().clear();
                return;
            }
        } else {
            // Raises the retry count and may mark the entry FAILED. The ten-second sleep then
            // blocks the worker thread, so queued intents wait behind it.
            DocumentUploadManager.getInstance().notifyUploadFailed(documentStateID);
            try {
                Thread.currentThread().sleep(10 * 1000);
            } catch (InterruptedException e) {
                AppLogger.d(TAG, "InterruptedException " + e.getMessage());
                Thread.currentThread().interrupt();
            }
            //OS Sdk version less than 26 supports background service
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // The retry does not restart this service. It enqueues a DocumentUploadWorker job
                // for every entry still PENDING.
                DocumentUploadManager.getInstance().startServices(getBaseContext());
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes straight to IntentService, which queues the intent for onHandleIntent.
        return super.onStartCommand(intent, flags, startId);
    }


}
