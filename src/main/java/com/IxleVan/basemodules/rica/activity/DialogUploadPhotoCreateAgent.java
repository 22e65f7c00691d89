/*
 * A non-cancelable dialog where the agent picks an ID proof image and an address proof image,
 * previews each, and uploads them one after the other. mArrayList holds two path slots, and ""
 * marks a slot with nothing chosen. The upload button sends the first filled slot through
 * ImageUploaderAgent and removes it. onImagePostSuccess then sends whatever now sits at index 0
 * against the address indicator. The static flags AppData.imageIdStat and
 * FragmentCreateAgent.isCopy are set here around each upload and pick.
 */
package com.IxleVan.basemodules.rica.activity;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.rica.Asynctasks.AsyncUploadPhotoCreateAgent;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.UploadImage;

import java.util.ArrayList;

public class DialogUploadPhotoCreateAgent extends Dialog {
    public enum IdType {IdProof, AddressProof}

    private Context context;
    private ImageUploaderAgent imgUploader;
    private String selectedImagePath;
    private Button btnUpload;
    /**
     * Slot 0 is the ID proof path and slot 1 the address proof path; the list shrinks as uploads
     * start, so the indexes shift.
     */
    private ArrayList<String> mArrayList;

    private ImageView imgAddressCopy;

    private ImageView imgReview;

    private AsyncUploadPhotoCreateAgent asyncUploadPhotoCreateAgent;

    private ImageView chkIdProof, chkAddressProof;


    public DialogUploadPhotoCreateAgent(Context context) {
        super(context, R.style.CustomDialogTheme);
        setCancelable(false);
        this.context = context;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismiss) {
        super.setOnDismissListener(onDismiss);
    }

    /**
     * Always shrinks a decoded bitmap: widths above 1000 pixels are divided by 3 and others by 2,
     * so 3000x4000 becomes 1000x1333 and 800x600 becomes 400x300. A null bitmap, or a width of 1
     * that would scale to 0, throws inside the try. That exception is logged and the input is
     * returned unchanged.
     */
    private Bitmap checkImageSampleSize(Bitmap bit, String imgPath) {

        Bitmap bitmapOrg = bit;
        Bitmap resizedBitmap;

        try {
            if (bitmapOrg.getWidth() > 1000) {

                resizedBitmap = Bitmap.createScaledBitmap(bitmapOrg, bitmapOrg.getWidth() / 3, bitmapOrg.getHeight() / 3, false);

                return resizedBitmap;
            } else if (bitmapOrg.getWidth() <= 1000) {

                resizedBitmap = Bitmap.createScaledBitmap(bitmapOrg, bitmapOrg.getWidth() / 2, bitmapOrg.getHeight() / 2, false);

                return resizedBitmap;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(""), "" + "Exception ");
        }
        return bitmapOrg;
    }


    private void init() {
        // Both slots start as "" so the two setImageDetails methods can assign by index with
        // set().
        mArrayList = new ArrayList<>();
        mArrayList.add("");
        mArrayList.add("");
        imgUploader = new ImageUploaderAgent();
        btnUpload = findViewById(R.id.btnUpload);
        btnUpload.setOnClickListener(v -> submitNextImage(v));
        imgReview = findViewById(R.id.imgReview);

        imgAddressCopy = findViewById(R.id.imgAddressProof);
        chkIdProof = findViewById(R.id.chkIdProof);
        chkIdProof.setTag(1);
        chkAddressProof = findViewById(R.id.chkAddressProof);
        chkAddressProof.setTag(2);


        chkIdProof.setOnClickListener(v -> pickIdImage(v));
        chkAddressProof.setOnClickListener(v -> pickAddressImage(v));


    }


    /**
     * Starts one upload per click, using the ID image if slot 0 is filled and otherwise the
     * address image in slot 1. Removing slot 0 shifts the address path to index 0, where
     * onImagePostSuccess picks it up. Starting the address upload directly clears the list. With
     * neither slot filled nothing is sent and imageIdStat stays false.
     */
    private void submitNextImage(View v) {

        AppData.imageIdStat = false;
        if (mArrayList != null && !mArrayList.isEmpty() && !mArrayList.get(0).equals("")) {
            AppData.imageIdStat = true;
            imgUploader.upload(context, mArrayList.get(0), chkIdProof, this);
            mArrayList.remove(0);
        } else if (mArrayList != null && mArrayList.size() > 1 && !mArrayList.get(1).equals("")) {
            AppData.imageIdStat = false;
            imgUploader.upload(context, mArrayList.get(1), chkAddressProof, this);
            mArrayList.clear();
        }

    }

    /**
     * Opens the image picker, marks the ID indicator as pending and sets isCopy to true;
     * pickAddressImage does the same with isCopy false.
     */
    private void pickIdImage(View v) {
        new UploadImage(context).openImageIntent();
        chkIdProof.setImageResource(R.drawable.ic_upload_pending);
        FragmentCreateAgent.isCopy = true;


    }

    private void pickAddressImage(View v) {
        new UploadImage(context).openImageIntent();
        chkAddressProof.setImageResource(R.drawable.ic_upload_pending);
        FragmentCreateAgent.isCopy = false;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upload_photo_create_agent);

        init();
    }


    /**
     * If a path remains at index 0, for example the address image after an ID upload shifted the
     * list, this uploads it against the address indicator and removes it. An empty list or a ""
     * slot ends the chain.
     */
    public void onImagePostSuccess() {
        if (mArrayList != null && !mArrayList.isEmpty() && !mArrayList.get(0).equals("")) {
            AppData.imageIdStat = false;
            imgUploader.upload(context, mArrayList.get(0), chkAddressProof, this);
            mArrayList.remove(0);
        }

    }


    /**
     * Stores the picked ID image in slot 0 and previews it. The loop refills missing slots at the
     * front after uploads have shrunk the list, so ["addr"] becomes ["", "addr"] and then ["id",
     * "addr"]. Both setters overwrite selectedImagePath, so it holds the last image picked.
     */
    public void setImageDetails(String imgPath) {
        try {
            this.selectedImagePath = imgPath;
            while (mArrayList.size() < 2) mArrayList.add(0, "");
            mArrayList.set(0, imgPath);
            Bitmap bitmap = decodeFileFromPath(imgPath);
            bitmap = checkImageSampleSize(bitmap, imgPath);
            if (bitmap != null) {
                imgReview.setVisibility(View.VISIBLE);
                imgReview.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(""), "" + "setImageDetails");
        }
    }

    /**
     * This mirrors setImageDetails, but stores the path in slot 1 and shows the address preview.
     */
    public void setImageDetailsAddressCopy(String imgPath) {
        try {
            this.selectedImagePath = imgPath;
            while (mArrayList.size() < 2) mArrayList.add(0, "");
            mArrayList.set(1, imgPath);
            Bitmap bitmap = decodeFileFromPath(imgPath);
            bitmap = checkImageSampleSize(bitmap, imgPath);
            if (bitmap != null) {
                imgAddressCopy.setVisibility(View.VISIBLE);
                imgAddressCopy.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("setImageDetailsAddressCopy"), " " + "");
        }
    }

    /**
     * Returns a new rotated bitmap; for 90 and 270 degrees the dimensions swap, so 400x300 becomes
     * 300x400.
     */
    private Bitmap rotateImage(Bitmap bitmap, int angle) {
        Bitmap resizedBitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * Decodes at full size with inSampleSize 1, then reads the EXIF orientation tag and rotates
     * the bitmap to be upright. A decode or EXIF failure is logged and the unrotated bitmap, or
     * null, is returned. On OutOfMemoryError the bitmap held so far is recycled and null is
     * returned.
     */
    public Bitmap decodeFileFromPath(String path) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;

            try {
                bitmap = BitmapFactory.decodeFile(path, opts);
            } catch (Exception ex) {
                AppLogger.d("" + "Exception ", "" + ex.getMessage());
            }


            try {
                if (bitmap != null) {
                    ExifInterface ei = new ExifInterface(path);
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = rotateImage(bitmap, 90);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = rotateImage(bitmap, 180);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = rotateImage(bitmap, 270);
                            break;

                        case ExifInterface.ORIENTATION_NORMAL:
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                AppLogger.d("" + "decodeFileFromPath ", "" + e.getMessage());
            }

        } catch (OutOfMemoryError er) {
            AppLogger.d("" + "OutOfMemoryError ", "" + er.getMessage());
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        return bitmap;
    }


    /**
     * Despite the name, this shows the done icon, replacing the pending icon set by pickIdImage;
     * uncheckAddressProof does the same for the address indicator.
     */
    public void uncheckIdProof() {
        chkIdProof.setImageResource(R.drawable.ic_upload_done);
    }

    public void uncheckAddressProof() {
        chkAddressProof.setImageResource(R.drawable.ic_upload_done);
    }
}
