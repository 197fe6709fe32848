/*
 * Lets the user choose the photo to edit from one of two sources and passes it on through the
 * shared static Glob.bmp. onClick starts either the gallery picker or the camera for a result,
 * tagging each request with its own code. onActivityResult returns early unless the result is
 * RESULT_OK. Otherwise it uses the request code to decide how to read the image, then starts
 * BlurActivity, which reads Glob.bmp.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import java.io.FileNotFoundException;

/**
 * Picks the photo to edit from the gallery or the camera into Glob.bmp and opens the blur screen.
 */
public class LaunchActivity extends Activity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell the sources apart; any code other than
     * GALLERY_CODE is read as a camera result.
     */
    private static final int GALLERY_CODE = 1;
    private static final int CAMERA_CODE = 2;
    Button gallery, camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_activity);

        gallery = (Button) findViewById(R.id.gallery);
        camera = (Button) findViewById(R.id.camera);
        gallery.setOnClickListener(this);
        camera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery:
                // ACTION_PICK on the external images collection hands the chosen item's URI back
                // through data.getData().
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        GALLERY_CODE);
                break;
            case R.id.camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick can arrive with null data, so this return has to come before data is
        // read; nothing is started in that case.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A file that does not decode leaves Glob.bmp null; BlurActivity then says so and closes.
        try {
            // Gallery results are decoded from the returned URI's stream, while the camera's
            // bitmap is read from the "data" extra of the result.
            Glob.bmp = requestCode == GALLERY_CODE
                    ? BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()))
                    : (Bitmap) data.getExtras().get("data");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Glob.bmp is static, so without this line a photo from an earlier pick would survive
            // the failed open and be edited instead.
            Glob.bmp = null;
        }
        startActivity(new Intent(LaunchActivity.this, BlurActivity.class));
    }
}
