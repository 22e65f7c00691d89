package image;

import com.squareup.picasso.RequestCreator;

import imaging.ImageTransformation;

/**
 * Sets up an icon request before it is loaded: the icon is cropped to a circle.
 */
public final class PicassoHelper {

    private PicassoHelper() {
    }

    public static RequestCreator configure(RequestCreator request) {
        return request.transform(new ImageTransformation());
    }
}
