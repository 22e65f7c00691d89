package com.IxleVan.basemodules.portin.adapters

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Picasso
import imaging.ImageTransformation

/**
 * Loads a network icon into imageView as the other port-in lists show theirs: no fade-in, cropped
 * to a circle.
 */
fun Context.picasso(url: String?, imageView: ImageView) {
    Picasso.get().load(url).noFade().transform(ImageTransformation()).into(imageView)
}
