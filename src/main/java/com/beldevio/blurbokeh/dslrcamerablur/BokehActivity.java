/*
 * Lets the user stamp bokeh shapes on the bitmap in Glob.adjustfinalbmp and then saves the result.
 * A strip of thumbnails picks the shape index sent with each stamp, and the seekbar sets the alpha
 * value. Touches on the BokehDrawView run touch_start, touch_move and touch_up, which pass
 * position, alpha and shape to the view and count the stamps made in each stroke. Undo and Reset
 * send a count to the view. Done captures the view's drawing cache, inserts it into MediaStore,
 * stores the bitmap and its Uri in Glob and opens ShareActivity.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BokehActivity extends Activity implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    private Context context;

    LinearLayout back, galleryView;
    /**
     * Undo sets this to 1 and Reset sets it to -1, each just before passing it to
     * bokehView.UndoCount.
     */
    int count = 0;
    /**
     * Index of the chosen thumbnail, which is also the view id set on it. It starts at 0, matching
     * the thumbnail highlighted in setIcon_Overlay, and is passed with every stamp to setValues.
     */
    int id = 0;
    LinearLayout UndoBtn, ResetBtn, DoneBtn;
    private BokehDrawView bokehView;

    /**
     * The seekbar range is 0..120 and it starts at 80; alphaProgress follows the seekbar and is
     * passed with every stamp.
     */
    private int MAX_PROGRESS = 120;
    private int alphaProgress = 80;

    private SeekBar seekBar;
    private RelativeLayout seekBarLayout;
    private Animation slide_down, slide_up;
    private ImageView imageView, undoImage, resetImage, doneImage;
    private TextView undoText, resetText;
    private View overlay_view;
    /**
     * Countdown that decides which move events stamp; because it is static, its phase carries over
     * between strokes and between instances of this screen.
     */
    private static int moveCounter = 3;
    private int activeColor, deactiveColor;
    /**
     * Last recorded touch position, updated only when the finger moves at least one pixel on
     * either axis.
     */
    private float mX, mY;
    /**
     * Gets one entry per finished stroke, holding how many stamps that stroke made; touch_up
     * appends it.
     */
    private List<Integer> arrayList = new ArrayList<Integer>();
    /**
     * Shape thumbnails; a shape's array index is also the id given to its ImageView and the value
     * stored in id.
     */
    private Integer[] image_effects = {R.drawable.gallery1, R.drawable.gallery2, R.drawable.gallery3,
            R.drawable.gallery4, R.drawable.gallery5, R.drawable.gallery6, R.drawable.gallery7,
            R.drawable.gallery8, R.drawable.gallery9, R.drawable.gallery10};

    /**
     * Copies the nine matrix entries in row-major order, so index Matrix.MSCALE_X (0) is the x
     * scale and Matrix.MTRANS_X (2) is the x translation.
     */
    public static float[] getMatrixValues(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /**
     * Each of the three activeColor methods tints one of the Undo, Reset and Done buttons with
     * activeColor and the other two with deactiveColor; Done has only an image, so no text is
     * tinted for it.
     */
    private void activeColorDone() {

        undoImage.setColorFilter(deactiveColor);
        undoText.setTextColor(deactiveColor);
        resetImage.setColorFilter(deactiveColor);
        resetText.setTextColor(deactiveColor);
        doneImage.setColorFilter(activeColor);

    }

    private void activeColorReset() {

        undoImage.setColorFilter(deactiveColor);
        undoText.setTextColor(deactiveColor);
        resetImage.setColorFilter(activeColor);
        resetText.setTextColor(activeColor);
        doneImage.setColorFilter(deactiveColor);

    }

    private void activeColorUndo() {

        undoImage.setColorFilter(activeColor);
        undoText.setTextColor(activeColor);
        resetImage.setColorFilter(deactiveColor);
        resetText.setTextColor(deactiveColor);
        doneImage.setColorFilter(deactiveColor);

    }

    /**
     * Inflates one overlay_layout per entry of image_effects into effectsGallery and gives its
     * ImageView the entry's index as id, so findViewById(i) later finds thumbnail i.
     */
    private void setIcon_Overlay() {

        for (int i = 0; i < image_effects.length; i++) {
            overlay_view = getLayoutInflater().inflate(R.layout.overlay_layout, null);
            imageView = (ImageView) overlay_view.findViewById(R.id.overlay_img);
            imageView.setId(i);
            imageView.setImageResource(image_effects[i]);
            LinearLayout.LayoutParams linear_params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(linear_params);
            imageView.setPadding(5, 5, 5, 5);

            effectsGallery.addView(overlay_view);

            // findViewById(0) finds thumbnail 0 once it is attached on the first pass; each later
            // pass paints that same view again with activeColor.
            ImageView img = (ImageView) findViewById(0);
            img.setBackgroundColor(activeColor);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    undoImage.setColorFilter(deactiveColor);
                    undoText.setTextColor(deactiveColor);
                    resetImage.setColorFilter(deactiveColor);
                    resetText.setTextColor(deactiveColor);

                    id = v.getId();

                    // Repaints all ten thumbnails, the clicked one with activeColor and the rest
                    // white; a lookup or paint that throws is logged and the loop goes on.
                    for (int i = 0; i < image_effects.length; i++) {

                        try {
                            ImageView img = (ImageView) findViewById(i);
                            if (i == v.getId()) {
                                try {
                                    img.setBackgroundColor(activeColor);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    img.setBackgroundColor(Color.parseColor("#ffffff"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            });
        }

    }

    /**
     * Trace from 3: the first move stamps and leaves 2, and the next two moves leave 1 and 0
     * without stamping. The fourth move resets the count to 3 and stamps, so moves 1, 4, 7 and so
     * on stamp at the last recorded position.
     */
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        // If a move is under one pixel on both axes, the old position is kept and a stamp made
        // then lands on the previous point.
        if (dx >= 1 || dy >= 1) {
            try {
                mX = x;
                mY = y;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (moveCounter == 0) {
            try {
                moveCounter = 3;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // only every third move event draws a bokeh shape
        if (moveCounter == 3) {
            try {
                num++;
                bokehView.setValues(mX, mY, alphaProgress, id);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        BokehActivity.moveCounter--;

    }

    /**
     * Each stroke stamps once at the down point before any move, and num counts that stamp, so a
     * tap alone counts 1.
     */
    private void touch_start(float x, float y) {
        mX = x;
        mY = y;

        bokehView.setValues(mX, mY, alphaProgress, id);

        num++;

    }

    /**
     * Number of stamps in the current stroke; touch_start and touch_move add to it, and touch_up
     * hands it on and sets it back to 0.
     */
    private int num = 0;

    /**
     * Records the stroke's stamp count both in arrayList and through bokehView.NoOfBitmapsDrawn.
     * For example, a tap plus seven moves with the countdown at 3 gives 1 + 3 = 4, since moves 1,
     * 4 and 7 stamp.
     */
    private void touch_up() {
        arrayList.add(num);
        bokehView.NoOfBitmapsDrawn(num);
        num = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:
                // Goes straight to the Activity back handling, which is also all that this class's
                // onBackPressed does.
                super.onBackPressed();
                break;

            // Reset and Undo differ only in the highlighted button and the count sent to
            // bokehView.UndoCount: -1 for Reset, 1 for Undo.
            case R.id.ResetBtn:
                activeColorReset();
                count = -1;
                bokehView.UndoCount(count);
                break;

            case R.id.UndoBtn:
                activeColorUndo();
                count = 1;
                bokehView.UndoCount(count);
                break;

            case R.id.doneLayout:

                try {

                    activeColorDone();
                    // Glob.savebmp is the drawing-cache bitmap itself; it is read and inserted
                    // into MediaStore while the cache is still enabled, and both it and the Uri
                    // are stored in Glob before ShareActivity starts.
                    bokehView.setDrawingCacheEnabled(true);
                    Glob.savebmp = bokehView.getDrawingCache();
                    Glob.uri = getImageUri(this, Glob.savebmp);
                    bokehView.setDrawingCacheEnabled(false);
                    Toast.makeText(getApplicationContext(), "Next activity", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplicationContext(), ShareActivity.class));

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                }

                break;

        }

    }

    LinearLayout effectsGallery;

    /**
     * Inserts the bitmap into the MediaStore images collection with the title "Title" and no
     * description, and turns the returned content string into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        // insertImage may return null when the insert fails; Uri.parse(null) then throws, and the
        // catch in onClick says so and skips opening the next screen.
        return Uri.parse(path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bokehactivity);

        context = this;

        // Both colors are loaded before setIcon_Overlay and before any touch, since both of these
        // use them.
        activeColor = getResources().getColor(R.color.drawable_active);
        deactiveColor = getResources().getColor(R.color.drawable_deactive);

        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbarLayout);
        seekBar = (SeekBar) findViewById(R.id.alphaSeekBar);

        bokehView = (BokehDrawView) findViewById(R.id.bokehView);
        UndoBtn = (LinearLayout) findViewById(R.id.UndoBtn);
        ResetBtn = (LinearLayout) findViewById(R.id.ResetBtn);
        back = (LinearLayout) findViewById(R.id.back);
        DoneBtn = (LinearLayout) findViewById(R.id.doneLayout);
        effectsGallery = (LinearLayout) findViewById(R.id.effects_gallery);

        undoImage = (ImageView) findViewById(R.id.undoImage);
        resetImage = (ImageView) findViewById(R.id.resetImage);
        doneImage = (ImageView) findViewById(R.id.doneImage);

        resetText = (TextView) findViewById(R.id.resetText);
        undoText = (TextView) findViewById(R.id.undoText);

        galleryView = (LinearLayout) findViewById(R.id.galleryView);

        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        @SuppressWarnings("deprecation")
        int height = getWindowManager().getDefaultDisplay().getHeight();

        bottomLayout = (LinearLayout) findViewById(R.id.UndoResetLayout);
        // The bottom bar gets one tenth of the display height; for example, a 1920 px display
        // gives 192 px.
        bottomLayout.getLayoutParams().height = height / 10;

        back.setOnClickListener(this);
        ResetBtn.setOnClickListener(this);
        UndoBtn.setOnClickListener(this);
        DoneBtn.setOnClickListener(this);

        bokehView.setOnTouchListener(this);
        // The screen starts from the bitmap held in Glob.adjustfinalbmp.
        bokehView.setImageBitmap(Glob.adjustfinalbmp);
        seekBar.setMax(MAX_PROGRESS);
        seekBar.setProgress(alphaProgress);
        seekBar.setOnSeekBarChangeListener(this);

        // Runs after effectsGallery, the undo and reset views and activeColor are all set, since
        // it uses each of them.
        setIcon_Overlay();

        Toast.makeText(context, "Touch on the image to apply bokeh effects", Toast.LENGTH_SHORT).show();

        galleryView.setVisibility(View.VISIBLE);

        Bitmap editBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.done);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = (int) (editBitmap.getWidth() * 1.1);
        params.height = (int) (editBitmap.getWidth() * 1.1);

    }

    LinearLayout bottomLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every seekbar change is kept, so stamps made afterwards use the new value; the view's
        // own setalpha is called only when the drag ends.
        alphaProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        bokehView.setalpha(alphaProgress);
    }

    /**
     * Each touch event first clears the Undo and Reset highlight and calls wireMe, then shows the
     * seekbar panel with slide_up if it is INVISIBLE.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        undoImage.setColorFilter(deactiveColor);
        undoText.setTextColor(deactiveColor);
        resetImage.setColorFilter(deactiveColor);
        resetText.setTextColor(deactiveColor);

        wireMe(v);

        if (seekBarLayout.getVisibility() == View.INVISIBLE) {
            seekBarLayout.setVisibility(View.VISIBLE);
            seekBarLayout.startAnimation(slide_up);
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                touch_start(event.getX(), event.getY());

                break;

            case MotionEvent.ACTION_MOVE:

                touch_move(event.getX(), event.getY());

                break;

            case MotionEvent.ACTION_UP:
                touch_up();
                break;
        }

        // Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN. Other
        // actions such as CANCEL do not end a stroke and leave num as it is.
        return true;
    }

    /**
     * The cast holds because only bokehView registers this listener, so view and bokehView are the
     * same object, both set to MATRIX scale type.
     */
    private void wireMe(View v) {

        BokehDrawView view = (BokehDrawView) v;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        bokehView.setScaleType(ImageView.ScaleType.MATRIX);

        Matrix myMatrix = new Matrix();
        Matrix values = new Matrix(view.getImageMatrix());

        myMatrix.reset();

        // f holds the current image matrix entries and b those of its inverse; for example, a
        // scale of 2 in f is 0.5 in b. If the matrix cannot be inverted, invert returns false and
        // leaves values unchanged, so b equals f.
        float[] f = getMatrixValues(values);

        values.invert(values);

        float[] b = getMatrixValues(values);

        myMatrix.postTranslate(-f[Matrix.MTRANS_X], -f[Matrix.MTRANS_Y]);
        myMatrix.postScale(b[Matrix.MSCALE_X], b[Matrix.MSCALE_Y]);
    }

}
