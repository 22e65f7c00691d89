/*
 * Uploads an image file as a multipart request and records the outcome in shared AppData flags.
 * The ImageView's tag must hold an Integer; it is passed to the upload client and decides which
 * callback string is sent afterwards. AppData.imageIdStat, read at several points, chooses between
 * the ID-proof and address-proof messages and flags. onPreExecute shows a blocking ProgressDialog.
 * doInBackground uploads only when online and posts a result toast to the UI thread from the
 * worker. onPostExecute dismisses the dialog and notifies OnUploadingImage. The context is cast to
 * Activity, so it must be one.
 */
package com.IxleVan.basemodules.rica.Asynctasks;

import app.callbacks.ExceptionLogger;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.IxleVan.basemodules.restClient.IxleVanRestClientLocal;
import com.IxleVan.basemodules.rica.Interfaces.OnUploadingImage;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.R;

public class AsyncTaskForToUploadPhotoCreateAgent extends AsyncTask<Void, Void, Void> {
    private String file;
    /**
     * Stays 0 when the device is offline or the upload throws before returning. onPostExecute
     * reads 0 as no server response.
     */
    private int responseCode;
    private ImageView mImageView;
    private Context context;
    private ProgressDialog progressDialog;
    private OnUploadingImage mOnUploadingImage;


    public AsyncTaskForToUploadPhotoCreateAgent(Context context, String file_url, ImageView imageView, OnUploadingImage mOnUploadingImage) {
        this.context = context;
        file = file_url;
        mImageView = imageView;
        this.mOnUploadingImage = mOnUploadingImage;
    }

    private void sendPost() {


        // The tag is cast to Integer here but compared as its string form later, so tag 1 matches
        // "1".
        IxleVanRestClientLocal filePostRestClient = new IxleVanRestClientLocal(context, "https://mobile.service.example/AppWebservice/upload/uploadimage.php", file, (Integer) (mImageView.getTag()));
        try {
            // The toast is posted with runOnUiThread because this runs on the worker thread, and
            // it appears before onPostExecute dismisses the dialog.
            responseCode = filePostRestClient.ExecuteMultipart();
            ((Activity) context).runOnUiThread(this::showUploadResultToast);
        } catch (Exception e) {
            // On failure responseCode keeps its previous value, normally 0, so the failure toast
            // is shown.
            ExceptionLogger.log(e, new StringBuilder("CreateAgent "), "ImageUpload ");
            ((Activity) context).runOnUiThread(this::showUploadResultToast);
        }


    }

    /**
     * Picks the message by AppData.imageIdStat: true means ID proof, false means address proof. On
     * 200 the matching imgUploadStat flag is set to true; on any other code it is set to false.
     */
    private void showUploadResultToast() {

        if (responseCode == 200) {
            if (AppData.imageIdStat) {
                AppData.showToast(context.getResources().getString(R.string.toast_id_proof_uploaded), context);
                AppData.imgUploadStatID = true;
            } else {
                AppData.showToast(context.getResources().getString(R.string.toast_address_proof_uploaded), context);
                AppData.imgUploadStatADDRESS = true;//image status
            }
        } else {
            if (AppData.imageIdStat) {
                AppData.showToast(context.getResources().getString(R.string.toast_id_proof_upload_failed), context);
                AppData.imgUploadStatID = false;//image status
            } else {
                AppData.showToast(context.getResources().getString(R.string.toast_address_proof_upload_failed), context);
                AppData.imgUploadStatADDRESS = false;//image status
            }
        }

    }

    @Override
    public void onPreExecute() {
        // With a null context no dialog is created and super.onPreExecute is skipped.
        if (context == null) return;
        if (AppData.imageIdStat)
            progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.progress_uploading_id_proof));

        else
            progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.progress_uploading_address_proof));

        // Going offline here only warns the user. doInBackground checks connectivity again and
        // skips the upload, leaving responseCode at 0.
        if (!FlieldsValidationHelper.isOnline(context)) {
            AppData.showToast(context.getResources().getString(R.string.toast_upload_no_internet), (Activity) context);
        }
        super.onPreExecute();

    }

    @Override
    public Void doInBackground(Void... params) {
        if (FlieldsValidationHelper.isOnline(context)) {
            try {
                sendPost();

            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("doInBackground "), "");
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {

        try {
            // If the activity is finishing or no dialog exists, no callback or refusal toast is
            // produced.
            if (!((Activity) context).isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // A code of 0 means no upload completed, so only the shared connection-refused
                    // flag is checked below.
                    if (responseCode != 0) {
                        if (responseCode != 200) {
                            // On a non-200 code, tag "1" sends "uncheckIdProof" and tag "2" sends
                            // "uncheckAddressProof"; any other tag sends nothing.
                            if (mImageView.getTag().toString().equals("1"))
                                mOnUploadingImage.onUploading("uncheckIdProof");
                            else if (mImageView.getTag().toString().equals("2"))
                                mOnUploadingImage.onUploading("uncheckAddressProof");
                        } else if (responseCode == 200) {
                            // On 200, tag "1" and tag "2" both send "onImagePostSuccess".
                            if (mImageView.getTag().toString().equals("1"))
                                mOnUploadingImage.onUploading("onImagePostSuccess");
                            else if (mImageView.getTag().toString().equals("2"))
                                mOnUploadingImage.onUploading("onImagePostSuccess");


                        }

                    } else {
                        if (AppData.httpConnectionRefused) {
                            // Clearing the shared flag makes the refusal toast show once for each
                            // time the flag is set.
                            AppData.httpConnectionRefused = false;
                            AppData.showToast(context.getResources().getString(R.string.connection_refused), (Activity) context);
                        }
                    }

                }
            }
            // super runs inside the try after the dialog handling, so exceptions in either step
            // are logged together.
            super.onPostExecute(aVoid);
        } catch (final Exception e) {
            ExceptionLogger.log(e, new StringBuilder(" onPostExecute: "), "");

        }


    }

}
