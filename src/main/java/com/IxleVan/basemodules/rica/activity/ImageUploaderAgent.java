/*
 * Keeps at most one AsyncUploadPhotoCreateAgent running: each upload call cancels the previous
 * task with interruption, then starts a new task for the given path, indicator and dialog.
 */
package com.IxleVan.basemodules.rica.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.IxleVan.basemodules.rica.Asynctasks.AsyncUploadPhotoCreateAgent;

public class ImageUploaderAgent {

    private AsyncUploadPhotoCreateAgent asyncUploadPhotoCreateAgent;


    public ImageUploaderAgent() {
    }



    public void upload(Context context, String imagePath, ImageView chkImage, DialogUploadPhotoCreateAgent dialogUploadPhotoCreateAgent) {

        if (asyncUploadPhotoCreateAgent != null) {
            asyncUploadPhotoCreateAgent.cancel(true);
            asyncUploadPhotoCreateAgent = null;
        }

        // A null path only cancels the earlier task.
        if (imagePath != null) {
            asyncUploadPhotoCreateAgent = new AsyncUploadPhotoCreateAgent(context, imagePath, chkImage, dialogUploadPhotoCreateAgent);
            asyncUploadPhotoCreateAgent.execute();
        }

    }

}
