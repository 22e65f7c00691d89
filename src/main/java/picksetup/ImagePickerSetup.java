package picksetup;

import java.io.Serializable;

import picksource.ImageSource;

/**
 * What the image picker offers: its sources (camera first, then gallery), and the title and
 * message pictures (mipmap resources) of its dialog. multiple is kept as the caller sets it.
 */
public class ImagePickerSetup implements Serializable {
    public ImageSource[] sources = {ImageSource.CAMERA, ImageSource.GALLERY};
    public int titleRes;
    public int messageRes;
    public boolean multiple;
}
