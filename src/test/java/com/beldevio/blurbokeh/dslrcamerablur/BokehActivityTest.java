/*
 * Checks BokehActivity's tap-to-draw shapes, undo, reset, thumbnail choice and save. A MediaStore
 * provider is registered under the "media" authority before the activity is built, so saving has
 * somewhere to insert. Glob.adjustfinalbmp holds a dark 320 px photo. The first drawing of the
 * view, made before any tap, is kept as the plain baseline. shapesAt then detects shapes by
 * comparing a later frame with that baseline in a 90 px square.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

import media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BokehActivityTest {
    private BokehActivity activity;
    private View bokehView;
    private Bitmap plain;

    @Before
    public void openWithTheAdjustedPhoto() {
        // Must come before the activity is built, so any insert the screen makes reaches this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Glob.adjustfinalbmp = Touch.solid(320, 320, Color.rgb(40, 40, 40));
        activity = Robolectric.buildActivity(BokehActivity.class).setup().get();
        bokehView = activity.findViewById(R.id.bokehView);
        // The baseline is captured before any tap, so every later difference comes from drawn
        // shapes.
        plain = Touch.draw(bokehView);
    }

    /** Whether the drawing differs from the plain photo in the 90 px square from (x, y). */
    private boolean shapesAt(Bitmap frame, int x, int y) {
        // Scans columns x to x + 89 and rows y to y + 89. The square must fit inside both bitmaps:
        // from (200, 200) it reaches pixel 289.
        for (int i = x; i < x + 90; i++) {
            for (int j = y; j < y + 90; j++) {
                if (frame.getPixel(i, j) != plain.getPixel(i, j)) {
                    // Returns at the first pixel that differs, since one is enough to show a
                    // shape.
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void tapDrawsShapesNearIt() {
        Touch.tap(bokehView, 40, 40);

        Bitmap frame = Touch.draw(bokehView);
        assertTrue(shapesAt(frame, 40, 40));
        // A tap at (40, 40) must leave the square from (200, 200) as plain as the baseline.
        assertFalse(shapesAt(frame, 200, 200));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekbarLayout).getVisibility());
    }

    @Test
    public void undoActsOnceAndKeepsTheEarlierTap() {
        Touch.tap(bokehView, 40, 40);
        Touch.tap(bokehView, 200, 200);
        activity.findViewById(R.id.UndoBtn).performClick();

        // Drawing twice before checking means an undo that repeated on every frame would also have
        // removed the first tap's shapes.
        Touch.draw(bokehView);
        Bitmap later = Touch.draw(bokehView);
        assertTrue(shapesAt(later, 40, 40));
        assertFalse(shapesAt(later, 200, 200));
    }

    @Test
    public void resetLeavesThePlainPhoto() {
        Touch.tap(bokehView, 40, 40);
        Touch.tap(bokehView, 200, 200);
        activity.findViewById(R.id.ResetBtn).performClick();

        // sameAs compares every pixel, so reset must leave nothing drawn on top of the photo.
        assertTrue(Touch.draw(bokehView).sameAs(plain));
    }

    @Test
    public void chosenThumbnailAloneIsHighlighted() {
        // The thumbnails carry view ids 0 to 9, so id 3 is the fourth one.
        activity.findViewById(3).performClick();

        int active = activity.getResources().getColor(R.color.drawable_active);
        for (int i = 0; i < 10; i++) {
            int background = ((ColorDrawable) activity.findViewById(i).getBackground()).getColor();
            // Only the clicked thumbnail has the active colour; every other one is white.
            assertEquals(i == 3 ? active : Color.WHITE, background);
        }
    }

    @Test
    public void doneSavesToTheMediaStoreAndOpensShare() throws Exception {
        activity.findViewById(R.id.doneLayout).performClick();

        // The "media" authority shows Done inserted through the provider registered above and kept
        // the returned URI in Glob.uri.
        assertEquals("media", Glob.uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(Glob.uri)) {
            // The stored picture decodes back to the bokeh view's width.
            assertEquals(bokehView.getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
        assertEquals(ShareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
