@file:JvmName("RequestCreators")

package imageloading

import com.squareup.picasso.RequestCreator
import imaging.ImageTransformation

/**
 * Sets up an icon request before it is loaded: the icon is cropped to a circle.
 */
fun RequestCreator.configure(): RequestCreator = transform(ImageTransformation())
