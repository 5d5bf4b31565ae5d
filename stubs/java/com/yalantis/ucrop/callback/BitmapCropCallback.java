// Stand-in for uCrop's crop result callback (com.yalantis.ucrop.callback).
package com.yalantis.ucrop.callback;

import android.net.Uri;

/** Told where the cropped image was written (and which part of the image it is), or why it failed. */
public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
