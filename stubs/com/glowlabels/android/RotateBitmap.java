// Replacement for the image-zoom library's RotateBitmap, which isn't served in this form: holds
// the bitmap that an ImageViewTouch shows.
package com.glowlabels.android;

import android.graphics.Bitmap;

public class RotateBitmap {
    private final Bitmap bitmap;

    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
