/*
 * Checks how LaunchActivity handles its two photo sources under Robolectric. pick clicks a button
 * and takes the intent that the click started. The test then sends a result back through
 * receiveResult and checks what lands in Glob.bmp and which screen opens next. One test feeds the
 * gallery a PNG file written to the cache, another passes a bitmap in the camera extra, and a
 * third cancels the pick.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import media.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a newly built
     * activity.
     */
    private final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

    private Intent pick(int button) {
        activity.findViewById(button).performClick();
        // Taking the picker intent here leaves the next call free to return the screen opened by
        // the result.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void galleryPickOpensBlurScreenWithThePhoto() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File png = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Touch.solid(40, 30, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent request = pick(R.id.gallery);
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.getData());

        // A file URI points straight at the PNG written above, which the gallery branch decodes
        // from its stream.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        assertEquals(BlurActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The decoded photo keeps the 40 x 30 size that was written.
        assertEquals(40, Glob.bmp.getWidth());
        assertEquals(30, Glob.bmp.getHeight());
    }

    @Test
    public void cameraPhotoComesFromTheDataExtra() {
        Bitmap photo = Touch.solid(8, 6, Color.RED);
        Intent request = pick(R.id.camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // The exact bitmap object from the extra is what Glob.bmp holds.
        assertSame(photo, Glob.bmp);
    }

    @Test
    public void cancelledPickStartsNothing() {
        // Null data is accepted because a cancelled result returns before data is read.
        shadowOf(activity).receiveResult(pick(R.id.gallery), Activity.RESULT_CANCELED, null);

        // The picker intent was already taken by pick, so null here means no blur screen was
        // opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
