/*
 * Exercises AdjustActivity under Robolectric with native graphics. Before each test, the
 * hand-blurred and blurred results are placed in Glob as solid bitmaps of different colours, and
 * the activity is then built so it reads them. The tests cover three things: the hue bar shows
 * setHue applied to the hand-blurred image, the brightness filter's direction around 100, and Done
 * starting BokehActivity with Glob.adjustfinalbmp filled.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustActivityTest {
    private static final int GREY = Color.rgb(128, 128, 128);
    private AdjustActivity activity;

    @Before
    public void openWithTheHandBlur() {
        // The two inputs get different colours so the hue check can tell which of them the screen
        // took.
        Glob.handblurfinalbmp = Touch.solid(40, 40, Color.rgb(200, 40, 40));
        Glob.blurfinalbmp = Touch.solid(40, 40, Color.rgb(40, 40, 200));
        activity = Robolectric.buildActivity(AdjustActivity.class).setup().get();
    }

    @Test
    public void hueTurnsTheHandBlurredImage() {
        ((SeekBar) activity.findViewById(R.id.seekhue)).setProgress(100);

        ImageView image = activity.findViewById(R.id.image);
        int shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5);
        // This only matches if bar progress 100 leads to the same picture as setHue with factor
        // 1.0f on the hand-blurred bitmap.
        assertEquals(activity.setHue(Glob.handblurfinalbmp, 1.0f).getPixel(5, 5), shown);
        // Shows the hue step changed the pixel rather than displaying the source untouched.
        assertNotEquals(Glob.handblurfinalbmp.getPixel(5, 5), shown);
    }

    /**
     * Draws an opaque grey pixel through the brightness filter onto another grey pixel. The source
     * covers the destination, so the result's red channel is the filtered value of 128.
     */
    private static int brightened(int level) {
        Bitmap bitmap = Touch.solid(1, 1, GREY);
        Paint paint = new Paint();
        paint.setColorFilter(AdjustActivity.setBrightness(level));
        new Canvas(bitmap).drawBitmap(Touch.solid(1, 1, GREY), 0, 0, paint);
        return Color.red(bitmap.getPixel(0, 0));
    }

    @Test
    public void brightnessLightensAboveOneHundredAndDarkensBelow() {
        assertTrue(brightened(150) > 128);
        // Level 100 is the neutral point: grey 128 comes out unchanged.
        assertEquals(128, brightened(100));
        assertTrue(brightened(50) < 128);
    }

    @Test
    public void doneHandsTheResultToBokeh() {
        activity.findViewById(R.id.Done).performClick();

        assertEquals(BokehActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(Glob.adjustfinalbmp);
    }
}
