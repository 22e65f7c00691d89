package imageloading;

import com.squareup.picasso.RequestCreator;

import imaging.ImageTransformation;

/**
 * Sets up an icon request before it is loaded: the icon is cropped to a circle.
 */
public final class RequestCreatorUtils {

    private RequestCreatorUtils() {
    }

    public static RequestCreator prepare(RequestCreator request) {
        return request.transform(new ImageTransformation());
    }
}
