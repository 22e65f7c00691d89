package pickdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pickresult.ImageResult;
import picksetup.ImagePickerSetup;
import picksource.ImageSource;

/**
 * Asks where an image should come from (the title, message and sources of the ImagePickerSetup
 * passed under "SETUP_TAG"), takes it from the camera or the gallery, keeps a copy of it in the
 * app's cache and hands the listener the result. Cancelling gives no result.
 */
public class ImagePickerDialog extends DialogFragment {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    /** Receives the picked image, or the error that stopped the pick. */
    public interface Listener {
        void onPickResult(ImageResult result);
    }

    public Listener listener;
    /** Set while the camera or gallery is open: the button's dismissal must not remove the fragment that gets the result. */
    private boolean picking;

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "ImagePickerDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImagePickerSetup setup = (ImagePickerSetup) requireArguments().getSerializable("SETUP_TAG");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // the title and message are pictures (mipmap resources), shown as images
        if (setup.titleRes != 0) {
            builder.setCustomTitle(picture(setup.titleRes));
        }
        if (setup.messageRes != 0) {
            builder.setView(picture(setup.messageRes));
        }
        // The first source takes the positive button and the second the negative one.
        for (int i = 0; i < setup.sources.length && i < 2; i++) {
            ImageSource source = setup.sources[i];
            String name = source == ImageSource.CAMERA ? "Camera" : "Gallery";
            if (i == 0) {
                builder.setPositiveButton(name, (dialog, which) -> pickFrom(source));
            } else {
                builder.setNegativeButton(name, (dialog, which) -> pickFrom(source));
            }
        }
        return builder.create();
    }

    private ImageView picture(int res) {
        ImageView view = new ImageView(requireContext());
        view.setImageResource(res);
        return view;
    }

    private void pickFrom(ImageSource source) {
        picking = true;
        if (source == ImageSource.CAMERA) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!picking) {
            super.onDismiss(dialog);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picking = false;
        if (resultCode != Activity.RESULT_OK || data == null) {
            dismissAllowingStateLoss();
            return;
        }
        ImageResult result = new ImageResult();
        try {
            File file = new File(requireContext().getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            if (requestCode == REQUEST_CAMERA) {
                result.bitmap = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(file)) {
                    result.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                Uri uri = data.getData();
                try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                result.bitmap = BitmapFactory.decodeFile(file.getPath());
            }
            result.path = file.getPath();
        } catch (IOException | RuntimeException e) {
            result.error = e;
        }
        if (listener != null) {
            listener.onPickResult(result);
        }
        dismissAllowingStateLoss();
    }
}
