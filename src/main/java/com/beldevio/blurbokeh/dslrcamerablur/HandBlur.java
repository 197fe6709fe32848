/*
 * Lets the user paint with a shaped brush over two stacked images and saves the combined layout.
 * The images are Glob.blurfinalbmp in imgOriginal and the Phoenix.fastblur result of Glob.bmp in
 * imgBlur. A mode button sets Phoenix.currentBrush, scales it into Phoenix.mBitmapBrush, calls
 * Indiana.initBrushDimensions, gives Indiana.maskDrawable to the MaskableFrameLayout and redraws
 * drawingView, in that order. The seekbar rescales the brush only after a mode is chosen, and Undo
 * trims Indiana.mPositions by stroke markers. Save copies rlsave into Glob.handblurfinalbmp and
 * opens AdjustActivity.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnelia.Butte.Indiana;
import com.zalnelia.Butte.Phoenix;
import com.zalnelia.MaskableFrameLayout.MaskableFrameLayout;

public class HandBlur extends Activity implements View.OnClickListener {

    /**
     * Set true each time the screen opens and stays so until a mode button is pressed, so seekbar
     * moves do not resize the brush before a brush is chosen.
     */
    public static boolean drawingFlag = true;
    /**
     * Square and Ripple set this to 1 and Linear sets it to 2.
     */
    int Counter = 0;
    int bCounter = 0;
    LinearLayout LL_Undo, LL_Square, LL_Ripple, LL_Linear, LL_Save;
    RelativeLayout rlsave;
    ImageView imgBroder;
    Bitmap OriginalBitmap;
    /**
     * Static, so these hold the views of the most recently started screen; init replaces them on
     * each start.
     */
    public static Indiana drawingView;
    ImageView imgOriginal, imgBlur;
    /**
     * The brush side is ten times this value. It only changes through the seekbar after a mode is
     * chosen, so the first mode press uses 50, a 500x500 px brush, whatever the seekbar shows.
     */
    int currentProgress = 50;

    SeekBar seekbar;
    TextView txtApplied;
    public static MaskableFrameLayout maskableFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_blur);
        init();

    }

    private void init() {

        drawingFlag = true;
        txtApplied = (TextView) findViewById(R.id.txtApplied);
        imgBlur = (ImageView) findViewById(R.id.imgBlur);
        imgBlur.setDrawingCacheEnabled(true);
        imgBlur.buildDrawingCache();
        rlsave = (RelativeLayout) findViewById(R.id.rlsave);

        LL_Undo = (LinearLayout) findViewById(R.id.LL_Undo);
        LL_Undo.setOnClickListener(this);
        imgOriginal = (ImageView) findViewById(R.id.imgOriginal);
        imgBroder = (ImageView) findViewById(R.id.imgBorder);

        seekbar = (SeekBar) findViewById(R.id.seekbar);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (!drawingFlag) {

                    try {

                        // The drawable is decoded again on each change, so the scaled brush always
                        // comes from the full-size source and never from an earlier scaled copy.
                        Bitmap brushbitmap = BitmapFactory.decodeResource(getResources(), Phoenix.currentBrush);
                        // The brush side is ten times the progress, e.g. 50 gives 500x500 px. A
                        // progress of 0 gives a zero size, which createScaledBitmap rejects; the
                        // catch logs it and the old brush and its size stay for the mode buttons.
                        Phoenix.mBitmapBrush = Bitmap.createScaledBitmap(brushbitmap, progress * 10, progress * 10,
                                false);

                        // Updated only after scaling succeeds, so a rejected size is never reused
                        // by the mode buttons.
                        currentProgress = progress;

                        Indiana.initBrushDimensions();

                        drawingView.redrawView();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        // A 256x256 brush1 brush is in place from the start, while Phoenix.currentBrush is left as
        // it was.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.brush1);

        Phoenix.mBitmapBrush = Bitmap.createScaledBitmap(bitmap, 256, 256, false);

        LL_Save = (LinearLayout) findViewById(R.id.LL_Save);
        LL_Save.setOnClickListener(this);
        OriginalBitmap = Glob.blurfinalbmp;

        imgOriginal.setImageBitmap(OriginalBitmap);
        // imgOriginal shows Glob.blurfinalbmp as it is, while imgBlur shows Phoenix.fastblur
        // applied to Glob.bmp with 1.0F and 10.
        imgBlur.setImageBitmap(Phoenix.fastblur(Glob.bmp, 1.0F, 10));

        // The frame layout's drawing cache is built here, but it gets a mask only when a mode is
        // chosen.
        maskableFrameLayout = (MaskableFrameLayout) findViewById(R.id.imgMaskableFrameLayout);
        maskableFrameLayout.setDrawingCacheEnabled(true);
        maskableFrameLayout.buildDrawingCache();

        drawingView = (Indiana) findViewById(R.id.drawingView);

        LL_Square = (LinearLayout) findViewById(R.id.LL_Square);
        LL_Ripple = (LinearLayout) findViewById(R.id.LL_Ripple);
        LL_Linear = (LinearLayout) findViewById(R.id.LL_Linear);
        LL_Square.setOnClickListener(this);
        LL_Ripple.setOnClickListener(this);
        LL_Linear.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.LL_Square:

                // Each mode press shows its name in white for the zoo_out animation plus 500 ms,
                // then slides it out.
                txtApplied.setText("SQUARE MODE");
                txtApplied.setTextColor(Color.parseColor("#ffffff"));

                SingleflyIn(txtApplied);

                // keep only the last drawn position when switching mode
                if (Indiana.mPositions.size() > 1) {
                    try {
                        // For example, with 5 positions only the fifth is kept; 0 or 1 positions
                        // are left as they are.
                        Indiana.Vector2 obj = Indiana.mPositions.get(Indiana.mPositions.size() - 1);
                        Indiana.mPositions.clear();
                        Indiana.mPositions.add(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Clearing the flag here, before scaling, lets later seekbar moves resize this
                // brush.
                drawingFlag = false;
                Phoenix.currentBrush = R.drawable.squarebrush;

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Phoenix.currentBrush);

                // Uses the last accepted seekbar value; for example, 50 gives a 500x500 px brush.
                Phoenix.mBitmapBrush = Bitmap.createScaledBitmap(bitmap, currentProgress * 10, currentProgress * 10,
                        false);

                Indiana.initBrushDimensions();

                // Every mode uses Porter-Duff mode index 5 and takes its mask from
                // Indiana.maskDrawable after initBrushDimensions.
                MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);
                maskableFrameLayout.setMask(Indiana.maskDrawable);

                drawingView.redrawView();
                // Square ends with Counter 1.
                Counter = 1;
                break;

            // Same steps as Square, but with linearbrush as the brush and Counter set to 2.
            case R.id.LL_Linear:

                txtApplied.setText("LINEAR MODE");
                txtApplied.setTextColor(Color.parseColor("#ffffff"));
                SingleflyIn(txtApplied);

                if (Indiana.mPositions.size() > 1) {
                    Indiana.Vector2 obj = Indiana.mPositions.get(Indiana.mPositions.size() - 1);
                    Indiana.mPositions.clear();
                    Indiana.mPositions.add(obj);
                }

                drawingFlag = false;
                Phoenix.currentBrush = R.drawable.linearbrush;
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), Phoenix.currentBrush);

                Phoenix.mBitmapBrush = Bitmap.createScaledBitmap(bitmap1, currentProgress * 10, currentProgress * 10,
                        false);

                Indiana.initBrushDimensions();

                MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);
                maskableFrameLayout.setMask(Indiana.maskDrawable);

                drawingView.redrawView();
                Counter = 2;
                break;

            // Same steps as Square with shape80 as the brush; Counter is 1, as for Square.
            case R.id.LL_Ripple:

                txtApplied.setText("RIPPLE MODE");
                txtApplied.setTextColor(Color.parseColor("#ffffff"));

                SingleflyIn(txtApplied);

                if (Indiana.mPositions.size() > 1) {
                    try {
                        Indiana.Vector2 obj = Indiana.mPositions.get(Indiana.mPositions.size() - 1);
                        Indiana.mPositions.clear();
                        Indiana.mPositions.add(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                drawingFlag = false;
                Phoenix.currentBrush = R.drawable.shape80;
                Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), Phoenix.currentBrush);

                Phoenix.mBitmapBrush = Bitmap.createScaledBitmap(bitmap2, currentProgress * 10, currentProgress * 10,
                        false);

                Indiana.initBrushDimensions();

                MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);
                maskableFrameLayout.setMask(Indiana.maskDrawable);

                drawingView.redrawView();
                Counter = 1;
                break;

            case R.id.LL_Undo:

                try {
                    if (!Indiana.mPositions.isEmpty()) {
                        // arListUndoPositions keeps the last index of each stroke in mPositions.
                        // With ends [11, 29, 40], undo drops the positions after index 29 and
                        // then removes the last marker.
                        if (!Indiana.arListUndoPositions.isEmpty()) {
                            if (Indiana.arListUndoPositions.size() > 1) {
                                try {
                                    // drop every position drawn since the previous undo marker
                                    for (int i = Indiana.mPositions.size() - 1; i > Indiana.arListUndoPositions.get(
                                            Indiana.arListUndoPositions.size() - 2); i--) {
                                        // Removing from the end keeps lower indices valid; for
                                        // example, 41 positions with a previous marker of 29
                                        // removes indices 40 down to 30, leaving 30.
                                        Indiana.mPositions.remove(i);
                                    }
                                    txtApplied.setText("UNDO");
                                    txtApplied.setTextColor(Color.parseColor("#ffffff"));

                                    SingleflyIn(txtApplied);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // With one marker left the whole drawing is a single stroke, so
                                // all positions go, and no UNDO text is shown in this case.
                                try {
                                    Indiana.mPositions.clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The last marker is removed in both branches before the redraw; if
                            // there are no markers, nothing is undone even when positions exist.
                            Indiana.arListUndoPositions.remove(Indiana.arListUndoPositions.size() - 1);
                            drawingView.redrawView();
                        }
                    }
                } catch (Exception e) {
                }
                break;

            case R.id.LL_Save:
                // The cache is enabled before it is read and disabled only after the bitmap is
                // made and AdjustActivity is started.
                rlsave.setDrawingCacheEnabled(true);
                Glob.handblurfinalbmp = Bitmap.createBitmap(rlsave.getDrawingCache());
                startActivity(new Intent(HandBlur.this, AdjustActivity.class));
                rlsave.setDrawingCacheEnabled(false);
                // Called right after startActivity, so the right_in and left_out animations apply
                // to that transition.
                HandBlur.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);

                break;

        }

    }

    /**
     * Makes the view VISIBLE and plays zoo_out, then starts SingleflyOut 500 ms after that
     * animation ends. Each listener removes itself when it ends, so it runs once per call.
     */
    private void SingleflyIn(final View view) {

        view.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(HandBlur.this, R.anim.zoo_out);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                view.clearAnimation();
                // The Handler is created inside onAnimationEnd, which runs on the main thread, so
                // the delayed call runs on the main looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SingleflyOut(view);
                    }
                }, 500);

            }
        });
    }

    /**
     * Plays right_out and sets the view GONE at the end, so it takes no layout space until the
     * next SingleflyIn makes it VISIBLE.
     */
    public void SingleflyOut(final View view) {
        Animation animation = AnimationUtils.loadAnimation(HandBlur.this, R.anim.right_out);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);

            }
        });
    }

}
