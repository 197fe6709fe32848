/*
 * Lets the user paint a blur effect onto the shared source image (Glob.bmp) by erasing a sharp top
 * layer so that a blurred copy beneath shows through. onCreate builds the blurred copy with
 * RenderBlur and calls initFunction, which fills the editable bitmap with the original and shows
 * both layers through drawMode. Touches on the upper view run touch_start, touch_move and
 * touch_up, which stroke transparent holes into that bitmap through pcanvas. Each toolbar switch
 * first flattens both layers into a fresh editable bitmap, then picks the lower layer: the blur to
 * add blur, or the original to undo it. Done snapshots the composed view into Glob.blurfinalbmp
 * and opens HandBlur.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.glowlabels.android.ImageViewTouch;
import com.glowlabels.android.ImageViewTouchAndDraw;

/**
 * Both image views are stacked so that blurImg (lower) is visible only where the bitmap shown in
 * blurImg1 (upper) has been erased.
 */
public class BlurActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Routes touches to pan and zoom instead of drawing when true; every toolbar handler sets it
	 * back to false.
	 */
	boolean isZoomRequired = false;
	private LinearLayout blur_apply_btn, undoButton, doneButton, back, reset,
			brushSizeButton;

	private ImageViewTouch blurImg;
	private ImageViewTouch blurImg1;
	private ImageView blurimage, undoimage, brushimage, resetimage, doneimage;
	private TextView resetText, undoText, blurText, brushText, blurTitle,
			sizeText, intensityText;

	private LinearLayout blur_linearlayout;
	private LinearLayout brushsize_linearlayout;
	/**
	 * Every bitmap here has the source image's pixel size, so drawing each one at 0,0 keeps them
	 * aligned.
	 */
	private Bitmap Colorized = null;// blur bmp
	/**
	 * Holds the flattened result of the lower and upper layers, rebuilt by combinedTopImage on
	 * each mode switch; the editable layer is then redrawn from it.
	 */
	private Bitmap myCombinedBitmap = null;// combined bmp of lower bitmap and
											// upper bmp
	private Bitmap bitmap = null;// edit bmp in which we do changes

	/**
	 * Static, so the chosen width outlives this activity instance; it is read into the paint only
	 * at the start of each stroke.
	 */
	private static int brushwidth = 30;
	/**
	 * pcanvas always targets the editable bitmap shown in blurImg1, and is replaced whenever that
	 * bitmap is replaced.
	 */
	private Canvas pcanvas, myCombineCanvas;
	private Path tmpPath;
	private Paint mPaint;
	/**
	 * Last touch point in view coordinates, used as the control point of the next smoothed
	 * segment.
	 */
	private float mX, mY;
	private Animation slide_down, slide_up;
	private Bitmap topImage = null;

	private Context context;

	/**
	 * Request code passed to startActivityForResult for HandBlur and matched in onActivityResult.
	 */
	private int RESULT_CODE = 5;
	private SeekBar brushsizeseekbar, blrSeekBar;// brush size and blur seekbars
	private DisplayMetrics displaymetrics;
	RelativeLayout rlsave;

	private Dialog picmaker_dialog;

	/**
	 * Copies the nine matrix entries so callers can read the scale and translation through the
	 * Matrix.MSCALE_X and MTRANS_X index constants.
	 */
	public static float[] getMatrixValues(Matrix m) {
		float[] values = new float[9];
		m.getValues(values);

		return values;
	}

	private int activeColor, deactiveColor;
	/**
	 * Last blur seekbar progress, used as the blur radius when the user lets go of the bar.
	 */
	private int blrValue = 0;// blur value

	/**
	 * True only while the Brush tool is selected; it makes the blur seekbar callback also change
	 * the brush width.
	 */
	private boolean brushsize = false;
	private int currentMode = 1;// 1-blur,2-undo
	/**
	 * Taken from the source image's size in onCreate, not from the view's size.
	 */
	private int imageViewWidth = 0, imageViewHeight = 0;

	/**
	 * Returns a Gaussian-blurred copy of original produced with ScriptIntrinsicBlur; if any step
	 * throws, the exception is printed and original itself is returned unchanged.
	 */
	private Bitmap RenderBlur(Bitmap original, int radius) {
		RenderScript rs = RenderScript.create(context);

		// falls back to the original bitmap if blurring fails
		Bitmap bitmap2 = original;
		Bitmap yourBitmap = null;
		Bitmap bitmat = null;

		// Mutable input is blurred from a scaled copy, and immutable input from an ARGB_8888
		// mutable copy; both paths build the output bitmap first and blur into it.
		if (original.isMutable()) {
			try {
				// Because imageViewWidth and imageViewHeight come from the source image, this copy
				// normally keeps the same pixel size.
				bitmat = Bitmap.createScaledBitmap(original, imageViewWidth,
						imageViewHeight, false);
				bitmap2 = Bitmap.createBitmap(bitmat);
				ScriptIntrinsicBlur mBlurScript = ScriptIntrinsicBlur.create(rs,
						Element.U8_4(rs));
				Allocation mInAlloc = Allocation.createFromBitmap(rs, bitmat);
				Allocation mOutAlloc = Allocation.createFromBitmap(rs, bitmap2);
				// ScriptIntrinsicBlur accepts radii above 0 and up to 25, which is why the seekbar
				// tops out at 25 and a radius of 0 is raised to 1 before this is called.
				mBlurScript.setRadius(radius);
				mBlurScript.setInput(mInAlloc);
				mBlurScript.forEach(mOutAlloc);
				mOutAlloc.copyTo(bitmap2);
				if (bitmat != null && !bitmat.isRecycled()) {
					try {
						mInAlloc.destroy();
						mOutAlloc.destroy();
						mBlurScript.destroy();
						System.gc();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			try {
				// Element.U8_4 allocations need 8-bit RGBA pixels, so the immutable input is first
				// converted to ARGB_8888.
				yourBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
				if (yourBitmap != null) {
					bitmap2 = Bitmap.createBitmap(yourBitmap);
					RenderScript rs1 = RenderScript.create(context);
					ScriptIntrinsicBlur mBlurScript = ScriptIntrinsicBlur
							.create(rs1, Element.U8_4(rs1));
					Allocation mInAlloc = Allocation.createFromBitmap(rs1,
							yourBitmap);
					Allocation mOutAlloc = Allocation.createFromBitmap(rs1,
							bitmap2);
					mBlurScript.setRadius(radius);
					mBlurScript.setInput(mInAlloc);
					mBlurScript.forEach(mOutAlloc);
					mOutAlloc.copyTo(bitmap2);
					if (yourBitmap != null && !yourBitmap.isRecycled()) {
						mInAlloc.destroy();
						mOutAlloc.destroy();
						mBlurScript.destroy();
						rs1.destroy();
						System.gc();
					}
				} else {
					Toast.makeText(this, "Image cannot be blurred",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Only the context created at the top is released here; the second branch releases its
		// own.
		rs.destroy();
		return bitmap2;
	}

	/**
	 * Each activeColor method tints one toolbar button with activeColor and the others with
	 * deactiveColor, so only one tool looks selected.
	 */
	private void activeColorBlur() {
		resetimage.setColorFilter(deactiveColor);
		resetText.setTextColor(deactiveColor);
		undoimage.setColorFilter(deactiveColor);
		undoText.setTextColor(deactiveColor);
		brushimage.setColorFilter(deactiveColor);
		brushText.setTextColor(deactiveColor);
		blurimage.setColorFilter(activeColor);
		blurText.setTextColor(activeColor);
		doneimage.setColorFilter(deactiveColor);
	}

	private void activeColorBrush() {
		resetimage.setColorFilter(deactiveColor);
		resetText.setTextColor(deactiveColor);
		undoimage.setColorFilter(deactiveColor);
		undoText.setTextColor(deactiveColor);
		brushimage.setColorFilter(activeColor);
		brushText.setTextColor(activeColor);
		blurimage.setColorFilter(deactiveColor);
		blurText.setTextColor(deactiveColor);
		doneimage.setColorFilter(deactiveColor);
	}

	private void activeColorDone() {
		resetimage.setColorFilter(deactiveColor);
		resetText.setTextColor(deactiveColor);
		undoimage.setColorFilter(deactiveColor);
		undoText.setTextColor(deactiveColor);
		brushimage.setColorFilter(deactiveColor);
		brushText.setTextColor(deactiveColor);
		blurimage.setColorFilter(deactiveColor);
		blurText.setTextColor(deactiveColor);
		doneimage.setColorFilter(activeColor);
	}

	private void activeColorReset() {
		resetimage.setColorFilter(activeColor);
		resetText.setTextColor(activeColor);
		undoimage.setColorFilter(deactiveColor);
		undoText.setTextColor(deactiveColor);
		brushimage.setColorFilter(deactiveColor);
		brushText.setTextColor(deactiveColor);
		blurimage.setColorFilter(deactiveColor);
		blurText.setTextColor(deactiveColor);
		doneimage.setColorFilter(deactiveColor);
	}

	private void activeColorUndo() {
		resetimage.setColorFilter(deactiveColor);
		resetText.setTextColor(deactiveColor);
		undoimage.setColorFilter(activeColor);
		undoText.setTextColor(activeColor);
		brushimage.setColorFilter(deactiveColor);
		brushText.setTextColor(deactiveColor);
		blurimage.setColorFilter(deactiveColor);
		blurText.setTextColor(deactiveColor);
		doneimage.setColorFilter(deactiveColor);
	}

	/**
	 * Moves under one pixel on both axes are ignored, so tiny jitter adds no segments.
	 */
	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= 1 || dy >= 1) {
			try {
				// Smooths the stroke by curving toward the midpoint with the previous point as
				// control; for a move from (10,10) to (20,30) the segment ends at (15,20).
				tmpPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				pcanvas.drawPath(tmpPath, mPaint);
				// The path is cleared after each draw and restarted at the midpoint, so only the
				// newest segment is painted onto the bitmap and earlier segments are never drawn
				// twice.
				tmpPath.reset();
				tmpPath.moveTo((x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void touch_start(float x, float y) {
		tmpPath.reset();
		tmpPath.moveTo(x, y);
		mX = x;
		mY = y;
		// Applies the current width at the start of each stroke, so a seekbar change affects the
		// next stroke rather than one in progress.
		mPaint.setStrokeWidth(brushwidth);

	}

	private void touch_up() {
		tmpPath.reset();
	}

	/***
	 * Confirmation dialog; the left button closes this page
	 **/
	public void Dialog(String title, String msg, String leftbtn,
			String rightbtn, final int status) {
		// Shared by the back key: the left button closes the activity, the right one only
		// dismisses the dialog; both restore the reset button's inactive tint.
		picmaker_dialog = new Dialog(BlurActivity.this);
		picmaker_dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		picmaker_dialog.setContentView(R.layout.pic_reset_dialog);
		TextView txt2 = (TextView) picmaker_dialog
				.findViewById(R.id.pic_reset_confirm);
		TextView txt = (TextView) picmaker_dialog
				.findViewById(R.id.pic_reset_txt);
		txt.setText(msg);
		txt2.setText(title);
		TextView dialogbtn1 = (TextView) picmaker_dialog
				.findViewById(R.id.pic_dialog_yes);
		TextView dialogbtn2 = (TextView) picmaker_dialog
				.findViewById(R.id.pic_dialog_no);
		dialogbtn1.setText(leftbtn);
		dialogbtn2.setText(rightbtn);
		dialogbtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				picmaker_dialog.dismiss();
				resetimage.setColorFilter(deactiveColor);
				resetText.setTextColor(deactiveColor);
			}
		});
		dialogbtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetimage.setColorFilter(deactiveColor);
				resetText.setTextColor(deactiveColor);
				picmaker_dialog.cancel();
			}
		});
		picmaker_dialog.show();
	}

	/***
	 * This dialog work with pic reset page
	 **/
	public void PicMakerDidalog(String msgDialog) {
		// Yes reloads the original from Glob.bmp and rebuilds the editable layer through
		// initFunction, discarding every stroke; the current blurred bitmap is kept.
		final Dialog dialog1 = new Dialog(this);

		dialog1.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog1.setContentView(R.layout.pic_reset_dialog);
		TextView txt = (TextView) dialog1.findViewById(R.id.pic_reset_txt);
		txt.setText(msgDialog);
		TextView dialogbtn1 = (TextView) dialog1
				.findViewById(R.id.pic_dialog_yes);
		TextView dialogbtn2 = (TextView) dialog1
				.findViewById(R.id.pic_dialog_no);
		dialogbtn1.setText("Yes");
		dialogbtn2.setText("No");
		dialogbtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetimage.setColorFilter(deactiveColor);
				resetText.setTextColor(deactiveColor);
				resetimage.setBackgroundResource(R.drawable.reset);
				// Since the dialog is shown asynchronously, onClick's drawMode(1, 1) has already
				// run before this button is pressed.
				topImage = Glob.bmp;
				initFunction();
				dialog1.dismiss();
			}
		});
		dialogbtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetimage.setColorFilter(deactiveColor);
				resetText.setTextColor(deactiveColor);
				resetimage.setBackgroundResource(R.drawable.reset);
				dialog1.dismiss();
			}
		});
		dialog1.show();
	}

	/**
	 * Flattens the two visible layers in draw order, then replaces the editable bitmap with a copy
	 * of that flattened image and points pcanvas at it.
	 */
	protected void combinedTopImage(Bitmap lowerBitmap, Bitmap upperBitmap) {
		if (myCombinedBitmap != null) {
			try {
				myCombinedBitmap = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Allocated at the source image's size and drawn at 0,0; both input bitmaps are assumed to
		// be that size.
		myCombinedBitmap = Bitmap.createBitmap(imageViewWidth, imageViewHeight,
				Bitmap.Config.ARGB_8888);
		myCombineCanvas = new Canvas();
		myCombineCanvas.setBitmap(myCombinedBitmap);
		myCombineCanvas.drawBitmap(lowerBitmap, 0, 0, null);
		myCombineCanvas.drawBitmap(upperBitmap, 0, 0, null);

		// A new blank bitmap is created only when one already exists; initFunction always creates
		// one before this can run.
		if (bitmap != null) {
			try {
				bitmap = Bitmap.createBitmap(imageViewWidth, imageViewHeight,
						Bitmap.Config.ARGB_8888);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		pcanvas = new Canvas();
		pcanvas.setBitmap(bitmap);
		pcanvas.drawBitmap(myCombinedBitmap, 0, 0, null);

	}

	/**
	 * Set by initFunction so that the next drawMode call only displays the layers, using the
	 * view's reset call, without merging.
	 */
	private boolean isFirstTimeLaunch = false;

	// saveOldData != 0 merges the current layers first; mode 1 shows the
	// blurred image below the edit layer, mode 2 the original image
	public void drawMode(int saveOldData, int mode) {
		// The flag is cleared before displaying, so only the first drawMode after initFunction
		// takes this path.
		if (isFirstTimeLaunch) {
			try {
				isFirstTimeLaunch = false;
				switch (mode) {
				case 1:
					blurImg.setImageBitmapReset(Colorized, true, null);
					blurImg1.setImageBitmapReset(bitmap, true, null);

					break;
				case 2:
					blurImg.setImageBitmapReset(topImage, true, null);
					blurImg1.setImageBitmapReset(bitmap, true, null);
					break;
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Merging first keeps every stroke made so far: erased areas are filled with whatever the
		// lower layer showed before it is switched.
		if (saveOldData != 0) {
			try {
				combinedTopImage(
						((BitmapDrawable) blurImg.getDrawable()).getBitmap(),
						((BitmapDrawable) blurImg1.getDrawable()).getBitmap());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		switch (mode) {
		case 1:
			blurImg.setImageBitmap(Colorized);
			blurImg1.setImageBitmap(bitmap);
			// The touch listener is reattached each time the layers change, so drawing continues
			// on the upper view.
			blurImg1.setOnTouchListener(this);
			break;
		case 2:
			blurImg.setImageBitmap(topImage);
			blurImg1.setImageBitmap(bitmap);
			blurImg1.setOnTouchListener(this);
			break;
		}
	}

	/**
	 * Sets up an erasing brush and an editable layer holding the original image; it runs on
	 * creation and on reset.
	 */
	@SuppressWarnings({ "deprecation" })
	public void initFunction() {
		mPaint = new Paint();
		// With DST_IN the result is the destination multiplied by the source alpha, so alpha 0
		// makes every stroked pixel fully transparent in the editable layer.
		mPaint.setAlpha(0);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(brushwidth);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// The 15-pixel mask blur softens stroke coverage at the edges, so partly covered pixels
		// keep part of their alpha and the edge fades into the lower layer.
		BlurMaskFilter filter = new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL);
		mPaint.setMaskFilter(filter);
		mPaint.setFilterBitmap(false);
		tmpPath = new Path();

		bitmap = Bitmap.createBitmap(imageViewWidth, imageViewHeight,
				Bitmap.Config.ARGB_8888);

		pcanvas = new Canvas();
		pcanvas.setBitmap(bitmap);
		// The editable layer starts as an exact copy of the original, hiding the blurred layer
		// completely until the user paints.
		pcanvas.drawBitmap(topImage, 0, 0, null);

		isFirstTimeLaunch = true;
		drawMode(0, currentMode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from HandBlur only clears the Done highlight; the edit state is left as it
		// was.
		if (requestCode == RESULT_CODE) {
			try {
				doneimage.setColorFilter(deactiveColor);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The back key asks for confirmation, while the toolbar back button below leaves at once
		// through the superclass.
		Dialog("Confirm", "Do you really want to leave this page?", "Yes",
				"No", 4);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			super.onBackPressed();
			break;

		case R.id.Blur:
			activeColorBlur();
			if (brushsize_linearlayout.getVisibility() == View.VISIBLE) {
				brushsize_linearlayout.setVisibility(View.INVISIBLE);
			}

			brushsize = false;
			isZoomRequired = false;
			if (blur_linearlayout.getVisibility() == View.INVISIBLE) {
				blur_linearlayout.setVisibility(View.VISIBLE);
				blur_linearlayout.startAnimation(slide_up);
			}

			// Merges the strokes so far and puts the blurred image back under the editable layer,
			// so painting keeps adding blur.
			drawMode(1, 1);
			break;

		case R.id.Brush:

			activeColorBrush();

			if (brushsize_linearlayout.getVisibility() == View.INVISIBLE) {
				brushsize_linearlayout.setVisibility(View.VISIBLE);
				brushsize_linearlayout.startAnimation(slide_up);
			}
			if (blur_linearlayout.getVisibility() == View.VISIBLE) {
				blur_linearlayout.setVisibility(View.INVISIBLE);

			}

			brushsize = true;
			isZoomRequired = false;

			drawMode(1, 1);
			break;

		case R.id.Undo:
			activeColorUndo();
			Toast.makeText(getApplicationContext(),
					"Drag your finger on image to do undo.", Toast.LENGTH_SHORT)
					.show();
			brushsize = false;
			isZoomRequired = false;
			// Mode 2 puts the original under the flattened layer, so the same erasing stroke now
			// reveals the sharp original and undoes blur there.
			drawMode(1, 2);
			if (brushsize_linearlayout.getVisibility() == View.VISIBLE) {
				brushsize_linearlayout.startAnimation(slide_down);
				brushsize_linearlayout.setVisibility(View.INVISIBLE);
			}
			if (blur_linearlayout.getVisibility() == View.VISIBLE) {
				blur_linearlayout.startAnimation(slide_down);
				blur_linearlayout.setVisibility(View.INVISIBLE);
			}

			break;
		case R.id.Done:
			activeColorDone();
			if (brushsize_linearlayout.getVisibility() == View.VISIBLE) {
				brushsize_linearlayout.startAnimation(slide_down);
				brushsize_linearlayout.setVisibility(View.INVISIBLE);
			}
			if (blur_linearlayout.getVisibility() == View.VISIBLE) {
				blur_linearlayout.startAnimation(slide_down);
				blur_linearlayout.setVisibility(View.INVISIBLE);
			}

			// The drawing cache must be enabled before it is read, and it is copied before being
			// disabled so the copy survives the cache being dropped.
			rlsave.setDrawingCacheEnabled(true);
			Glob.blurfinalbmp = Bitmap.createBitmap(rlsave.getDrawingCache());
			Intent intent = new Intent(BlurActivity.this, HandBlur.class);
			startActivityForResult(intent, RESULT_CODE);
			rlsave.setDrawingCacheEnabled(false);

			break;
		case R.id.reset:
			activeColorReset();
			if (brushsize_linearlayout.getVisibility() == View.VISIBLE) {
				brushsize_linearlayout.startAnimation(slide_down);
				brushsize_linearlayout.setVisibility(View.INVISIBLE);
			}
			if (blur_linearlayout.getVisibility() == View.VISIBLE) {
				blur_linearlayout.startAnimation(slide_down);
				blur_linearlayout.setVisibility(View.INVISIBLE);
			}

			// The dialog returns immediately, so the layers are merged and the blur mode restored
			// before the user answers.
			PicMakerDidalog("You are loosing your edited image.Do you want to reset?");
			drawMode(1, 1);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blur);

		context = BlurActivity.this;
		displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		activeColor = getResources().getColor(R.color.drawable_active);
		deactiveColor = getResources().getColor(R.color.drawable_deactive);
		slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_down);
		slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_up);
		try {

			// Without a source image the activity closes at once; later setup assumes topImage is
			// non-null.
			topImage = Glob.bmp;
			if (topImage == null) {
				Toast.makeText(context, "Image not supported",
						Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			imageViewWidth = topImage.getWidth();
			imageViewHeight = topImage.getHeight();
			blur_linearlayout = (LinearLayout) findViewById(R.id.blur_linearlayout);
			brushsize_linearlayout = (LinearLayout) findViewById(R.id.brushsize_linearlayout);
			blur_linearlayout.setVisibility(View.INVISIBLE);
			brushsize_linearlayout.setVisibility(View.INVISIBLE);
			rlsave = (RelativeLayout) findViewById(R.id.view);

			blur_apply_btn = (LinearLayout) findViewById(R.id.Blur);
			undoButton = (LinearLayout) findViewById(R.id.Undo);

			blurImg = (ImageViewTouchAndDraw) findViewById(R.id.blur_image);
			blurImg1 = (ImageViewTouchAndDraw) findViewById(R.id.blur_image1);

			doneButton = (LinearLayout) findViewById(R.id.Done);
			back = (LinearLayout) findViewById(R.id.back);
			reset = (LinearLayout) findViewById(R.id.reset);
			// Only the upper view receives touches; the lower one is driven from onTouch when zoom
			// is used.
			blurImg1.setOnTouchListener(this);

			blurimage = (ImageView) findViewById(R.id.blurimage);
			undoimage = (ImageView) findViewById(R.id.undoimage);
			brushimage = (ImageView) findViewById(R.id.brushimage);
			resetimage = (ImageView) findViewById(R.id.resetimage);
			doneimage = (ImageView) findViewById(R.id.doneimage);
			brushSizeButton = (LinearLayout) findViewById(R.id.Brush);

			resetText = (TextView) findViewById(R.id.resettext);
			undoText = (TextView) findViewById(R.id.undotext);
			blurText = (TextView) findViewById(R.id.blurtext);
			brushText = (TextView) findViewById(R.id.brushtext);
			blurTitle = (TextView) findViewById(R.id.txt_Blurtitle);
			sizeText = (TextView) findViewById(R.id.txt_size);
			intensityText = (TextView) findViewById(R.id.txt_intensity);

			blur_apply_btn.setOnClickListener(this);
			undoButton.setOnClickListener(this);
			doneButton.setOnClickListener(this);
			back.setOnClickListener(this);
			reset.setOnClickListener(this);
			brushSizeButton.setOnClickListener(this);

			Display display = this.getWindowManager().getDefaultDisplay();
			int height = display.getHeight();
			int width = display.getWidth();

			RelativeLayout lay2 = (RelativeLayout) findViewById(R.id.view);
			// The editing area is made square, as wide as the display on both sides; the bottom
			// bar gets one tenth of the display height.
			lay2.getLayoutParams().width = width;
			lay2.getLayoutParams().height = width;

			LinearLayout btm = (LinearLayout) findViewById(R.id.bottomlayout);
			btm.getLayoutParams().height = height / 10;

			brushsizeseekbar = (SeekBar) findViewById(R.id.brushsize_seekbar);
			// The progress is set before the listener is attached, so brushwidth keeps its value
			// of 30 until the user moves the bar.
			brushsizeseekbar.setProgress(30);
			brushsizeseekbar.setMax(70);
			brushsize_linearlayout.setVisibility(View.INVISIBLE);
			brushsizeseekbar
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// Maps progress 0 to 70 onto brush widths 20 to 90; for example
							// progress 30 gives 50.
							brushwidth = progress + 20;

						}
					});
			blrSeekBar = (SeekBar) findViewById(R.id.blur_seekbar);
			// The listener is attached before setProgress(15), so that call sets blrValue to 15,
			// matching the radius of the first blur below.
			blrSeekBar.setOnSeekBarChangeListener(this);
			blrSeekBar.setProgress(15);
			blrSeekBar.setMax(25);

			// The initial blur must exist before initFunction, because mode 1 puts it under the
			// editable layer.
			Colorized = RenderBlur(topImage, 15);
			initFunction();
			blurimage.setColorFilter(activeColor);
			blurText.setTextColor(activeColor);

		} catch (OutOfMemoryError e) {
			Toast.makeText(getApplicationContext(),
					"Insufficient memory, please free some memory space",
					Toast.LENGTH_SHORT).show();
			finish();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "unsupported image file",
					Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// When the Brush tool is active, this bar also sets the width to progress plus 10.
		if (brushsize == true) {
			brushwidth = progress + 10;

		}
		blrValue = progress;

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// A released radius of 0 is raised to 1, since the blur script rejects 0.
		if (blrValue == 0) {
			blrValue = 1;
		}
		// The mutable copy becomes the new lower layer; the merge inside drawMode still uses the
		// old blur on screen, so areas painted earlier keep their old strength.
		Colorized = RenderBlur(topImage, blrValue).copy(Bitmap.Config.ARGB_8888, true);
		drawMode(1, 1);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		ImageViewTouchAndDraw view = (ImageViewTouchAndDraw) v;
		view.setScaleType(ImageView.ScaleType.MATRIX);
		blurImg.setScaleType(ImageView.ScaleType.MATRIX);
		// In zoom mode both views get the same event in IMAGE mode, so they pan and scale
		// together.
		if (isZoomRequired) {
			try {

				((ImageViewTouchAndDraw) blurImg)
						.setDrawMode(ImageViewTouchAndDraw.TouchMode.IMAGE);
				((ImageViewTouchAndDraw) blurImg1)
						.setDrawMode(ImageViewTouchAndDraw.TouchMode.IMAGE);
				blurImg.onTouchEvent(event);
				return view.onTouchEvent(event);
			} catch (IllegalArgumentException iae) {
				return false;
			}
		} else {
			// map touch coordinates from view space into bitmap space
			Matrix viewMatrix = new Matrix();
			Matrix _suppMatrix = new Matrix(view.getImageMatrix());
			viewMatrix.reset();
			float[] matrixValues = getMatrixValues(_suppMatrix);
			_suppMatrix.invert(_suppMatrix);
			float[] inverseValues = getMatrixValues(_suppMatrix);
			// Maps view coordinates to bitmap coordinates for a scale-and-translate image matrix:
			// with scale 2 and offset 100, a touch at x 300 lands on bitmap x (300 − 100) × 0.5 =
			// 100.
			viewMatrix.postTranslate(-matrixValues[Matrix.MTRANS_X], -matrixValues[Matrix.MTRANS_Y]);
			viewMatrix
					.postScale(inverseValues[Matrix.MSCALE_X],
							inverseValues[Matrix.MSCALE_Y]);
			// Raw event coordinates are passed to the path, and this canvas matrix converts them
			// as each segment is drawn.
			pcanvas.setMatrix(viewMatrix);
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
			// Resetting the same bitmap makes the view show the strokes just drawn into it.
			view.setImageBitmap(bitmap);

			return true;
		}
	}
}
