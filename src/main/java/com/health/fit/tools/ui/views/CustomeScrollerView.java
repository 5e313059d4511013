/*
 * Reports each scroll position change of this horizontal scroll view to one optional listener,
 * after the platform has handled the change.
 */
package com.health.fit.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomeScrollerView extends HorizontalScrollView {
    public ScrollListener listener;
    public CustomeScrollerView(Context context) {
        super(context);
    }

    public CustomeScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomeScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves exactly like a plain HorizontalScrollView.
        if(listener != null){
            listener.onScroll(l,t,oldl,oldt);
        }
    }

    public void setListener(ScrollListener listener){
        this.listener = listener;
    }

    public static interface ScrollListener{
        /**
         * Receives the new and the previous horizontal and vertical scroll offsets, in the same
         * order as onScrollChanged.
         */
        public void onScroll(int l, int t, int oldl, int oldt);
    }
}
