// Replacement for the maskable-layout library's MaskableFrameLayout, which can't be had here. It
// draws its children, then the mask over them through the Porter-Duff mode, in an offscreen
// layer; with no mask the children show as they are.
package com.zalnelia.MaskableFrameLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.beldevio.blurbokeh.dslrcamerablur.Glob;

public class MaskableFrameLayout extends FrameLayout {
    /** The Porter-Duff modes in the alphabetical order of their names, as the attribute counts them. */
    private static final PorterDuff.Mode[] MODES = {PorterDuff.Mode.ADD, PorterDuff.Mode.CLEAR,
            PorterDuff.Mode.DARKEN, PorterDuff.Mode.DST, PorterDuff.Mode.DST_ATOP, PorterDuff.Mode.DST_IN,
            PorterDuff.Mode.DST_OUT, PorterDuff.Mode.DST_OVER, PorterDuff.Mode.LIGHTEN,
            PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.OVERLAY, PorterDuff.Mode.SCREEN, PorterDuff.Mode.SRC,
            PorterDuff.Mode.SRC_ATOP, PorterDuff.Mode.SRC_IN, PorterDuff.Mode.SRC_OUT,
            PorterDuff.Mode.SRC_OVER, PorterDuff.Mode.XOR};

    public static PorterDuffXfermode mPorterDuffXferMode;
    private final Paint mPaint = new Paint();
    private Drawable mMask;

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Glob.MaskableLayout);
        try {
            mMask = a.getDrawable(0);
            mPorterDuffXferMode = getModeFromInteger(a.getInteger(1, 0));
            mPaint.setAntiAlias(a.getBoolean(2, true));
        } finally {
            a.recycle();
        }
    }

    public static PorterDuffXfermode getModeFromInteger(int index) {
        return new PorterDuffXfermode(MODES[index]);
    }

    public void setMask(Drawable mask) {
        mMask = mask;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        if (mMask != null) {
            // The mask is drawn into a layer of its own, which is then laid over the children
            // through the mode.
            mPaint.setXfermode(mPorterDuffXferMode);
            canvas.saveLayer(0, 0, getWidth(), getHeight(), mPaint);
            mMask.setBounds(0, 0, mMask.getIntrinsicWidth(), mMask.getIntrinsicHeight());
            mMask.draw(canvas);
        }
        canvas.restoreToCount(layer);
    }
}
