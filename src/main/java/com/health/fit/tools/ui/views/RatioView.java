/*
 * Sets the view's height to the width from the width spec times ratio; for example, a width of 300
 * with ratio 0.5 gives a height of 150, and the starting ratio of 1 makes it square.
 */
package com.health.fit.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RatioView extends View {
    public float ratio = 1.0f;
    public RatioView(Context context) {
        super(context);
    }

    public RatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of zero or less skips the override and keeps the measurement from the first
        // super call.
        if(ratio > 0){
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = (int) (w * ratio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w,MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h,MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio){
        this.ratio = ratio;
    }
}
