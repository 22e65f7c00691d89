/*
 * Declares a single callback that receives the response string from an image post.
 */
package com.IxleVan.basemodules.rica.Interfaces;

public interface OnUploadingImage {
    void onUploading(String responsePostImageRequest);
}
