package pickresult;

import android.graphics.Bitmap;

/**
 * A picked image: its bitmap and the path of its file, or the error that stopped the pick.
 */
public class ImageResult {
    public Bitmap bitmap;
    public String path;
    public Exception error;
}
