/*
 * Launches the device camera so it writes a new photo into a file this class creates.
 * openImageIntent creates a uniquely named JPEG under app-specific external storage, or internal
 * storage when external is not mounted, wraps it in a FileProvider content URI, stores that URI in
 * AppData, grants each matching camera app read and write access, and starts the camera for result
 * with request code 9. The context must be an Activity for that last step.
 */
package com.IxleVan.basemodules.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import logging.AppLogger;
import logging.BarcodeLogger;
import androidx.core.content.FileProvider;
import app.motion.StringFormatter;

public class UploadImage {

    private Context context;
    private File mCurrentPhotoPath;

    public UploadImage(Context context) {
        this.context = context;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String mStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String mImageFileName = StringFormatter.join("MobileClient_AGENT_IMG", mStamp);
        File storageDir;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            AppLogger.log("UploadImage", "Mounted media");
            storageDir = new File(context.getExternalFilesDir(null), "qagent");
            AppLogger.log("UploadImage", "Location is " + storageDir.getAbsolutePath());
        } else {
            storageDir = new File(context.getFilesDir(), "scanned_files");
            AppLogger.log("UploadImage", "Internal media");
        }

        if (!storageDir.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be made, createTempFile
            // below throws IOException, which openImageIntent catches.
            storageDir.mkdirs();
        }

        // createTempFile inserts a random number between prefix and suffix, so two shots in the
        // same second still get distinct names.
        File image = File.createTempFile(
                mImageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        Objects.toString(image);
        image.getAbsolutePath();
        image.getPath();
        mCurrentPhotoPath = image;
        return image;
    }

    public Uri getOutputMediaFileUri(File file) {
        return FileProvider.getUriForFile(context, "com.IxleVan.provider", file);
    }

    /**
     * Requires createImageFile to have run first; mCurrentPhotoPath is set only there.
     */
    public String getPath() {
        return mCurrentPhotoPath.getAbsolutePath();
    }

    public void openImageIntent() {
        // Camera.
        try {
            final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File mPhotoFile = createImageFile();
            final Uri outputFileUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", mPhotoFile);
            AppData.outputFileUri = outputFileUri;
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            List<ResolveInfo> resInfoList = context.getPackageManager()
                    .queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                // The camera app writes through the content URI, which it cannot do without this
                // grant.
                context.grantUriPermission(packageName, outputFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            AppData.requestCode = 9;
            ((Activity) context).startActivityForResult(cameraIntent, 9);


        } catch (Exception e) {
            // Any failure, including file creation or a context that is not an Activity, is logged
            // and swallowed, so no camera opens and AppData.outputFileUri may keep an earlier
            // value or already hold the new one.
            BarcodeLogger.logError(e, "", "UploadImage");
        }
    }
}
