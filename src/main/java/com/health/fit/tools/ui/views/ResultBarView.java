/*
 * Shows a three-segment result bar for int low, normal and high ranges. The range setters store
 * each segment's bounds and write its label. setCurrentNum chooses the segment for a value and
 * slides the indicator across that segment's label view.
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

public class ResultBarView extends LinearLayout {
    public ImageView indicatorView;
    public TextView lowNumView;
    public TextView normalNumView;
    public TextView highNumView;

    public int lowMin;
    public int lowMax;
    public int normalMin;
    public int normalMax;
    public int highMin;
    public int highMax;

    public ResultBarView(Context context) {
        super(context);
        initView(context);
    }

    public ResultBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ResultBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void animateIndicator(int num,int min,int max,View anchor){
        if(num < min){
            num = min;
        }else if(num > max){
            num = max;
        }

        // Multiplying by 1.0f makes the division floating point; plain int division would give 0
        // for every value below max.
        float progress = (num - min) * 1.0f / (max - min);
        float anchorStart = anchor.getX();
        float anchorWidth = anchor.getWidth();

        float anchorEnd = anchor.getX() + anchorWidth;

        // free space of the anchor that the indicator can travel across
        float diff = anchorEnd - anchorStart - indicatorView.getWidth();
        // The target is the label's left edge plus the progress share of the free width; for
        // example, progress 0.25 over a free span of 160 starting at 40 gives 80.
        int x = (int) (diff * progress + anchorStart);
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicatorView, "translationX", 0, x);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        animator.start();
    }

    public final void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.detect_result_bar,this,false);
        indicatorView = view.findViewById(R.id.indiator_iv);
        lowNumView = view.findViewById(R.id.low_num_tv);
        normalNumView = view.findViewById(R.id.normal_num_tv);
        highNumView = view.findViewById(R.id.high_num_tv);
        addView(view);
    }


    public void setLowRange(int min,int max){
        this.lowMin = min;
        this.lowMax = max;
        // The low label shows only the upper bound; for example, setLowRange(0, 60) shows <60.
        lowNumView.setText("<"+max);
    }

    public void setNormalRange(int min,int max){
        this.normalMin = min;
        this.normalMax = max;
        // For example, setNormalRange(60, 100) shows 60-100.
        normalNumView.setText(min+"-"+max);
    }

    public void setHighRange(int min,int max){
        this.highMin = min;
        this.highMax = max;
        // The high label shows only the lower bound; highMax serves only as the clamp top when
        // animating.
        highNumView.setText(">"+min);
    }

    public void setCurrentNum(int num){
        // The branches are tested in order, so any value below lowMax goes to the low segment even
        // if the normal range overlaps it; values from lowMax up to normalMin, or from normalMax
        // up to highMin, animate nothing.
        if(num < lowMax){
            animateIndicator(num,lowMin,lowMax,lowNumView);
        }else if(num >= normalMin && num < normalMax){
            animateIndicator(num,normalMin,normalMax,normalNumView);
        }else if(num >= highMin){
            animateIndicator(num,highMin,highMax,highNumView);
        }
    }
}
