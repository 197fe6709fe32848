/*
 * Static fields shared across screens: bitmaps handed between screens, the saved image Uri, and
 * three attribute ids for MaskableLayout.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import android.graphics.Bitmap;
import android.net.Uri;

public class Glob {
    public static final int[] MaskableLayout = {R.attr.mask, R.attr.porterduffxfermode, R.attr.anti_aliasing};
    public static Bitmap bmp;
    public static Bitmap blurfinalbmp;
    public static Bitmap adjustfinalbmp;
    public static Bitmap handblurfinalbmp;
    public static Bitmap savebmp;
    public static Uri uri;

}
