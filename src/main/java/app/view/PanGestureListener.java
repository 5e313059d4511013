/*
 * Turns single taps on a ZoomableImageView into its click callback and drags into a pan of its
 * matrix; a drag moves the image only while it is zoomed past 1.
 */
package app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class PanGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomableImageView zoomView1;
    public PanGestureListener(ZoomableImageView zoomView1) {
        this.zoomView1 = zoomView1;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (zoomView1.clickListener != null) {
            zoomView1.clickListener.onClick();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (zoomView1.scale > 1f) {
            // distanceX and distanceY point from the new event back to the previous one, so they
            // are negated to make the image follow the finger; keepInBounds then pulls any exposed
            // edge back.
            zoomView1.matrix.postTranslate(-distanceX, -distanceY);
            zoomView1.invalidate();
            ZoomableImageView.keepInBounds(zoomView1);
        }
        return true;
    }
}
