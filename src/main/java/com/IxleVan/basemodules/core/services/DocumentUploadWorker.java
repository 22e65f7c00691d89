/*
 * A WorkManager job that uploads one document from DocumentUploadManager's registry, chosen by the
 * "documentId" string that startServices puts in its input data. It compresses the image to JPEG
 * when possible, sends it with ApiRequests.uploadDocument, and posts a notification on CHANNEL_ID
 * saying whether the upload worked. It returns success when the upload call returns without an
 * exception, and failure otherwise. It does not report back to DocumentUploadManager, so the
 * registry states stay as they were.
 */
package com.IxleVan.basemodules.core.services;

import app.search.callbacks.ApiHelper;

import logging.AppLogger;

import imaging.ImageCompressor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.profile.model.UploadAgentDocumentResponse;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class DocumentUploadWorker extends Worker {

    private static final String TAG = DocumentUploadWorker.class.getName();
    private static final String CHANNEL_ID = "IxleVanChannel";
    /**
     * Every outcome notification uses this one id, so each new one replaces the last.
     */
    private final static int notificationId = 1;
    /**
     * The context from the constructor, used for the files directory, the API call and the
     * notifications.
     */
    private final Context ctx;
    private UploadAgentDocumentResponse uploadAgentDocumentResponse = null;

    public DocumentUploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        ctx = context;
    }

    private Notification createNotification(Context ctx, String CHANNEL_ID, String text) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_notification_launcher);
        builder.setContentTitle("Document Upload");
        builder.setContentText(text);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        return builder.build();
    }

    /**
     * Called before each outcome notification, so the channel exists on Android O and later. Below
     * O the guard skips creation and only the id is returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            ApiHelper.setChannelDescription(notificationChannel);
            NotificationManager notificationManager;
            notificationManager = ctx.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return CHANNEL_ID;
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        // Reads the raw map, so a missing key or a value that is not a String gives a null id.
        // findById then returns null and the job fails.
        Object value = input.getKeyValueMap().get("documentId");

        String id =  value instanceof String ? (String)value : null;
        DocumentUploadState state = DocumentUploadManager.getInstance().findById(id);
        File compressedImageFile = null;
        // Result.failure ends this request for WorkManager, which does not run it again.
        if (state == null || state.getPath() == null) {
            return Result.failure();
        } else {
            // Uses the same compression settings as the service. An IOException is only logged,
            // and the upload falls back to the original path.
            try {
                ImageCompressor compressor = new ImageCompressor(getApplicationContext());
                compressor.setMaxSize(1024);
                compressor.setQuality(75);
                compressor.setFormat(Bitmap.CompressFormat.JPEG);
                compressor.setDestination(ctx.getExternalFilesDir(null).getAbsolutePath());
                compressedImageFile = compressor.compressToFile(new File(state.getPath()));
                String newPath = compressedImageFile.getAbsolutePath();
            } catch (IOException e) {
                AppLogger.d(TAG, "IOException " + e.getMessage());
            }
            // Set only after uploadDocument returns. Any of the three caught exceptions leaves it
            // false, and the response itself is not checked.
            boolean uploaded = false;
            try {
                int retryCount = state.getRetryCount();
                if (compressedImageFile == null) {
                    uploadAgentDocumentResponse = ApiRequests.uploadDocument(ctx, state.getDocumentType(), state.getPath());
                } else {
                    uploadAgentDocumentResponse = ApiRequests.uploadDocument(ctx, state.getDocumentType(), compressedImageFile.getAbsolutePath());
                }
                uploaded = true;
            } catch (InterruptedException e) {
                AppLogger.d(TAG, "InterruptedException " + e.getMessage());
                // Sets the interrupt flag again, because catching InterruptedException cleared it.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                AppLogger.d(TAG, "ExecutionException " + e.getMessage());
            } catch (TimeoutException e) {

            }
            // The channel is created again on every run before the notification is posted.
            String CHANNEL_ID = createNotificationChannel();
            if (uploaded) {
                Notification notification = createNotification(ctx, CHANNEL_ID, "Document Uploaded.");
                NotificationManagerCompat.from(ctx).notify(notificationId, notification);
                return Result.success();
            } else {
                Notification notification = createNotification(ctx, CHANNEL_ID, "Failed to upload document!");
                NotificationManagerCompat.from(ctx).notify(notificationId, notification);
                return Result.failure();
            }
        }
    }
}
