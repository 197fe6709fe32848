/*
 * Covers ShareActivity's display, save and sharing buttons. Before each test, a 64 x 48 blue
 * bitmap is inserted into a MediaStore provider registered under "media", and the URI string
 * returned is kept in Glob.uri for the activity to open. sent clicks a sharing button and checks
 * the ACTION_SEND intent it starts: its stream extra must be a file URI naming a non-empty file.
 * The tests also check that the picture is shown, the PNG written by Save, and the message shown
 * when an app is absent.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    private ShareActivity activity;

    @Before
    public void openWithTheSavedPicture() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // insertImage returns the new item's URI as a string, which is parsed into the Uri the
        // screen reads.
        Glob.uri = Uri.parse(MediaStore.Images.Media.insertImage(
                RuntimeEnvironment.getApplication().getContentResolver(), Touch.solid(64, 48, Color.BLUE),
                "Title", null));
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    private Intent sent(int button) {
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a file URI rather than a content URI, so the file can be checked on disk.
        assertEquals("file", stream.getScheme());
        // A length above zero shows the picture was written before the intent was sent.
        assertTrue(new File(stream.getPath()).length() > 0);
        return intent;
    }

    @Test
    public void showsThePicture() {
        ImageView image = activity.findViewById(R.id.finalimg);
        assertNotNull(image.getDrawable());
        // The drawable's width of 64 matches the inserted bitmap, so the screen shows the saved
        // picture itself.
        assertEquals(64, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void saveWritesAPngOfTheSnapshot() throws Exception {
        activity.findViewById(R.id.savebtn).performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "2131361832").listFiles();
        // Exactly one file in the folder means Save wrote one picture.
        assertEquals(1, saved.length);
        byte[] magic = new byte[4];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(4, in.read(magic));
        }
        // A PNG file starts with the byte 0x89 followed by the letters P, N, G.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, magic);
    }

    @Test
    public void shareSendsAFileThatExists() {
        sent(R.id.sharebtn);
    }

    @Test
    public void instagramGetsAFileThatExists() {
        // This button targets one app by setting its package on the send intent.
        assertEquals("com.instagram.android", sent(R.id.instagram_btn).getPackage());
    }

    @Test
    public void facebookNotInstalledIsSaid() {
        activity.findViewById(R.id.fb_btn).performClick();

        // No such app is installed here, so the button shows this message instead of starting
        // anything.
        assertEquals("Facebook not Installed", ShadowToast.getTextOfLatestToast());
    }
}
