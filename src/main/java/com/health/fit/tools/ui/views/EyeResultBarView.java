/*
 * Shows a two-segment result bar for low and normal ranges. setCurrentNum picks the segment the
 * value falls in. animateIndicator then slides an indicator image across that segment's label
 * view, in proportion to where the value lies between the segment's bounds.
 */
package com.health.fit.tools.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.fit.tool.R;

public class EyeResultBarView extends LinearLayout {
    public ImageView indicatorView;
    public TextView lowNumView;
    public TextView normalNumView;

    public float lowStart;
    public float lowEnd;
    public float normalStart;
    public float normalEnd;

    public EyeResultBarView(Context context) {
        super(context);
        initView(context);
    }

    public EyeResultBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EyeResultBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    /**
     * Clamps num into min..max, so out-of-range values park the indicator at an edge; max must
     * exceed min, because their difference is the divisor.
     */
    public final void animateIndicator(float num,float min,float max,View anchor){
        if(num < min){
            num = min;
        }else if(num > max){
            num = max;
        }

        float progress = (num - min) * 1.0f / (max - min);
        float anchorStart = anchor.getX();
        float anchorWidth = anchor.getWidth();

        float anchorEnd = anchor.getX() + anchorWidth;

        // free space of the anchor that the indicator can travel across
        float diff = anchorEnd - anchorStart - indicatorView.getWidth();
        // For example, min 0, max 10 and num 5 with an anchor at x 100, anchor width 200 and
        // indicator width 20 give progress 0.5, diff 180 and x 190.
        int x = (int) (diff * progress + anchorStart);
        // The animation starts from translation 0 on every call and runs once, linearly, over 1500
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicatorView, "translationX", 0, x);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        animator.start();
    }

    public final void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.eye_detect_result_bar,this,false);
        indicatorView = view.findViewById(R.id.indiator_iv);
        lowNumView = view.findViewById(R.id.low_num_tv);
        normalNumView = view.findViewById(R.id.normal_num_tv);
        addView(view);
    }


    /**
     * Values from lowEnd up to normalStart, and from normalEnd upward, match neither branch and
     * leave the indicator where it is.
     */
    public void setCurrentNum(float num){
        if(num < lowEnd){
            animateIndicator(num,lowStart,lowEnd,lowNumView);
        }else if(num >= normalStart && num < normalEnd){
            animateIndicator(num,normalStart,normalEnd,normalNumView);
        }
    }
}
