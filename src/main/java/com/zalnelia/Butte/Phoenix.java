package com.zalnelia.Butte;

import android.graphics.Bitmap;

/**
 * HandBlur's brush and blur: the current brush bitmap that Indiana stamps, the drawable id it was
 * made from, and the blur of the photo shown under the mask.
 */
public class Phoenix {
    public static Bitmap mBitmapBrush;
    public static int currentBrush;

    /**
     * Returns a new bitmap: the input resized by scale, then box-blurred over rows and columns with
     * the given radius in pixels. The input is left as it was.
     */
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        // A scale of 0.5 on a 320 px side gives 160 px; a scale that rounds a side to 0 makes the
        // bitmap creation throw.
        int width = Math.round(sentBitmap.getWidth() * scale);
        int height = Math.round(sentBitmap.getHeight() * scale);
        // The mutable ARGB_8888 copy is what setPixels writes to, so sentBitmap itself is never
        // changed.
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false)
                .copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each pass blurs along the rows and writes the result transposed, so the second pass
        // blurs the columns and turns the picture back.
        pixels = blurRows(blurRows(pixels, width, height, radius), height, width, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with radius neighbours on either side of its row, repeating the edge
     * pixels past the ends; the output is h x w, transposed.
     */
    private static int[] blurRows(int[] in, int w, int h, int radius) {
        int[] out = new int[w * h];
        // A radius of 10 averages 21 pixels; a radius of 0 copies the row, transposed.
        int window = radius * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int[] sum = new int[4];
            // The first window is centred on x = 0 and clamps to the edge: with radius 2 it holds
            // the first pixel three times plus the next two.
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[row + Math.min(Math.max(i, 0), w - 1)], 1);
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (sum[0] / window) << 24 | (sum[1] / window) << 16
                        | (sum[2] / window) << 8 | sum[3] / window;
                // Slide the window one pixel: add the one entering at x + radius + 1 and drop the
                // one leaving at x - radius, both clamped to the row.
                add(sum, in[row + Math.min(x + radius + 1, w - 1)], 1);
                add(sum, in[row + Math.max(x - radius, 0)], -1);
            }
        }
        return out;
    }

    private static void add(int[] sum, int pixel, int sign) {
        // Unsigned shift, so an opaque alpha of 255 is not sign-extended into a negative sum.
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xff);
        sum[2] += sign * (pixel >> 8 & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }
}
