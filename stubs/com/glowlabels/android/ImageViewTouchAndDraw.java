// Replacement for the image-zoom library's ImageViewTouchAndDraw, which isn't served in this
// form: an ImageViewTouch with a touch mode. With no zoom gestures, both modes act alike.
package com.glowlabels.android;

import android.content.Context;
import android.util.AttributeSet;

public class ImageViewTouchAndDraw extends ImageViewTouch {
    public enum TouchMode {
        IMAGE, DRAW
    }

    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawMode(TouchMode mode) {
    }
}
