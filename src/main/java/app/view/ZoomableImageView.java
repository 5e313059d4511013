/*
 * Shows an image through the Fresco drawee view that can be pinched and panned. Drawing is
 * transformed by matrix, which ZoomScaleListener scales and PanGestureListener translates, and
 * scale tracks the total zoom they use to decide when panning is allowed and when to reset.
 * Touches go first to the scale detector and reach the tap and drag detector only when no pinch is
 * in progress. Loading a new bitmap or URI resets the zoom.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableImageView extends SimpleDraweeView {
    public float scale = 1.0f;
    /**
     * It is concatenated onto the canvas in onDraw, so it moves the drawing only, not the view's
     * bounds or its touch area.
     */
    public Matrix matrix = new Matrix();

    public ScaleGestureDetector scaleDetector;

    public GestureDetector gestureDetector;

    /**
     * Pivot for zooming; it stays 0 until the first pinch sets it.
     */
    public float focusX;
    public float focusY;

    public OnImageClickListener clickListener;

    public ZoomableImageView(Context context) {
        super(context);
        ZoomScaleListener scaleListener = new ZoomScaleListener(ZoomableImageView.this);
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);

        PanGestureListener panListener = new PanGestureListener(ZoomableImageView.this);
        gestureDetector = new GestureDetector(getContext(), panListener);
    }



    // Moves the transformed image back so that it leaves no gap at the view's edges
    public static void keepInBounds(ZoomableImageView view) {
        // Example: a mapped left of 30 gives a shift of -30 on X. If both a left and a
        // right gap appear, the right check wins because it runs later.
        float currentTranslationX = 0.0f;
        float currentTranslationY = 0.0f;
        boolean needsTranslation = false;
        // The matrix works in the view's own coordinates, so the bounds start at 0, 0.
        RectF rect = new RectF(0, 0, view.getWidth(), view.getHeight());

        // mapRect replaces the rect with where the view's area lands after the current transform.
        view.matrix.mapRect(rect);
        if (rect.left > 0.0f) {
            currentTranslationX = -rect.left;
            needsTranslation = true;
        }
        if (rect.top > 0.0f) {
            currentTranslationY = -rect.top;
            needsTranslation = true;
        }
        if (rect.right < view.getWidth()) {
            currentTranslationX = view.getWidth() - rect.right;
            needsTranslation = true;
        }
        if (rect.bottom < view.getHeight()) {
            currentTranslationY = view.getHeight() - rect.bottom;
            needsTranslation = true;
        }
        // Only a shift is applied here, so the zoom level and scale are left unchanged.
        if (needsTranslation) {
            view.matrix.postTranslate(currentTranslationX, currentTranslationY);
            view.invalidate();
        }
    }

    public final void resetZoom() {
        matrix.reset();
        scale = 1f;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // save and restoreToCount confine the matrix to this draw, so anything drawn afterwards is
        // untransformed.
        int checkPoint = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(checkPoint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);

        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }

        // Returning true for every event keeps the whole gesture stream coming to this view.
        // Because the superclass handler is never called, a View.OnClickListener is not triggered
        // by touches.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        resetZoom();
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageURI(Uri uri) {
        resetZoom();
        super.setImageURI(uri);
    }

    /**
     * Single taps confirmed by PanGestureListener reach only the listener set here, not one set
     * through View's own setOnClickListener.
     */
    public void setOnClickListener(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnImageClickListener {
        void onClick();
    }
}
