package app.view;

import android.view.ScaleGestureDetector;

public class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ZoomableImageView zoomView;
    public ZoomScaleListener(ZoomableImageView zoomView) {
        this.zoomView = zoomView;
    }



    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // Scale holds the product of every factor so far, so onScaleEnd and panning can compare
        // total zoom against 1.
        zoomView.scale *= scaleFactor;
        // A focus of exactly 0 counts as unset and is replaced by the view centre.
        if (zoomView.focusX == 0.0f) {
            zoomView.focusX = zoomView.getWidth() / 2f;
        }
        if (zoomView.focusY == 0.0f) {
            zoomView.focusY = zoomView.getHeight() / 2f;
        }
        zoomView.matrix.postScale(scaleFactor, scaleFactor, zoomView.focusX, zoomView.focusY);
        zoomView.invalidate();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        // Ending a pinch below original size snaps back to no transform at all.
        if (zoomView.scale < 1f) {
            zoomView.resetZoom();
        }
        ZoomableImageView.keepInBounds(zoomView);
    }

}
