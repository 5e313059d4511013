/*
 * Draws a grey full ring with a green arc on top whose sweep is 360 * progressNum / maxNum
 * degrees, starting at the top. The setters and the animator change progressNum or maxNum and call
 * invalidate so onDraw repaints. setProgressNum cancels any running animation so its next frame
 * does not overwrite the set value.
 */
package com.health.fit.tools.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top in proportion to progressNum / maxNum.
 */
public class CircleProgressbar extends View {
    public int maxNum = 100;
    public int progressNum = 0;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;

    public CircleProgressbar(Context context) {
        super(context);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        invalidate();
    }

    // a set value also stops a running animation
    public void setProgressNum(int progressNum) {
        if (animator != null) {
            animator.cancel();
        }
        this.progressNum = progressNum;
        invalidate();
    }

    // fills the ring from empty to full over the 30 s a camera measurement takes
    public void startProgressAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        // Animates whole numbers from 0 to maxNum; changing maxNum later does not alter an
        // animation already running.
        animator = ValueAnimator.ofInt(0, maxNum);
        animator.setDuration(30000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressNum = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring's thickness is a tenth of the shorter side, for example a 200 px wide view
        // gives a 20 px stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        // Inset by half the stroke so the thick line stays inside the view bounds.
        RectF oval = new RectF(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xff20d681);
        // An angle of -90 degrees is twelve o'clock; progress 25 of 100 sweeps 90 degrees,
        // reaching three o'clock.
        canvas.drawArc(oval, -90, 360f * progressNum / maxNum, false, paint);
    }
}
