package app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class PanGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomableImageView zoomView;
    public PanGestureListener(ZoomableImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (zoomView.clickListener != null) {
            zoomView.clickListener.onClick();
        }
        return true;
    }

    /**
     * Nothing pans at scale 1 or below.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (zoomView.scale > 1f) {
            // The distances are the last position minus the current one, so they are negated to
            // move the image with the finger.
            zoomView.matrix.postTranslate(-distanceX, -distanceY);
            zoomView.invalidate();
            // The edges are clamped after every move.
            ZoomableImageView.keepInBounds(zoomView);
        }
        return true;
    }
}
