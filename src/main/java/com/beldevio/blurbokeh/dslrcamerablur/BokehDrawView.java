/*
 * An ImageViewTouch that scatters tinted, resized and rotated bokeh shapes over a photo. setValues
 * adds one shape at a point to one of ten galleries (ids 0 to 9). Each gallery keeps five parallel
 * lists: position, shape index, colour index, rotation and size, and these lists must always stay
 * the same length. onDraw rebuilds and draws every recorded shape on each frame, using the shared
 * alpha and an additive blend. NoOfBitmapsDrawn records batches so that UndoCount can drop the
 * newest batch, or every shape, on the next draw.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.glowlabels.android.ImageViewTouch;
import com.glowlabels.android.RotateBitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BokehDrawView extends ImageViewTouch {

	/**
	 * Never assigned in this class; the constructor passes its context straight to the superclass.
	 */
	private Context context;

	/**
	 * Opacity applied to every shape on each redraw, so changing it re-fades shapes already
	 * placed, not only new ones; it stays 0 until setValues or setalpha runs.
	 */
	private int alpha = 0;
	/**
	 * Pending undo request read and cleared by onDraw: 1 drops the newest batch, -1 drops
	 * everything, and any other value does nothing.
	 */
	private int count;

	/**
	 * Gallery of the most recent setValues call; NoOfBitmapsDrawn stores it next to the batch size
	 * so undo knows which lists to trim.
	 */
	private int galleryId;

	private float x, y;

	/**
	 * Per-shape index into that gallery's bokehBitmap array, chosen at random in setValues; entry
	 * i belongs with entry i of the point, colour, rotation and size lists.
	 */
	private List<Integer> bitmapArray0 = new ArrayList<Integer>();
	private List<Integer> bitmapArray1 = new ArrayList<Integer>();
	private List<Integer> bitmapArray2 = new ArrayList<Integer>();
	private List<Integer> bitmapArray3 = new ArrayList<Integer>();
	private List<Integer> bitmapArray4 = new ArrayList<Integer>();
	private List<Integer> bitmapArray5 = new ArrayList<Integer>();
	private List<Integer> bitmapArray6 = new ArrayList<Integer>();
	private List<Integer> bitmapArray7 = new ArrayList<Integer>();
	private List<Integer> bitmapArray8 = new ArrayList<Integer>();
	private List<Integer> bitmapArray9 = new ArrayList<Integer>();

	/**
	 * Batch sizes, one per NoOfBitmapsDrawn call; paired by position with galleryCount, and undo
	 * pops the last entry of both.
	 */
	private List<Integer> bitmapCount = new ArrayList<Integer>();

	/**
	 * Source shapes for gallery 0; every bokehBitmap array is decoded from resources while the
	 * instance is being built, before the constructor body runs, and setValues uses element 0's
	 * width to cap the random size.
	 */
	private Bitmap bokehBitmap0[] = {
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehcircle1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehcircle2)};

	private Bitmap bokehBitmap1[] = {
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehflower1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehflower2)
	};

	private Bitmap bokehBitmap2[] = {
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehheart1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehheart2)
	};

	private Bitmap bokehBitmap3[] = {
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehtriangle1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehtriangle2)
	};

	private Bitmap bokehBitmap4[] = {
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehbutterfly1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehbutterfly2)
	};

	private Bitmap bokehBitmap5[] = {
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehflowerbig1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehflowerbig2)
	};

	private Bitmap bokehBitmap6[] = {
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehsnow1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehsnow2)
	};

	/**
	 * Galleries 7 to 9 combine the drawables of the single-shape galleries, so they pick randomly
	 * from four or six images instead of two.
	 */
	private Bitmap bokehBitmap7[] = {
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehcircle1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehcircle2),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehtriangle1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehtriangle2)
	};

	private Bitmap bokehBitmap8[] = {
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehflower1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehflower2),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehflowerbig2),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehflowerbig1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehsnow1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehsnow2)
	};

	private Bitmap bokehBitmap9[] = {
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehheart1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehheart2),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehbutterfly1),
			BitmapFactory.decodeResource(getResources(),R.drawable.bokehbutterfly2)
	};

	/**
	 * Six tint colours; the colorArray lists store indexes into this array, which setValues draws
	 * with random(colorArrayList.length, 0), giving 0 to 5.
	 */
	private int colorArrayList[] = { Color.RED, Color.GREEN, Color.CYAN, Color.parseColor("#FF8C00"), Color.parseColor("#6B8E23"), Color.parseColor("#FF4500")};

	private List<Integer> colorArray0 = new ArrayList<Integer>();
	private List<Integer> colorArray1 = new ArrayList<Integer>();
	private List<Integer> colorArray2 = new ArrayList<Integer>();
	private List<Integer> colorArray3 = new ArrayList<Integer>();
	private List<Integer> colorArray4 = new ArrayList<Integer>();
	private List<Integer> colorArray5 = new ArrayList<Integer>();
	private List<Integer> colorArray6 = new ArrayList<Integer>();
	private List<Integer> colorArray7 = new ArrayList<Integer>();
	private List<Integer> colorArray8 = new ArrayList<Integer>();
	private List<Integer> colorArray9 = new ArrayList<Integer>();

	/**
	 * Gallery id of each recorded batch, kept at the same length as bitmapCount because both are
	 * added in NoOfBitmapsDrawn and removed together in onDraw and removeall.
	 */
	private List<Integer> galleryCount = new ArrayList<Integer>();

	private OnDrawStartListener mDrawListener;

	/**
	 * Last accepted touch position, used as the reference point for the movement threshold in
	 * touch_move.
	 */
	protected float mX, mY;

	/**
	 * Static, so one overlay is shared by every instance; onBitmapChanged on any instance replaces
	 * it, and getOverlayBitmap hands it out without an instance.
	 */
	protected static Bitmap mCopy;

	protected Canvas mCanvas;

	/**
	 * Drawing canvas on the overlay; its matrix is set in onDrawModeChanged to map view
	 * coordinates back into bitmap coordinates.
	 */
	protected Matrix mIdentityMatrix = new Matrix();
	protected Paint mPaint;
	protected Matrix mInvertedMatrix = new Matrix();

	/**
	 * Minimum movement in pixels, on either axis, before touch_move extends the path.
	 */
	protected static final float TOUCH_TOLERANCE = 4;

	protected TouchMode mTouchMode = TouchMode.DRAW;

	protected Path tmpPath = new Path();

	/**
	 * Top-left drawing positions of gallery 0's shapes in view coordinates, taken as truncated
	 * ints from setValues.
	 */
	private List<Point> point0 = new ArrayList<Point>();
	private List<Point> point1 = new ArrayList<Point>();
	private List<Point> point2 = new ArrayList<Point>();
	private List<Point> point3 = new ArrayList<Point>();
	private List<Point> point4 = new ArrayList<Point>();
	private List<Point> point5 = new ArrayList<Point>();
	private List<Point> point6 = new ArrayList<Point>();
	private List<Point> point7 = new ArrayList<Point>();
	private List<Point> point8 = new ArrayList<Point>();
	private List<Point> point9 = new ArrayList<Point>();

	/**
	 * Rotation in whole degrees, 0 to 359, applied to each shape after resizing.
	 */
	private List<Integer> rotation0 = new ArrayList<Integer>();
	private List<Integer> rotation1 = new ArrayList<Integer>();
	private List<Integer> rotation2 = new ArrayList<Integer>();
	private List<Integer> rotation3 = new ArrayList<Integer>();
	private List<Integer> rotation4 = new ArrayList<Integer>();
	private List<Integer> rotation5 = new ArrayList<Integer>();
	private List<Integer> rotation6 = new ArrayList<Integer>();
	private List<Integer> rotation7 = new ArrayList<Integer>();
	private List<Integer> rotation8 = new ArrayList<Integer>();
	private List<Integer> rotation9 = new ArrayList<Integer>();

	/**
	 * Edge length in pixels of each shape's square after resizing: at least 25 and below 25 plus
	 * one third of the gallery's first bitmap width.
	 */
	private List<Integer> sizeArray0 = new ArrayList<Integer>();
	private List<Integer> sizeArray1 = new ArrayList<Integer>();
	private List<Integer> sizeArray2 = new ArrayList<Integer>();
	private List<Integer> sizeArray3 = new ArrayList<Integer>();
	private List<Integer> sizeArray4 = new ArrayList<Integer>();
	private List<Integer> sizeArray5 = new ArrayList<Integer>();
	private List<Integer> sizeArray6 = new ArrayList<Integer>();
	private List<Integer> sizeArray7 = new ArrayList<Integer>();
	private List<Integer> sizeArray8 = new ArrayList<Integer>();
	private List<Integer> sizeArray9 = new ArrayList<Integer>();
	
	
	public BokehDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns a new bitmap rotated about the origin with filtering on; Bitmap.createBitmap sizes
	 * the result to the rotated bounds, so for angles that are not multiples of 90 the output is
	 * larger than the input and onDraw places its top-left corner at the stored point.
	 */
	private Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * Called after a group of setValues calls to mark them as one undo step; count should equal
	 * how many shapes were just added to the current gallery, because undo removes exactly that
	 * many from the end of its lists.
	 */
	public void NoOfBitmapsDrawn(int count){
		bitmapCount.add(count);
		galleryCount.add(galleryId);
	}

	/**
	 * 1 requests undo of the last batch, -1 requests removal of all shapes; the work happens once,
	 * in the next onDraw.
	 */
	public void UndoCount(int count){
		this.count = count; 
		invalidate();
	}

	public static Bitmap getOverlayBitmap() {
		return mCopy;
	}

	/**
	 * Copies the nine affine entries of the matrix so callers can read the scale and translate
	 * slots by their Matrix constants.
	 */
	public static float[] getMatrixValues(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		return values;
	}

	/**
	 * Paints the displayed photo and the overlay at identity, in bitmap pixels and ignoring zoom;
	 * shapes drawn in onDraw are not part of mCopy, so they do not appear in this output.
	 */
	public void commit(Canvas canvas) {
		canvas.drawBitmap(getDisplayBitmap().getBitmap(), new Matrix(), null);
		canvas.drawBitmap(mCopy, new Matrix(), null);
	}

	public TouchMode getDrawMode() {
		return mTouchMode;
	}

	public Paint getPaint() {
		return mPaint;
	}

	@Override
	protected void init() {
		super.init();

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setFilterBitmap(false);
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(10.f);
		tmpPath = new Path();
	}

	@Override
	protected void onBitmapChanged(RotateBitmap rbitmap) {
		super.onBitmapChanged(rbitmap);
		if (mCopy != null) {
			mCopy = null;
		}

		// With no new bitmap, mCopy stays null, so onDraw skips the overlay and commit has nothing
		// to draw from it.
		if (rbitmap != null && rbitmap.getBitmap() != null) {
			try {
				mCopy = Bitmap.createBitmap(rbitmap.getWidth(),
						rbitmap.getHeight(), Bitmap.Config.ARGB_8888);
				mCanvas = new Canvas(mCopy);
				mCanvas.drawColor(Color.TRANSPARENT);
				// Called only after mCanvas exists, because it sets the inverted view matrix on
				// that canvas.
				onDrawModeChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Scales the whole bitmap by independent x and y factors; for example, 300x300 to 80x80 uses
	 * 0.2667 on both axes, and onDraw always passes a square size.
	 */
	private Bitmap resize(Bitmap bitmap, int newWidth, int newHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float)newWidth)/width;
		float scaleHeight = ((float)newHeight)/height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,matrix, true);
		return resizeBitmap;
	}

	/**
	 * Tints a mutable copy using LightingColorFilter, which multiplies each RGB channel by the
	 * matching channel of color and then adds the second argument; the copy is drawn onto itself
	 * through that filter.
	 */
	private Bitmap changeBitmapColor(Bitmap sourceBitmap, int color) {
		Bitmap resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint();
		ColorFilter filter = new LightingColorFilter(color, 1);
		paint.setColorFilter(filter);
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawBitmap(resultBitmap, 0, 0, paint);
		return resultBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		if (mCopy != null) {
			try {
				// restoreToCount returns to the saved depth even if the draw call inside changed
				// the save stack.
				int count = canvas.getSaveCount();
				canvas.save();
				canvas.drawBitmap(mCopy, getImageMatrix(), null);
				canvas.restoreToCount(count);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A fresh Paint on each frame carries the shared alpha and an ADD blend, so shape colours
		// add to the pixels beneath and overlaps grow brighter.
		paint.setAlpha(alpha);
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));

		// A count of 1 undoes the newest batch recorded by NoOfBitmapsDrawn, and -1 clears
		// everything; both run inside onDraw, so they take effect on the next draw after
		// UndoCount, and only on that draw.
		if(count == 1 && !galleryCount.isEmpty()){
			try {
				// Reads the gallery using bitmapCount's last index, which is valid only while both
				// history lists have the same length.
				int galcount = galleryCount.get(bitmapCount.size()-1);
				switch (galcount) {
				case 0:
					int point0size = point0.size();
					if(point0size != 0){
						// Walks down from the last index, removing the newest batch; for example,
						// with 7 shapes and a batch of 3, indexes 6, 5 and 4 are removed from all
						// five lists, which keeps the lists aligned. The batch must not be larger
						// than the list, otherwise remove throws and the catch skips the history
						// pop below.
						for (int i = point0size-1;i>= point0size-bitmapCount.get(bitmapCount.size()-1);i--) 
						{
							point0.remove(i);
							bitmapArray0.remove(i);
							colorArray0.remove(i);
							rotation0.remove(i);
							sizeArray0.remove(i);
						}
					}
					break;

				case 1:
					int point1size = point1.size();
					if(point1size != 0){
						for (int i = point1size-1;i>= point1size-bitmapCount.get(bitmapCount.size()-1);i--) 
						{
							point1.remove(i);
							bitmapArray1.remove(i);
							colorArray1.remove(i);
							rotation1.remove(i);
							sizeArray1.remove(i);
						}
					}
					break;

				case 2:
					int point2size = point2.size();
					if(point2size != 0){
						for (int i = point2size-1;i>= point2size-bitmapCount.get(bitmapCount.size()-1);i--) 
						{
							point2.remove(i);
							bitmapArray2.remove(i);
							colorArray2.remove(i);
							rotation2.remove(i);
							sizeArray2.remove(i);
						}
					}
					break;	

				case 3:
					int point3size = point3.size();
					if(point3size != 0){
						for (int i = point3size-1;i>= point3size-bitmapCount.get(bitmapCount.size()-1);i--) 
						{
							point3.remove(i);
							bitmapArray3.remove(i);
							colorArray3.remove(i);
							rotation3.remove(i);
							sizeArray3.remove(i);
						}
					}
					break;

				case 4:
					int point4size = point4.size();
					if(point4size != 0){
						for (int i = point4size-1;i>= point4size-bitmapCount.get(bitmapCount.size()-1);i--) 
						{
							point4.remove(i);
							bitmapArray4.remove(i);
							colorArray4.remove(i);
							rotation4.remove(i);
							sizeArray4.remove(i);
						}
					}
					break;

				case 5:
					int point5size = point5.size();
					if(point5size != 0){
						for (int i = point5size-1;i>= point5size-bitmapCount.get(bitmapCount.size()-1);i--) 
						{
							point5.remove(i);
							bitmapArray5.remove(i);
							colorArray5.remove(i);
							rotation5.remove(i);
							sizeArray5.remove(i);
						}
					}
					break;

				case 6:
					int point6size = point6.size();
					if(point6size != 0){
						for (int i = point6size-1;i>= point6size-bitmapCount.get(bitmapCount.size()-1);i--) 
						{
							point6.remove(i);
							bitmapArray6.remove(i);
							colorArray6.remove(i);
							rotation6.remove(i);
							sizeArray6.remove(i);
						}
					}
					break;

				case 7:
					int point7size = point7.size();
					if(point7size != 0){
						for (int i = point7size-1;i>= point7size-bitmapCount.get(bitmapCount.size()-1);i--) 
						{
							point7.remove(i);
							bitmapArray7.remove(i);
							colorArray7.remove(i);
							rotation7.remove(i);
							sizeArray7.remove(i);
						}
					}
					break;

				case 8:
					int point8size = point8.size();
					if(point8size != 0){
						for (int i = point8size-1;i>= point8size-bitmapCount.get(bitmapCount.size()-1);i--) 
						{
							point8.remove(i);
							bitmapArray8.remove(i);
							colorArray8.remove(i);
							rotation8.remove(i);
							sizeArray8.remove(i);
						}
					}
					break;

				case 9:
					int point9size = point9.size();
					if(point9size != 0){
						for (int i = point9size-1;i>= point9size-bitmapCount.get(bitmapCount.size()-1);i--) 
						{
							point9.remove(i);
							bitmapArray9.remove(i);
							colorArray9.remove(i);
							rotation9.remove(i);
							sizeArray9.remove(i);
						}
					}
					break;
				}
				// The batch record is popped even when the gallery's lists were already empty, so
				// each request consumes one history entry.
				bitmapCount.remove(bitmapCount.size()-1);
				galleryCount.remove(galleryCount.size()-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (count == -1) {
			try {
				removeall();
			} catch (Exception e) {	
				e.printStackTrace();
			}
		}
		// Cleared so the undo runs only on this frame and not again on later redraws.
		count = 0;

		if(point0.size() != 0 || point1.size() != 0 || point2.size() != 0 || point3.size() != 0
				|| point4.size() != 0 || point5.size() != 0 || point6.size() != 0 || point7.size() != 0
				|| point8.size() != 0 || point9.size() != 0){
			// Each shape is tinted, resized and rotated again on every frame, from the stored
			// indexes and the same source bitmaps, so the shape look is fixed once stored and only
			// alpha can change it afterward.
			try {
				for (int i = 0; i<point0.size(); i++) {
					// An exception in any gallery stops drawing of all later galleries for this
					// frame, because one try surrounds every loop.
					Bitmap bmp = bokehBitmap0[bitmapArray0.get(i)];
					int colorint = colorArray0.get(i);
					Bitmap colorbmp = changeBitmapColor(bmp, colorArrayList[colorint]);
					Bitmap destination = resize(colorbmp, sizeArray0.get(i),sizeArray0.get(i)); 
					Bitmap rotatedBitmap = RotateBitmap(destination, rotation0.get(i));
					canvas.drawBitmap(rotatedBitmap, point0.get(i).x, point0.get(i).y, paint);
				}

				for (int i = 0; i<point1.size(); i++) {
					Bitmap bmp = bokehBitmap1[bitmapArray1.get(i)];
					int colorint = colorArray1.get(i);
					Bitmap colorbmp = changeBitmapColor(bmp, colorArrayList[colorint]);
					Bitmap destination = resize(colorbmp, sizeArray1.get(i),sizeArray1.get(i)); 
					Bitmap rotatedBitmap = RotateBitmap(destination, rotation1.get(i));
					canvas.drawBitmap(rotatedBitmap, point1.get(i).x, point1.get(i).y, paint);
				}

				for (int i = 0; i<point2.size(); i++) {
					Bitmap bmp = bokehBitmap2[bitmapArray2.get(i)];
					int colorint = colorArray2.get(i);
					Bitmap colorbmp = changeBitmapColor(bmp, colorArrayList[colorint]);
					Bitmap destination = resize(colorbmp, sizeArray2.get(i),sizeArray2.get(i)); 
					Bitmap rotatedBitmap = RotateBitmap(destination, rotation2.get(i));
					canvas.drawBitmap(rotatedBitmap, point2.get(i).x, point2.get(i).y, paint);
				}

				for (int i = 0; i<point3.size(); i++) {
					Bitmap bmp = bokehBitmap3[bitmapArray3.get(i)];
					int colorint = colorArray3.get(i);
					Bitmap colorbmp = changeBitmapColor(bmp, colorArrayList[colorint]);
					Bitmap destination = resize(colorbmp, sizeArray3.get(i),sizeArray3.get(i)); 
					Bitmap rotatedBitmap = RotateBitmap(destination, rotation3.get(i));
					canvas.drawBitmap(rotatedBitmap, point3.get(i).x, point3.get(i).y, paint);
				}

				for (int i = 0; i<point4.size(); i++) {
					Bitmap bmp = bokehBitmap4[bitmapArray4.get(i)];
					int colorint = colorArray4.get(i);
					Bitmap colorbmp = changeBitmapColor(bmp, colorArrayList[colorint]);
					Bitmap destination = resize(colorbmp, sizeArray4.get(i),sizeArray4.get(i)); 
					Bitmap rotatedBitmap = RotateBitmap(destination, rotation4.get(i));
					canvas.drawBitmap(rotatedBitmap, point4.get(i).x, point4.get(i).y, paint);
				}

				for (int i = 0; i<point5.size(); i++) {
					Bitmap bmp = bokehBitmap5[bitmapArray5.get(i)];
					int colorint = colorArray5.get(i);
					Bitmap colorbmp = changeBitmapColor(bmp, colorArrayList[colorint]);
					Bitmap destination = resize(colorbmp, sizeArray5.get(i),sizeArray5.get(i)); 
					Bitmap rotatedBitmap = RotateBitmap(destination, rotation5.get(i));
					canvas.drawBitmap(rotatedBitmap, point5.get(i).x, point5.get(i).y, paint);
				}

				for (int i = 0; i<point6.size(); i++) {
					Bitmap bmp = bokehBitmap6[bitmapArray6.get(i)];
					int colorint = colorArray6.get(i);
					Bitmap colorbmp = changeBitmapColor(bmp, colorArrayList[colorint]);
					Bitmap destination = resize(colorbmp, sizeArray6.get(i),sizeArray6.get(i)); 
					Bitmap rotatedBitmap = RotateBitmap(destination, rotation6.get(i));
					canvas.drawBitmap(rotatedBitmap, point6.get(i).x, point6.get(i).y, paint);
				}

				for (int i = 0; i<point7.size(); i++) {
					Bitmap bmp = bokehBitmap7[bitmapArray7.get(i)];
					int colorint = colorArray7.get(i);
					Bitmap colorbmp = changeBitmapColor(bmp, colorArrayList[colorint]);
					Bitmap destination = resize(colorbmp, sizeArray7.get(i),sizeArray7.get(i)); 
					Bitmap rotatedBitmap = RotateBitmap(destination, rotation7.get(i));
					canvas.drawBitmap(rotatedBitmap, point7.get(i).x, point7.get(i).y, paint);
				}

				for (int i = 0; i<point8.size(); i++) {
					Bitmap bmp = bokehBitmap8[bitmapArray8.get(i)];
					int colorint = colorArray8.get(i);
					Bitmap colorbmp = changeBitmapColor(bmp, colorArrayList[colorint]);
					Bitmap destination = resize(colorbmp, sizeArray8.get(i),sizeArray8.get(i)); 
					Bitmap rotatedBitmap = RotateBitmap(destination, rotation8.get(i));
					canvas.drawBitmap(rotatedBitmap, point8.get(i).x, point8.get(i).y, paint);
				}

				for (int i = 0; i<point9.size(); i++) {
					Bitmap bmp = bokehBitmap9[bitmapArray9.get(i)];
					int colorint = colorArray9.get(i);
					Bitmap colorbmp = changeBitmapColor(bmp, colorArrayList[colorint]);
					Bitmap destination = resize(colorbmp, sizeArray9.get(i),sizeArray9.get(i)); 
					Bitmap rotatedBitmap = RotateBitmap(destination, rotation9.get(i));
					canvas.drawBitmap(rotatedBitmap, point9.get(i).x, point9.get(i).y, paint);
				}

			} catch (Exception e) {	
				e.printStackTrace();
			}
		}
	}

	protected void onDrawModeChanged() {
		// Builds a view-to-bitmap matrix from only the scale and translate entries of the image
		// matrix; for example, scale 2 and translate (100,50) map view point (300,150) to
		// (100,50). In IMAGE mode the overlay matrix is left unchanged.
		if (mTouchMode == TouchMode.DRAW) {
			try {
				Matrix m = new Matrix(getImageMatrix());
				mInvertedMatrix.reset();
				float[] values_m = getMatrixValues(m);
				m.invert(m);
				float[] values_i_m = getMatrixValues(m);
				mInvertedMatrix.postTranslate(-values_m[Matrix.MTRANS_X], -values_m[Matrix.MTRANS_Y]);
				mInvertedMatrix.postScale(values_i_m[Matrix.MSCALE_X], values_i_m[Matrix.MSCALE_Y]);
				// If no overlay exists yet, mCanvas is null and the exception is caught here, so
				// switching modes before a photo is loaded leaves no matrix set.
				mCanvas.setMatrix(mInvertedMatrix);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (mTouchMode == TouchMode.DRAW && event.getPointerCount() == 1) {
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touch_start(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touch_move(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touch_up();
				invalidate();
				break;
			}
			return true;
		} else if (mTouchMode == TouchMode.IMAGE) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	public enum TouchMode {
		IMAGE, DRAW
	};

	public interface OnDrawStartListener {
		void onDrawStart();
	}

	/**
	 * Ignores moves smaller than TOUCH_TOLERANCE on both axes; for example, from mX=10, x=13 is
	 * ignored, but x=15 is accepted and the path restarts at the midpoint 12.5.
	 */
	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);

		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// The curve is added and then cleared straight away, so tmpPath never holds more than
			// a starting point at the latest midpoint.
			tmpPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			tmpPath.reset();
			tmpPath.moveTo((x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;

		}

	}

	/**
	 * Starts a new path at the touch point and tells the listener, if one is set, that a stroke
	 * began; an exception from the listener is caught so the touch still proceeds.
	 */
	private void touch_start(float x, float y) {
		tmpPath.reset();
		tmpPath.moveTo(x, y);
		mX = x;
		mY = y;

		if (mDrawListener != null) {
			try {
				mDrawListener.onDrawStart();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void touch_up() {
		tmpPath.reset();
	}

	/**
	 * Recomputes the overlay matrix only when the mode actually changes.
	 */
	public void setDrawMode(TouchMode mode) {
		if (mode != mTouchMode) {
			mTouchMode = mode;
			onDrawModeChanged();
		}
	}

	public void setOnDrawStartListener(OnDrawStartListener listener) {
		mDrawListener = listener;
	}

	public void setPaint(Paint paint) {
		// Copies the given paint's settings into the existing mPaint, so later changes to the
		// argument do not affect this view.
		mPaint.set(paint);
	}

	/**
	 * Empties every gallery's five lists and both batch histories; removeAll called with the list
	 * itself drops every element. It does not redraw, so callers go through UndoCount(-1) or call
	 * invalidate.
	 */
	public void removeall(){
		point0.removeAll(point0);
		bitmapArray0.removeAll(bitmapArray0);
		colorArray0.removeAll(colorArray0);
		rotation0.removeAll(rotation0);
		sizeArray0.removeAll(sizeArray0);

		point1.removeAll(point1);
		bitmapArray1.removeAll(bitmapArray1);
		colorArray1.removeAll(colorArray1);
		rotation1.removeAll(rotation1);
		sizeArray1.removeAll(sizeArray1);

		point2.removeAll(point2);
		bitmapArray2.removeAll(bitmapArray2);
		colorArray2.removeAll(colorArray2);
		rotation2.removeAll(rotation2);
		sizeArray2.removeAll(sizeArray2);

		point3.removeAll(point3);
		bitmapArray3.removeAll(bitmapArray3);
		colorArray3.removeAll(colorArray3);
		rotation3.removeAll(rotation3);
		sizeArray3.removeAll(sizeArray3);

		point4.removeAll(point4);
		bitmapArray4.removeAll(bitmapArray4);
		colorArray4.removeAll(colorArray4);
		rotation4.removeAll(rotation4);
		sizeArray4.removeAll(sizeArray4);

		point5.removeAll(point5);
		bitmapArray5.removeAll(bitmapArray5);
		colorArray5.removeAll(colorArray5);
		rotation5.removeAll(rotation5);
		sizeArray5.removeAll(sizeArray5);

		point6.removeAll(point6);
		bitmapArray6.removeAll(bitmapArray6);
		colorArray6.removeAll(colorArray6);
		rotation6.removeAll(rotation6);
		sizeArray6.removeAll(sizeArray6);

		point7.removeAll(point7);
		bitmapArray7.removeAll(bitmapArray7);
		colorArray7.removeAll(colorArray7);
		rotation7.removeAll(rotation7);
		sizeArray7.removeAll(sizeArray7);

		point8.removeAll(point8);
		bitmapArray8.removeAll(bitmapArray8);
		colorArray8.removeAll(colorArray8);
		rotation8.removeAll(rotation8);
		sizeArray8.removeAll(sizeArray8);

		point9.removeAll(point9);
		bitmapArray9.removeAll(bitmapArray9);
		colorArray9.removeAll(colorArray9);
		rotation9.removeAll(rotation9);
		sizeArray9.removeAll(sizeArray9);
		
		bitmapCount.removeAll(bitmapCount);
		galleryCount.removeAll(galleryCount);

	}

	/**
	 * Returns a value from min up to min+max-1, using a new Random each call; max must be
	 * positive, or nextInt throws.
	 */
	private int random(int max,int min){
		Random random = new Random();
		return random.nextInt(max)+min;
	}

	/**
	 * Records one shape at (x,y) in the given gallery, with a random rotation, shape, size and
	 * colour, and sets the shared alpha; a galleryId outside 0 to 9 adds no shape but still
	 * becomes the gallery id for NoOfBitmapsDrawn.
	 */
	public void setValues(float x, float y,int alpha, int galleryId) {
		this.galleryId = galleryId;
		this.alpha = alpha;
		// Clearing count cancels an undo requested earlier that has not yet been drawn.
		count = 0;

		this.x = x;
		this.y = y;

		Point point = new Point((int)x, (int)y);
		switch (galleryId) {
		case 0:
			rotation0.add(random(360, 0));
			bitmapArray0.add(random(bokehBitmap0.length, 0)); 
			// Size is 25 plus a value below one third of the first bitmap's width; for a 300 px
			// wide image, that gives 25 to 124 px.
			sizeArray0.add(random((int) (bokehBitmap0[0].getWidth()/3f),25));
			colorArray0.add(random(colorArrayList.length, 0));
			point0.add(point);
			break;

		case 1:
			rotation1.add(random(360, 0));
			bitmapArray1.add(random(bokehBitmap1.length, 0)); 
			sizeArray1.add(random((int) (bokehBitmap1[0].getWidth()/3f),25));
			colorArray1.add(random(colorArrayList.length, 0));
			point1.add(point);
			break;

		case 2:
			rotation2.add(random(360, 0));
			bitmapArray2.add(random(bokehBitmap2.length, 0)); 
			sizeArray2.add(random((int) (bokehBitmap2[0].getWidth()/3f),25));
			colorArray2.add(random(colorArrayList.length, 0));
			point2.add(point);
			break;

		case 3:
			rotation3.add(random(360, 0));
			bitmapArray3.add(random(bokehBitmap3.length, 0)); 
			sizeArray3.add(random((int) (bokehBitmap3[0].getWidth()/3f),25));
			colorArray3.add(random(colorArrayList.length, 0));
			point3.add(point);
			break;

		case 4:
			rotation4.add(random(360, 0));
			bitmapArray4.add(random(bokehBitmap4.length, 0)); 
			sizeArray4.add(random((int) (bokehBitmap4[0].getWidth()/3f),25));
			colorArray4.add(random(colorArrayList.length, 0));
			point4.add(point);
			break;

		case 5:
			rotation5.add(random(360, 0));
			bitmapArray5.add(random(bokehBitmap5.length, 0)); 
			sizeArray5.add(random((int) (bokehBitmap5[0].getWidth()/3f),25));
			colorArray5.add(random(colorArrayList.length, 0));
			point5.add(point);
			break;

		case 6:
			rotation6.add(random(360, 0));
			bitmapArray6.add(random(bokehBitmap6.length, 0)); 
			sizeArray6.add(random((int) (bokehBitmap6[0].getWidth()/3f),25));
			colorArray6.add(random(colorArrayList.length, 0));
			point6.add(point);
			break;

		case 7:
			rotation7.add(random(360, 0));
			bitmapArray7.add(random(bokehBitmap7.length, 0)); 
			sizeArray7.add(random((int) (bokehBitmap7[0].getWidth()/3f),25));
			colorArray7.add(random(colorArrayList.length, 0));
			point7.add(point);
			break;

		case 8:
			rotation8.add(random(360, 0));
			bitmapArray8.add(random(bokehBitmap8.length, 0)); 
			sizeArray8.add(random((int) (bokehBitmap8[0].getWidth()/3f),25));
			colorArray8.add(random(colorArrayList.length, 0));
			point8.add(point);
			break;

		case 9:
			rotation9.add(random(360, 0));
			bitmapArray9.add(random(bokehBitmap9.length, 0)); 
			sizeArray9.add(random((int) (bokehBitmap9[0].getWidth()/3f),25));
			colorArray9.add(random(colorArrayList.length, 0));
			point9.add(point);
			break;
		} 
		invalidate();
	}

	/**
	 * Changes the opacity of every shape already placed, since onDraw applies alpha to all of them
	 * on the next frame.
	 */
	public void setalpha(int alpha) {
		this.alpha = alpha;
		invalidate();
	}

}
