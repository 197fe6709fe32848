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

/**
 * Brush canvas: collects brush stamp positions from touches and paints them into a mask for
 * HandBlur's maskable layout. State is static, so all instances share positions, undo marks and
 * the last mask.
 */
public class Indiana extends View {
    public static Bitmap b;
    public static Drawable d;
    private static Context cxt;
    public static ArrayList<Integer> arListUndoPositions = new ArrayList<>();
    public static Vector2 mBitmapBrushDimensions;

    public static final class Vector2 {
        public final float x;
        public final float y;

        public Vector2(float x2, float y2) {
            this.x = x2;
            this.y = y2;
        }
    }

    /**
     * Each entry is the top-left corner at which one brush stamp is drawn.
     */
    public static List<Vector2> mPositions = new ArrayList<>(100);
    Canvas singleUseCanvas = new Canvas();

    public Indiana(Context context) {
        super(context);
        cxt = context.getApplicationContext();
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        initLabelView();
    }

    public Indiana(Context context, AttributeSet attrs) {
        super(context, attrs);
        cxt = context.getApplicationContext();
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        initLabelView();
    }

    public void redrawView() {
        invalidate();
    }

    /**
     * Static but reads cxt, so it needs a constructor to have run first; the brush bitmap is
     * decoded once and reused.
     */
    public static final void initLabelView() {
        if (Phoenix.mBitmapBrush == null) {
            Phoenix.mBitmapBrush = BitmapFactory.decodeResource(cxt.getResources(), R.drawable.brush1);
        }
        mBitmapBrushDimensions = new Vector2((float) Phoenix.mBitmapBrush.getWidth(), (float) Phoenix.mBitmapBrush.getHeight());
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float x;
        float y;
        // Raw action codes: 0 is down, 1 is up, 2 is move.
        switch (event.getAction()) {
            case 0:
                x = event.getX();
                y = event.getY();
                try {
                    // When not in drawing mode only the latest brush position is kept
                    if (HandBlur.drawingFlag) {
                        // Offset by half the brush size so the stamp is centred on the finger; a
                        // 100x60 brush touched at (300, 200) is drawn from (250, 170).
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
            case 1:
                Log.e("Action", "up");
                // Records the index of the last position of the finished stroke, so an undo can
                // cut back to it; with no positions this stores -1.
                arListUndoPositions.add(Integer.valueOf(mPositions.size() - 1));
                break;
            case 2:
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
                } catch (Exception e2) {
                    break;
                }
        }
        return true;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            Canvas cav = new Canvas();
            // A new full-size ARGB_8888 bitmap is allocated on every draw and all stamps are
            // repainted, so cost grows with the stroke count.
            b = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            cav.setBitmap(b);
            for (Vector2 position : mPositions) {
                cav.drawBitmap(Phoenix.mBitmapBrush, position.x, position.y, null);
            }
            d = new BitmapDrawable(getResources(), b);
            // Publishes the mask on each draw; HandBlur.maskableFrameLayout must already exist,
            // otherwise the exception is caught and only logged.
            HandBlur.maskableFrameLayout.setMask(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
