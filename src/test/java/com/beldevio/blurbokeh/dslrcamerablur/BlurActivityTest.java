/*
 * Drives BlurActivity's edit layer with synthetic finger events. Each test starts from a 160 px
 * grey photo in Glob.bmp, shown at twice its size in the 320 px image area, so a view coordinate
 * halved is a photo pixel. The tests cover a stroke clearing alpha along its path, a null photo
 * closing the screen, Done sizing Glob.blurfinalbmp to the image area and opening HandBlur,
 * Reset's Yes rebuilding the layer from Glob.bmp, and Back asking for confirmation.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurActivityTest {
    private BlurActivity activity;
    private View editView;

    @Before
    public void openWithPhoto() {
        // 160 px in the 320 px square image area: the photo is shown at twice its size.
        Glob.bmp = Touch.solid(160, 160, Color.GRAY);
        activity = Robolectric.buildActivity(BlurActivity.class).setup().get();
        editView = activity.findViewById(R.id.blur_image1);
    }

    private Bitmap editLayer() {
        return ((BitmapDrawable) ((android.widget.ImageView) editView).getDrawable()).getBitmap();
    }

    /** A finger stroke across the middle of the image area, from left to right. */
    private void stroke() {
        // The stroke runs along view row 160, the middle of the 320 px area, from x 40 to 280 in
        // 20 px moves.
        Touch.event(editView, MotionEvent.ACTION_DOWN, 40, 160);
        for (int x = 60; x <= 280; x += 20) {
            Touch.event(editView, MotionEvent.ACTION_MOVE, x, 160);
        }
        Touch.event(editView, MotionEvent.ACTION_UP, 280, 160);
    }

    @Test
    public void strokeClearsTheEditLayerAlongItsPath() {
        stroke();

        // View (160, 160) is photo pixel (80, 80).
        assertTrue(Color.alpha(editLayer().getPixel(80, 80)) < 128);
        // Photo pixel (80, 10) is view point (160, 20), 140 px above the stroke, so it must keep
        // full alpha.
        assertEquals(255, Color.alpha(editLayer().getPixel(80, 10)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void missingPhotoClosesTheScreen() {
        Glob.bmp = null;
        // Building with no photo must make the activity finish during setup.
        assertTrue(Robolectric.buildActivity(BlurActivity.class).setup().get().isFinishing());
    }

    @Test
    public void doneHandsTheImageAreaToHandBlur() {
        View area = activity.findViewById(R.id.view);
        activity.findViewById(R.id.Done).performClick();

        assertEquals(HandBlur.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(area.getWidth(), Glob.blurfinalbmp.getWidth());
        assertEquals(area.getHeight(), Glob.blurfinalbmp.getHeight());
        // Pins the 320 px area that the twice-size mapping in these tests relies on.
        assertEquals(320, area.getHeight());
    }

    @Test
    public void resetYesBringsBackTheUntouchedEditLayer() {
        stroke();
        activity.findViewById(R.id.reset).performClick();
        // Reset's click merges the layers first, and the blur here leaves pixels as they are, so
        // a new photo in Glob shows that Yes rebuilt the edit layer from it.
        Glob.bmp = Touch.solid(160, 160, Color.RED);
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_yes).performClick();

        // The stroked pixel comes back as fully red, along with an untouched one. This shows the
        // whole layer, cleared path included, was rebuilt from the new photo.
        assertEquals(Color.RED, editLayer().getPixel(80, 80));
        assertEquals(Color.RED, editLayer().getPixel(80, 10));
    }

    @Test
    public void backAsksForConfirmation() {
        activity.onBackPressed();

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.pic_reset_confirm);
        // The dialog's title view carries the confirmation text; the screen itself stays open.
        assertEquals("Confirm", title.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
