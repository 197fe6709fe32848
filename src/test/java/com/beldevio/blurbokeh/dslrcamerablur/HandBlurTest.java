/*
 * Tests HandBlur, where brush stamps kept in Indiana's static position lists reveal Glob.bmp
 * through a mask over Glob.blurfinalbmp. A red photo sits over a green blurred image, so any frame
 * pixel shows which layer is visible there. The lists and Phoenix's brush are static, so they are
 * cleared before each build; otherwise stamps from an earlier test would remain. The tests cover
 * fastblur's gradient, tap, undo, square mode, the size bar and saving.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnelia.Butte.Indiana;
import com.zalnelia.Butte.Phoenix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandBlurTest {
    private HandBlur activity;
    private View brushCanvas;
    private View saved;

    @Before
    public void openWithBothImages() {
        // Static lists outlive each test, so earlier taps and undo entries are dropped here.
        Indiana.mPositions.clear();
        Indiana.arListUndoPositions.clear();
        Phoenix.mBitmapBrush = null;
        Glob.bmp = Touch.solid(100, 100, Color.RED);
        Glob.blurfinalbmp = Touch.solid(320, 320, Color.GREEN);
        activity = Robolectric.buildActivity(HandBlur.class).setup().get();
        brushCanvas = activity.findViewById(R.id.drawingView);
        saved = activity.findViewById(R.id.rlsave);
    }

    /** Two frames: Indiana publishes the mask in the first, the layout draws through it in the next. */
    private Bitmap frame() {
        Touch.draw(saved);
        return Touch.draw(saved);
    }

    @Test
    public void fastblurTurnsAnEdgeIntoAGradientAndKeepsItsInput() {
        // The bitmap is 40 px wide, black up to x 19 and white from x 20 on, in 4 rows.
        Bitmap edge = Touch.solid(40, 4, Color.BLACK);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 4; y++) {
                edge.setPixel(x, y, Color.WHITE);
            }
        }
        // Radius 10 means a 21-pixel window. Around x 17 the window spans x 7 to 27, with 8 white
        // pixels, so red is 8 * 255 / 21 = 97. Around x 22 it spans 12 to 32, with 13 white
        // pixels, so red is 157. All rows are equal, so the column pass keeps these values.
        Bitmap blurred = Phoenix.fastblur(edge, 1.0F, 10);

        int left = Color.red(blurred.getPixel(17, 2));
        int right = Color.red(blurred.getPixel(22, 2));
        assertTrue(0 < left && left < right && right < 255);
        // At x 0 the window, clamped to the edge, covers x 0 to 10, all black, so the pixel stays
        // exactly opaque black.
        assertEquals(Color.BLACK, blurred.getPixel(0, 2));
        // The blur works on a copy(), so the input keeps its hard edge at x 20.
        assertEquals(Color.BLACK, edge.getPixel(19, 2));
        assertEquals(Color.WHITE, edge.getPixel(20, 2));
    }

    @Test
    public void tapShowsTheBlurredPhotoUnderTheBrushOnly() {
        Touch.tap(brushCanvas, 60, 60);

        Bitmap frame = frame();
        // Blurring a solid red photo leaves it exactly red, so an exact comparison works under the
        // stamp.
        assertEquals(Color.RED, frame.getPixel(60, 60));
        // The 256 px stamp at (60, 60) starts at -68 and ends before 188, so (300, 300) still
        // shows green.
        assertEquals(Color.GREEN, frame.getPixel(300, 300));
    }

    @Test
    public void undoDropsTheLastStrokeOnly() {
        Touch.tap(brushCanvas, 60, 60);
        // This stamp would span 132 to 388 and cover (300, 300). After undo that point is green
        // again, while the first stamp stays red.
        Touch.tap(brushCanvas, 260, 260);
        activity.findViewById(R.id.LL_Undo).performClick();

        Bitmap frame = frame();
        assertEquals(Color.RED, frame.getPixel(60, 60));
        assertEquals(Color.GREEN, frame.getPixel(300, 300));
    }

    @Test
    public void squareModeKeepsTheLastPositionOnly() {
        Touch.tap(brushCanvas, 60, 60);
        Touch.tap(brushCanvas, 200, 100);
        activity.findViewById(R.id.LL_Square).performClick();

        // After both taps, square mode leaves only the position of the last one.
        assertEquals(1, Indiana.mPositions.size());
        // Stamps are centred on the finger by the 256 px start brush.
        assertEquals(200 - 128, Indiana.mPositions.get(0).x, 0);
        TextView applied = activity.findViewById(R.id.txtApplied);
        assertEquals("SQUARE MODE", applied.getText().toString());
        assertEquals(View.VISIBLE, applied.getVisibility());
    }

    @Test
    public void sizeBarRecentresTheShapeOnTheFinger() {
        activity.findViewById(R.id.LL_Ripple).performClick();
        SeekBar size = activity.findViewById(R.id.seekbar);
        size.setProgress(12);
        Touch.tap(brushCanvas, 160, 160);

        // Progress 12 gives a 120 px brush, so the stamp's corner is half of it, 60, up and left
        // of the finger: 160 - 60 = 100.
        assertEquals(160 - 60, Indiana.mPositions.get(0).x, 0);
        assertEquals(160 - 60, Indiana.mPositions.get(0).y, 0);
    }

    @Test
    public void sizeBarAtZeroLeavesTheNextModeItsLastSize() {
        activity.findViewById(R.id.LL_Ripple).performClick();
        SeekBar size = activity.findViewById(R.id.seekbar);
        size.setProgress(12);
        // Going back to zero doesn't change the brush, so the square mode chosen next keeps the
        // 120 px size.
        size.setProgress(0);
        activity.findViewById(R.id.LL_Square).performClick();

        assertEquals(120, Phoenix.mBitmapBrush.getWidth());
    }

    @Test
    public void saveHandsTheCompositeToAdjust() {
        activity.findViewById(R.id.LL_Save).performClick();

        assertEquals(AdjustActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(Glob.handblurfinalbmp);
        // The composite is taken at the saved layout's width.
        assertEquals(saved.getWidth(), Glob.handblurfinalbmp.getWidth());
    }
}
