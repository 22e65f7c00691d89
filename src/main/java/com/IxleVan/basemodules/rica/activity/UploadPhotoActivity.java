/*
 * Lets the user pick an ID-proof image and an address-proof image, previews each, and uploads them
 * one at a time. A checkbox tap opens a chooser through UploadImage, and onActivityResult stores
 * the picked path in mArrayList (slot 0 for ID, slot 1 for address) and shows a preview. Each
 * upload runs as an AsyncTaskForToUploadPhotoCreateAgent, whose onUploading callback either
 * unticks a box or sends the next queued path. Progress lives in static AppData flags, which init
 * resets and the done button checks.
 */
package com.IxleVan.basemodules.rica.activity;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import handlers.SharedClickListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.IxleVan.basemodules.BaseActivity;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.rica.Asynctasks.AsyncTaskForToUploadPhotoCreateAgent;
import com.IxleVan.basemodules.rica.Interfaces.OnUploadingImage;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.UploadImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class UploadPhotoActivity extends BaseActivity implements View.OnClickListener, OnUploadingImage {

    private Button btnUpload, btnDone;
    private ImageView imgReview, imgAddressCopy, chkIdProof, chkAddressProof;
    private Context mContext;
    /**
     * Chooser helper from the latest checkbox tap; a tap must come before a code-9 result, since
     * onActivityResult reads its path.
     */
    private UploadImage uploadImageId;
    /**
     * Holds at most one task: uploadPhoto and the done button cancel the current one before
     * replacing or dropping it.
     */
    private AsyncTaskForToUploadPhotoCreateAgent mAsyncTaskForToUploadPhotoCreateAgent;
    /**
     * Pending upload paths, with "" as an empty slot: index 0 is the ID image and index 1 the
     * address image until uploads remove or clear entries, leaving one entry or none.
     */
    private ArrayList<String> mArrayList;
    /**
     * Which checkbox opened the latest chooser; it decides where a returned path goes and which
     * flag and box a cancel resets.
     */
    private boolean isIDProofSelected = false;

    /**
     * Shrinks a preview to a third when wider than 1000 pixels and to half otherwise, with integer
     * division: 3000 x 4000 becomes 1000 x 1333, and 800 x 600 becomes 400 x 300. A null input
     * comes back as null; other failures are logged and the unscaled bitmap is returned.
     */
    private Bitmap checkImageSampleSize(Bitmap bitmap, String imagePath) {
        try {
            if (bitmap.getWidth() > 1000) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 3,
                        bitmap.getHeight() / 3, false);
            } else if (bitmap.getWidth() <= 1000) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2,
                        bitmap.getHeight() / 2, false);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(" checkImageSampleSize "), "");
        }
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        mContext = this;
        // init must run after setContentView, since it looks up views in that layout.
        init();
    }

    private void init() {
        mArrayList = new ArrayList<>();
        mArrayList.add("");
        mArrayList.add("");
        // These flags are static and outlive the activity, so each visit starts them at false.
        AppData.imgUploadStatID = false;
        AppData.imgUploadStatADDRESS = false;
        btnUpload = findViewById(R.id.btnUpload);
        btnUpload.setOnClickListener(this);


        imgReview = findViewById(R.id.imgReview);
        imgAddressCopy = findViewById(R.id.imgAddressCopy);

        btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);
        chkIdProof = findViewById(R.id.chkIdProof);
        chkIdProof.setTag(1);
        chkIdProof.setOnClickListener(this);
        chkAddressProof = findViewById(R.id.chkAddressProof);
        chkAddressProof.setTag(2);
        chkAddressProof.setOnClickListener(this);
        // Back button click is routed to onBackClicked
        findViewById(R.id.imgBack).setOnClickListener(new SharedClickListener(this, 23));
    }

    /**
     * Static so SharedClickListener can call it with only the activity reference.
     */
    public static void onBackClicked(UploadPhotoActivity activity, View view) {
        activity.finishActivity(view);
    }

    private void finishActivity(View view) {
        finish();
    }

    /**
     * Builds a new bitmap rotated clockwise by angle degrees; createBitmap sizes the result to the
     * rotated bounds, so 90 or 270 swaps width and height.
     */
    private Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
        matrix, true);
    }

    /**
     * The ImageView is the checkbox that goes with this path. Any running task is cancelled first,
     * a null path starts nothing, and errors from creating or starting the task are logged, not
     * thrown.
     */
    private void uploadPhoto(String mListItem, ImageView textToUpload) {

        if (mAsyncTaskForToUploadPhotoCreateAgent != null) {
            mAsyncTaskForToUploadPhotoCreateAgent.cancel(true);
            mAsyncTaskForToUploadPhotoCreateAgent = null;
        }
        if (mListItem != null) {
            try {
                mAsyncTaskForToUploadPhotoCreateAgent = new AsyncTaskForToUploadPhotoCreateAgent(
                        mContext, mListItem, textToUpload, this);
                mAsyncTaskForToUploadPhotoCreateAgent.execute();
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder(" ToUploadPhotoCreateAgent "), "mAsyncTaskFor");
            }
        }
    }

    /**
     * Decodes at full resolution (inSampleSize 1) and turns the image upright from its EXIF
     * orientation: 3 rotates by 180, 6 by 90 and 8 by 270 degrees, while other values, including
     * the default 1, leave it as is. An undecodable file gives null; on OutOfMemoryError or
     * IOException any decoded bitmap is recycled and null returned.
     */
    public Bitmap decodeFileFromPath(String path) {
        Bitmap decoded = null;

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            decoded = BitmapFactory.decodeFile(path, opts);
            if (decoded != null) {
                ExifInterface exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt("Orientation", 1);
                switch (orientation) {
                    case 3:
                        decoded = rotateImage(decoded, 180);
                        break;
                    case 6:
                        decoded = rotateImage(decoded, 90);
                        break;
                    case 8:
                        decoded = rotateImage(decoded, 270);
                }
            }
        } catch (OutOfMemoryError | IOException e) {
            if (decoded != null) {
                decoded.recycle();
                decoded = null;
            }

            AppLogger.debug("", " OutOfMemoryError " + e.getMessage());
        }

        return decoded;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Objects.toString(data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppData.requestCode) {
            if (resultCode == RESULT_OK) {
                AppData.isFragmentRicaVisible = false;
                // Only code 9 stores an image; resetting AppData.requestCode to -1 makes the first
                // check fail for any later result until another code is stored.
                if (AppData.requestCode == 9) {
                    AppData.requestCode = -1;
                    // With no path, nothing is stored and the box ticked at the tap stays ticked.
                    if (uploadImageId.getPath() != null) {
                        if (isIDProofSelected) {
                            setImageDetails(uploadImageId.getPath());
                        } else {
                            setImageDetailsAddressCopy(uploadImageId.getPath());
                        }
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (isIDProofSelected) {
                    AppData.imgUploadStatID = false;
                    uncheckIdProof();
                } else {
                    AppData.imgUploadStatADDRESS = false;
                    uncheckAddressProof();
                }
            }
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends one path per tap. If either flag is set, slot 0 goes, with the ID flag taking
            // priority; otherwise the first non-empty of slots 0 and 1 goes. With both flags false
            // and ["id.jpg", "addr.jpg"], id.jpg is sent and removed, leaving ["addr.jpg"] for
            // onImagePostSuccess.
            case R.id.btnUpload:
                AppData.imageIdStat = false;
                if (!mArrayList.isEmpty()) {
                    if (AppData.imgUploadStatID || AppData.imgUploadStatADDRESS) {
                        if (AppData.imgUploadStatID) {
                            AppData.imageIdStat = false;
                            uploadPhoto(mArrayList.get(0), chkIdProof);
                            // Removing slot 0 shifts any address path to index 0, where
                            // onImagePostSuccess looks for it.
                            mArrayList.remove(0);
                        } else if (AppData.imgUploadStatADDRESS) {
                            AppData.imageIdStat = true;
                            uploadPhoto(mArrayList.get(0), chkAddressProof);
                            mArrayList.clear();
                        }
                    } else {
                        // Both tests need two entries, so after an earlier upload has shortened
                        // the list this branch sends nothing.
                        if (mArrayList.size() > 1 && !mArrayList.get(0).equals("")) {
                            AppData.imageIdStat = true;
                            uploadPhoto(mArrayList.get(0), chkIdProof);
                            mArrayList.remove(0);
                        } else if (mArrayList.size() > 1 && !mArrayList.get(1).equals("")) {
                            AppData.imageIdStat = false;
                            uploadPhoto(mArrayList.get(1), chkAddressProof);
                            mArrayList.clear();
                        }
                    }
                }

                break;
            case R.id.btnDone:
                // Both flags must be true; they are reset and any running upload cancelled before
                // finish, so the next visit starts clean.
                if (AppData.imgUploadStatID && AppData.imgUploadStatADDRESS) {
                    AppData.imgUploadStatID = false;
                    AppData.imgUploadStatADDRESS = false;
                    try {
                        if (mAsyncTaskForToUploadPhotoCreateAgent != null) {
                            mAsyncTaskForToUploadPhotoCreateAgent.cancel(true);
                            mAsyncTaskForToUploadPhotoCreateAgent = null;
                        }
                    } catch (Exception e) {
                        ExceptionLogger.log(e, new StringBuilder(" ToUploadPhotoCreateAgent"), "mAsyncTaskFor");
                    }
                    finish();
                } else if (!AppData.imgUploadStatID) {
                    AppData.showToast(getResources().getString(R.string.selectIdProofImage), this);
                } else if (AppData.imgUploadStatADDRESS) {
                    AppData.showToast(getResources().getString(R.string.selectAddressProofImage),
                            this);
                } else {
                    AppData.showToast(getResources().getString(R.string.selectIdAndAddressProof),
                            this);
                }
                break;
            case R.id.chkIdProof:
                // The chooser opens only if Helper.hasCameraPermission and then
                // Helper.writeFilePermissionCheck return true; each failed check has its own
                // toast.
                if (Helper.hasCameraPermission(this)) {
                    if (Helper.writeFilePermissionCheck(this)) {
                        // The box is ticked as the chooser opens, before any image returns; a true
                        // ID flag blocks a new pick.
                        if (!AppData.imgUploadStatID) {
                            uploadImageId = new UploadImage(this);
                            uploadImageId.openImageIntent();
                            chkIdProof.setImageResource(R.drawable.ic_checkbox_checked);
                            isIDProofSelected = true;
                        } else {
                            AppData.showToast(getResources().getString(R.string.selectIdCopyImage),
                                    this);
                        }
                    } else {
                        Toast.makeText(this,
                                "You should enable camera and storage permission to proceed",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "You should enable camera permission to proceed",
                            Toast.LENGTH_LONG).show();
                }


                break;
            case R.id.chkAddressProof:
                if (!AppData.imgUploadStatADDRESS) {
                    uploadImageId = new UploadImage(this);
                    uploadImageId.openImageIntent();
                    chkAddressProof.setImageResource(R.drawable.ic_checkbox_checked);
                    // This routes the coming result to setImageDetailsAddressCopy.
                    isIDProofSelected = false;

                } else {
                    AppData.showToast(getResources().getString(R.string.selectAddressCopyImage),
                            this);
                }
                break;
        }

    }

    /**
     * Continues the chain after a task reports back: a non-empty slot 0 is sent with the address
     * checkbox and removed, and an empty list or slot 0 ends the chain.
     */
    public void onImagePostSuccess() {
        if (!mArrayList.isEmpty() && !mArrayList.get(0).equals("")) {
            AppData.imageIdStat = false;
            uploadPhoto(mArrayList.get(0), chkAddressProof);
            mArrayList.remove(0);
        }

    }

    /**
     * Any string other than the two unticking flags, compared ignoring case, triggers the next
     * upload; txtFlag must not be null.
     */
    @Override
    public void onUploading(String txtFlag) {
        if (txtFlag.equalsIgnoreCase("uncheckIdProof")) {
            uncheckIdProof();
        } else if (txtFlag.equalsIgnoreCase("uncheckAddressProof")) {
            uncheckAddressProof();
        } else {
            onImagePostSuccess();
        }

    }

    public void setImageDetails(String path) {
        try {
            // The path is stored before decoding, so it is kept for upload even if the preview
            // fails. A list shortened by earlier uploads gets its empty slots back in front, so a
            // remaining address path stays in slot 1.
            while (mArrayList.size() < 2) mArrayList.add(0, "");
            mArrayList.set(0, path);
            // Decoding rotates, then scaling shrinks; a null from decoding stays null, so the
            // preview is left unchanged.
            Bitmap bmp = decodeFileFromPath(path);
            bmp = checkImageSampleSize(bmp, path);
            if (bmp != null) {
                imgReview.setVisibility(View.VISIBLE);
                imgReview.setImageBitmap(bmp);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(" "), "setImageDetails");
        }
    }

    public void setImageDetailsAddressCopy(String path) {
        try {
            // Writes slot 1 when two slots exist; a one-entry list has slot 0 overwritten, so [""]
            // becomes ["addr.jpg"], and an empty list gets the path appended.
            if (!mArrayList.isEmpty()) {
                if (mArrayList.size() > 1) {
                    mArrayList.set(1, path);
                } else {
                    mArrayList.set(0, path);
                }
            } else {
                mArrayList.add(path);
            }
            Bitmap bmp;
            bmp = decodeFileFromPath(path);
            bmp = checkImageSampleSize(bmp, path);
            if (bmp != null) {
                imgAddressCopy.setVisibility(View.VISIBLE);
                imgAddressCopy.setImageBitmap(bmp);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(" DetailsAddressCopy "), "setImage");
        }

    }

    /**
     * Only swaps the drawable back to the unticked box; no AppData flag or list slot changes.
     */
    public void uncheckAddressProof() {
        chkAddressProof.setImageResource(R.drawable.ic_checkbox);

    }

    /**
     * Likewise, flags and paths stay as they are.
     */
    public void uncheckIdProof() {
        chkIdProof.setImageResource(R.drawable.ic_checkbox);

    }


}
