/*
 * Uploads an image file as a multipart request and shows a progress dialog while it runs. The
 * dialog message depends on AppData.imageIdStat: ID proof or proof of address. The image view's
 * tag travels with the request and, on failure, decides which checkbox on
 * DialogUploadPhotoCreateAgent is unchecked. The HTTP status is stored in responseCode. A result
 * toast is posted to the UI thread from the background, and onPostExecute acts on the same code
 * once the upload completes.
 */
package com.IxleVan.basemodules.rica.Asynctasks;

import app.callbacks.ExceptionLogger;

import app.ui.compat.RunnableDispatcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.restClient.IxleVanRestClientLocal;
import com.IxleVan.basemodules.rica.activity.DialogUploadPhotoCreateAgent;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;

public class AsyncUploadPhotoCreateAgent extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ProgressDialog progressDialog;
    private DialogUploadPhotoCreateAgent dialogUploadPhotoCreateAgent;


    /**
     * Stays 0 if the device is offline or the upload throws before a code is returned.
     * onPostExecute handles 0 as its own case.
     */
    private int responseCode;
    private String file;
    private ImageView mImageView;

    public AsyncUploadPhotoCreateAgent(Context context, String file, ImageView imageView, DialogUploadPhotoCreateAgent dialogUploadPhotoCreateAgent) {

        this.context = context;
        this.file = file;
        this.mImageView = imageView;
        this.dialogUploadPhotoCreateAgent = dialogUploadPhotoCreateAgent;

    }

    @Override
    public void onPreExecute() {

        if (context != null) {
            // The same flag picks the message of the result toast in showResultToast.
            if (AppData.imageIdStat) {
                progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.uploading_id));
            } else {
                progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.uploading_proof));
            }
        }
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... params) {

        // When offline, no request is sent, responseCode stays 0 and a toast is shown instead.
        if (FlieldsValidationHelper.isOnline(context)) {
            try {
                sendPost();
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("doInBackground "), "");
            }
        } else {
            AppData.showToast(context.getResources().getString(R.string.err_login_is_online), context);
        }

        return null;
    }

    private void sendPost() {

        // The image view's tag must be an Integer, or this cast throws and the exception is logged
        // in doInBackground.
        IxleVanRestClientLocal client = new IxleVanRestClientLocal(context, "https://service.example/MobileWebservice/upload/uploadimage.php", file, (Integer) mImageView.getTag());

        try {
            responseCode = client.ExecuteMultipart();

            // shows the upload result toast on the UI thread
            ((Activity) context).runOnUiThread(new RunnableDispatcher(this, 3));
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("sendPost "), "");
        }
    }

    private void showResultToast() {
        // Any code other than 200 selects a failure message, including 0.
        if (responseCode != 200) {
            if (AppData.imageIdStat)
                AppData.showToast(context.getResources().getString(R.string.failed_uploading_id), (Activity) context);
            else
                AppData.showToast(context.getResources().getString(R.string.err_proof_of_add_upload), (Activity) context);
        } else {
            if (AppData.imageIdStat)
                AppData.showToast(context.getResources().getString(R.string.success_uploading_id), (Activity) context);
            else
                AppData.showToast(context.getResources().getString(R.string.success_proof_of_add_upload), (Activity) context);
        }
    }

    @Override
    public void onPostExecute(Void result) {
        try {
            // Casts the context to Activity and dismisses the dialog only while that Activity is
            // not finishing.
            if (!((Activity) context).isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            switch (responseCode) {
                case 200:
                    if (responseCode == 200) {
                        dialogUploadPhotoCreateAgent.onImagePostSuccess();
                    }
                    break;
                // Code 0 shows a toast only if AppData.httpConnectionRefused is set, and it clears
                // that flag so the message appears once.
                case 0:
                    if (AppData.httpConnectionRefused) {
                        AppData.httpConnectionRefused = false;
                        AppData.showToast(((Activity) context).getResources().getString(R.string.problem_occur_msg), (Activity) context);
                    }
                    break;

                default:
                    // The tag is an Integer, so its string form is compared: tag 1 unchecks the ID
                    // proof, tag 2 the address proof. For example, a 500 reply with tag 2 calls
                    // uncheckAddressProof. Any other tag changes nothing.
                    if (mImageView.getTag().toString().equals("1")) {
                        dialogUploadPhotoCreateAgent.uncheckIdProof();
                    } else if (mImageView.getTag().toString().equals("2")) {
                        dialogUploadPhotoCreateAgent.uncheckAddressProof();
                    }
                    break;
            }
            super.onPostExecute(result);
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("Exception "), "");
        }
    }

    /**
     * Static entry point that forwards to the private showResultToast.
     */
    public static void runResultToast(AsyncUploadPhotoCreateAgent instance){
        instance.showResultToast();
    }

}
