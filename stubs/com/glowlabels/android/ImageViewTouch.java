// Replacement for the image-zoom library's ImageViewTouch, which isn't served in this form. It
// shows a bitmap fitted inside the view and centred through the image matrix, so that
// getImageMatrix() maps bitmap pixels to view pixels. No zoom gestures: no caller reaches them.
package com.glowlabels.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouch extends ImageView {
    private RotateBitmap mBitmapDisplayed;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmapReset(bitmap, true, null);
    }

    /**
     * Shows the bitmap fitted to the view; with no zoom, every bitmap starts from the fit, so
     * reset and matrix change nothing.
     */
    public void setImageBitmapReset(Bitmap bitmap, boolean reset, Matrix matrix) {
        super.setImageBitmap(bitmap);
        mBitmapDisplayed = new RotateBitmap(bitmap);
        fit();
        onBitmapChanged(mBitmapDisplayed);
    }

    public RotateBitmap getDisplayBitmap() {
        return mBitmapDisplayed;
    }

    protected void onBitmapChanged(RotateBitmap bitmap) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit();
    }

    private void fit() {
        if (mBitmapDisplayed == null || mBitmapDisplayed.getBitmap() == null || getWidth() == 0
                || getHeight() == 0) {
            return;
        }
        float width = mBitmapDisplayed.getWidth();
        float height = mBitmapDisplayed.getHeight();
        float scale = Math.min(getWidth() / width, getHeight() / height);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        setImageMatrix(matrix);
    }
}
