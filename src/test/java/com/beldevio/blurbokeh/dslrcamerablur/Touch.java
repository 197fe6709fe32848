package com.beldevio.blurbokeh.dslrcamerablur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/** Finger events and frames for the screen tests: Robolectric runs no frames of its own. */
final class Touch {
    private Touch() {
    }

    static void event(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; x and y are in the view's own pixels.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Dispatching runs the view's touch handling as a real finger would.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        event(view, MotionEvent.ACTION_DOWN, x, y);
        // A tap is a down and an up at the same point, with no move between them.
        event(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Draws the view once, as a device's next frame would, and returns what it drew. */
    static Bitmap draw(View view) {
        // The view must be laid out first, since a width or height of 0 makes createBitmap throw.
        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        return frame;
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
