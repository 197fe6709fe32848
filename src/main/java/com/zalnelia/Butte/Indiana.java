/*
 * Custom view that turns touches into a brush mask. Each touch point is stored in the static list
 * mPositions, moved back by half the brush size so the brush is centred on the finger. Every draw
 * stamps the brush bitmap at all stored points onto a new transparent bitmap, wraps it in a
 * drawable and passes it to HandBlur.maskableFrameLayout.setMask, so the view publishes a mask
 * instead of painting its own canvas. The mask, positions, undo indices and brush size are static,
 * so every instance shares them and they outlive any one view.
 */
package com.zalnelia.Butte;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.beldevio.blurbokeh.dslrcamerablur.HandBlur;
import com.beldevio.blurbokeh.dslrcamerablur.R;

import java.util.ArrayList;
import java.util.List;

public class Indiana extends View {
    public static Bitmap maskBitmap;
    public static Drawable maskDrawable;
    /**
     * Holds the application context rather than the activity, so this static field does not keep
     * an activity alive. A constructor must set it before initBrushDimensions runs.
     */
    private static Context cxt;
    /**
     * Each entry is the index of the last position in mPositions when a touch ended. If the list
     * is empty at that moment, size() - 1 records -1.
     */
    public static ArrayList<Integer> arListUndoPositions = new ArrayList<>();
    public static Vector2 mBitmapBrushDimensions;

    public static final class Vector2 {
        public final float x;
        public final float y;

        public Vector2(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static List<Vector2> mPositions = new ArrayList<>(100);
    Canvas singleUseCanvas = new Canvas();

    public Indiana(Context context) {
        super(context);
        cxt = context.getApplicationContext();
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        initBrushDimensions();
    }

    public Indiana(Context context, AttributeSet attrs) {
        super(context, attrs);
        cxt = context.getApplicationContext();
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        initBrushDimensions();
    }

    public void redrawView() {
        invalidate();
    }

    /**
     * Loads the brush only while Phoenix.mBitmapBrush is null, but always measures it again, so a
     * brush set elsewhere is used at its own size. With a 40x60 brush, each touch point is shifted
     * 20 left and 30 up.
     */
    public static void initBrushDimensions() {
        if (Phoenix.mBitmapBrush == null) {
            Phoenix.mBitmapBrush = BitmapFactory.decodeResource(cxt.getResources(), R.drawable.brush1);
        }
        mBitmapBrushDimensions = new Vector2(Phoenix.mBitmapBrush.getWidth(), Phoenix.mBitmapBrush.getHeight());
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float x;
        float y;
        // getAction is compared without masking, so pointer events from a second finger carry
        // extra index bits, match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                try {
                    // When not in drawing mode only the latest brush position is kept
                    if (HandBlur.drawingFlag) {
                        mPositions.add(new Vector2(x - (mBitmapBrushDimensions.x / 2.0f), y - (mBitmapBrushDimensions.y / 2.0f)));
                    } else {
                        mPositions.clear();
                        mPositions.add(new Vector2(x - (mBitmapBrushDimensions.x / 2.0f), y - (mBitmapBrushDimensions.y / 2.0f)));
                    }
                    invalidate();
                } catch (Exception e) {
                }
                Log.e("Action", "down");
                break;
            case MotionEvent.ACTION_UP:
                Log.e("Action", "up");
                // Marks only the end of a stroke. In non-drawing mode the list holds one point, so
                // this records 0.
                arListUndoPositions.add(mPositions.size() - 1);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("Action", "Move");
                x = event.getX();
                y = event.getY();
                try {
                    if (HandBlur.drawingFlag) {
                        mPositions.add(new Vector2(x - (mBitmapBrushDimensions.x / 2.0f), y - (mBitmapBrushDimensions.y / 2.0f)));
                    } else {
                        mPositions.clear();
                        mPositions.add(new Vector2(x - (mBitmapBrushDimensions.x / 2.0f), y - (mBitmapBrushDimensions.y / 2.0f)));
                    }
                    invalidate();
                    break;
                } catch (Exception e) {
                    break;
                }
        }
        return true;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            Canvas cav = new Canvas();
            // A new full-size ARGB_8888 bitmap is made on every draw: 1080x1920 pixels at 4 bytes
            // each is about 8.3 MB, and every stored position is stamped again, so the work grows
            // with the length of the stroke.
            maskBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            cav.setBitmap(maskBitmap);
            for (Vector2 position : mPositions) {
                // With a null paint the brush is drawn with default settings, so the brush
                // bitmap's own alpha shapes the mask.
                cav.drawBitmap(Phoenix.mBitmapBrush, position.x, position.y, null);
            }
            maskDrawable = new BitmapDrawable(getResources(), maskBitmap);
            // Any exception here, for example when maskableFrameLayout is null, is only printed,
            // and the frame keeps its previous mask.
            HandBlur.maskableFrameLayout.setMask(maskDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
