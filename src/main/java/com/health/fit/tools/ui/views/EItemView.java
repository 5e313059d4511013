/*
 * Every constructor inflates the e_item_view layout into this frame and exposes its image view as
 * iconView, so callers can set the icon.
 */
package com.health.fit.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.health.fit.tool.R;

public class EItemView extends FrameLayout {

    public AppCompatImageView iconView;

    public EItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * It is final, so no subclass override can run while a constructor is still executing; the
     * layout is inflated unattached and then added as this frame's child.
     */
    public final void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.e_item_view,this,false);
        iconView = view.findViewById(R.id.e_iv);
        addView(view);
    }
}
