/*
 * Final screen that shows the edited image from Glob.uri and offers four actions on it. Each
 * action takes a snapshot of the rlsave layout through its drawing cache and writes that bitmap as
 * PNG into one fixed folder on external storage. It then either asks the media scanner to index
 * the file or sends the file's URI in an ACTION_SEND intent. The four methods each repeat the
 * write step and differ mainly in the file name and the intent that follows. A failed write shows
 * a toast and returns before any intent is sent.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class ShareActivity extends Activity{
    ImageView image;
    RelativeLayout rlsave;
    /**
     * save, share, insta and fb each start one of the export methods below, and back only calls
     * onBackPressed.
     */
    ImageButton save,share,fb,insta;
    LinearLayout back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);

        image=findViewById(R.id.finalimg);
        save=findViewById(R.id.savebtn);
        insta=findViewById(R.id.instagram_btn);
        share=findViewById(R.id.sharebtn);
        fb=findViewById(R.id.fb_btn);
        rlsave = findViewById(R.id.finalrlsave);
        back=findViewById(R.id.back);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImg();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImg();
            }
        });
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareinsta();
            }
        });
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                facebook_shareImg();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Glob.uri is read once here, so a later change to that field does not update the image
        // while this screen stays open.
        image.setImageURI(Glob.uri);
    }
    private void saveImg() {

        // With the cache enabled, getDrawingCache builds a bitmap of the layout as it is currently
        // drawn, including any views drawn over the image.
        rlsave.setDrawingCacheEnabled(true);

        Bitmap b = rlsave.getDrawingCache();
        String root = Environment.getExternalStorageDirectory().toString();

        final File myDir = new File(root + "/2131361832");

        myDir.mkdirs();


        // The name is the current time in milliseconds plus a fixed long, added as numbers: for
        // example 1000 + 2131361832 gives 2131362832.png, and two saves in the same millisecond
        // get the same name.
        final File file = new File(myDir, System.currentTimeMillis()+2131361832L + ".png");
        String p=file.getPath();
        // If a file with that name already exists, it is deleted, so the new snapshot replaces the
        // old one rather than failing.
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 10 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 10, fos);
            fos.close();
            // The cache is turned off only on success, because after an exception the catch
            // returns before this line runs.
            rlsave.setDrawingCacheEnabled(false);
            Toast.makeText(getApplicationContext(), "Image Save Successfully", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // This runs only after a successful write, because the catch returns. It asks the media
        // scanner to index the new file so gallery apps can list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(p);
        Uri contentUri = Uri.fromFile(f);
        intent.setData(contentUri);
        sendBroadcast(intent);
    }
    /**
     * Writes the snapshot to a new file and sends that file's URI to Instagram.
     */
    private void shareinsta() {
        rlsave.setDrawingCacheEnabled(true);

        Bitmap b = rlsave.getDrawingCache();
        String root = Environment.getExternalStorageDirectory().toString();

        final File myDir = new File(root + "/2131361832");

        myDir.mkdirs();
        // Names here are image001 followed by the time in milliseconds, for example
        // image0015000.png. This method has no delete or createNewFile step, and FileOutputStream
        // truncates any file already at that path.
        final Long timestamp = System.currentTimeMillis();
        final String fname = "image001"+timestamp+".png";

        final File file = new File(myDir, fname);
        String p=file.getPath();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 10, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Uri uri = Uri.fromFile(file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TITLE, "Say Something");
        // With the intent limited to one package, startActivity throws ActivityNotFoundException
        // when that app is not installed, and nothing in this method catches it.
        share.setPackage("com.instagram.android");
        startActivity(share);
        // The cache stays enabled until after the target activity has been started. If the write
        // failed, this line is not reached.
        rlsave.setDrawingCacheEnabled(false);
    }
    private void shareImg() {
        rlsave.setDrawingCacheEnabled(true);

        Bitmap b = rlsave.getDrawingCache();
        String root = Environment.getExternalStorageDirectory().toString();

        final File myDir = new File(root + "/2131361832");

        myDir.mkdirs();
        final Long timestamp = System.currentTimeMillis();
        final String fname = "image001"+timestamp+".png";
        final File file = new File(myDir, fname);
        String p=file.getPath();
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 10, fos);
            fos.close();
            rlsave.setDrawingCacheEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "Share Image", Toast.LENGTH_SHORT).show();
        final Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        // The file's URI, as saveImg builds it, so that the receiving app can open it.
        Uri uri=Uri.fromFile(file);
        emailIntent.setType("image/*");
        emailIntent.putExtra(Intent.EXTRA_TEXT,"2131361832 Create By : com.example.blurbokeh.dslrcamerablur");
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // piscooser is a plain copy of emailIntent with one extra string added, so the platform
        // resolves it like any other ACTION_SEND intent.
        Intent piscooser = new Intent(emailIntent);
        piscooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                "Share image using");
        startActivity(piscooser);
    }
    protected void facebook_shareImg() {
        rlsave.setDrawingCacheEnabled(true);

        final Bitmap b = rlsave.getDrawingCache();
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/2131361832");
        myDir.mkdirs();
        // The file name is the string form of the Bitmap object plus .png. When the same name
        // comes up again, the earlier file is deleted before the new one is written.
        final File file = new File(myDir, b+".png");
        final String p=file.getPath();
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 10, fos);

            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The package lookup comes before setPackage and startActivity, so when the app is
        // missing, control goes to the catch and shows a toast instead of starting an activity.
        final PackageManager pm = getPackageManager();
        try {
            Intent facebookIntent = new Intent();
            facebookIntent.setAction(Intent.ACTION_SEND);
            // Throws NameNotFoundException when Facebook is not installed
            pm.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
            facebookIntent.setPackage("com.facebook.katana");
            Uri uri=Uri.fromFile(file);
            facebookIntent.setType("image/*");
            facebookIntent.putExtra(Intent.EXTRA_TEXT,"2131361832 Create By : com.example.blurbokeh.dslrcamerablur");
            facebookIntent.putExtra(Intent.EXTRA_STREAM, uri);
            Toast.makeText(getApplicationContext(), "Share Facebook", Toast.LENGTH_SHORT).show();
            Intent piscooser = new Intent(facebookIntent);
            piscooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    "Share image using");
            startActivity(piscooser);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Facebook not Installed", Toast.LENGTH_SHORT).show();
        }
    }
}
