/*
 * Applies pinch zoom to a ZoomableImageView: each scale step multiplies its scale and its matrix
 * by the detector's factor about a pivot point. When the pinch ends, the view is reset if scale
 * fell below 1, and its edges are then re-fitted.
 */
package app.view;

import android.view.ScaleGestureDetector;

public class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ZoomableImageView zoomView1;
    public ZoomScaleListener(ZoomableImageView zoomView1) {
        this.zoomView1 = zoomView1;
    }



    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        zoomView1.scale *= scaleFactor;
        // The pivot is set only while it is 0, so it becomes the view center and then stays there;
        // the detector's own focus point is not used.
        if (zoomView1.focusX == 0.0f) {
            zoomView1.focusX = zoomView1.getWidth() / 2f;
        }
        if (zoomView1.focusY == 0.0f) {
            zoomView1.focusY = zoomView1.getHeight() / 2f;
        }
        zoomView1.matrix.postScale(scaleFactor, scaleFactor, zoomView1.focusX, zoomView1.focusY);
        zoomView1.invalidate();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        // Example: a pinch with steps of 1.1 and then 0.8 gives 1.0 × 1.1 × 0.8 = 0.88, so the
        // view resets to 1.
        if (zoomView1.scale < 1f) {
            zoomView1.resetZoom();
        }
        ZoomableImageView.keepInBounds(zoomView1);
    }

}
