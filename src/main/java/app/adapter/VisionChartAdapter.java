/*
 * Builds the rows of a vision test chart, one per entry in AppConfig.ratioSteps. Each row is
 * labelled with that step and the matching levelValues entry and filled with EItemView symbols at
 * random rotations. The constructor converts the gap and width settings once. Each bind then
 * derives the row's symbol size, fits as many symbols as the fixed width allows, and sizes both
 * dividers to the row height.
 */
package app.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.views.EItemView;

import java.util.ArrayList;

import app.net.AppConfig;
import common.util.ToastUtils;

/**
 * Adapter for the rows of the vision test chart.
 */
public class VisionChartAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Kept so every bind converts its symbol size with the same screen metrics.
     */
    public DisplayMetrics metrics;
    public int verticalGap;
    public int horizontalGap;
    public int totalWidth;

    /**
     * Gaps and row width are converted once here from AppConfig values in millimetres.
     */
    public VisionChartAdapter(Context context) {
        this.context = context;
        metrics = context.getResources().getDisplayMetrics();
        // Casting to int truncates any fractional pixel.
        verticalGap = (int) ToastUtils.applyDimension(TypedValue.COMPLEX_UNIT_MM, AppConfig.heightFactor, metrics);
        horizontalGap = (int) ToastUtils.applyDimension(TypedValue.COMPLEX_UNIT_MM, AppConfig.weightFactor, metrics);
        totalWidth = (int) ToastUtils.applyDimension(TypedValue.COMPLEX_UNIT_MM, AppConfig.maxValue, metrics);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_vision_chart, parent, false);
        return new VisionChartViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VisionChartViewHolder h = (VisionChartViewHolder) holder;
        // Row labels come from AppConfig.ratioSteps and AppConfig.levelValues by position; both
        // arrays must be at least as long as ratioSteps.
        h.decimalNumText.setText("" + AppConfig.ratioSteps[position]);
        h.fiveNumText.setText("" + AppConfig.levelValues[position]);
        // A recycled row still holds the symbols of the row it last showed, so they are removed
        // first.
        h.contentLayout.removeAllViews();
        // symbol size shrinks by the same factor on each row
        double len = AppConfig.defaultScale * Math.pow(0.792, position);
        // With a defaultScale of 10, row 0 uses 10 mm, row 1 uses 7.92 mm and row 2 about 6.27 mm,
        // each then truncated to whole pixels.
        int size = (int) ToastUtils.applyDimension(TypedValue.COMPLEX_UNIT_MM, (float) len, metrics);
        // Each symbol takes size plus horizontalGap, counting half a gap on each side, and integer
        // division drops any remainder. With totalWidth 600, size 80 and gap 20, count is 6.
        int count = totalWidth / (size + horizontalGap);
        LinearLayout contentLayout = h.contentLayout;
        // The list must hold at least count angles. Index i rotates symbol i, in degrees.
        ArrayList<Integer> angles = ToastUtils.randomAngles(count);
        for (int i = 0; i < count; i++) {
            EItemView eView = new EItemView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = params.rightMargin = horizontalGap / 2;
            int angle = angles.get(i);
            // The icon is fixed at size by size and centred, while the outer view wraps it, so
            // only the margins set the spacing.
            FrameLayout.LayoutParams eParams = new FrameLayout.LayoutParams(size, size);
            eParams.gravity = Gravity.CENTER;
            eView.iconView.setLayoutParams(eParams);
            eView.iconView.setRotation(angle);
            // Half the vertical gap above and below makes each row size plus verticalGap tall, the
            // height the dividers match.
            params.bottomMargin = params.topMargin = verticalGap / 2;
            eView.setLayoutParams(params);
            contentLayout.addView(eView);
        }
        ViewGroup.LayoutParams lParams = ((ViewGroup) h.contentLayout.getParent()).getLayoutParams();
        // Forcing every row's container to totalWidth keeps all rows equally wide, whatever their
        // symbol count.
        lParams.width = totalWidth;
        ((ViewGroup) h.contentLayout.getParent()).setLayoutParams(lParams);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) h.leftDivider.getLayoutParams();
        // These casts require both dividers to sit inside a RelativeLayout.
        leftParams.width = 1;
        leftParams.height = size + verticalGap;
        h.leftDivider.setLayoutParams(leftParams);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) h.rightDivider.getLayoutParams();
        rightParams.width = 1;
        rightParams.height = size + verticalGap;
        h.rightDivider.setLayoutParams(rightParams);
    }

    @Override
    public int getItemCount() {
        // This is the row count, and levelValues is indexed by the same positions.
        return AppConfig.ratioSteps.length;
    }

    public class VisionChartViewHolder extends RecyclerView.ViewHolder {

        public TextView decimalNumText;
        public TextView fiveNumText;
        public LinearLayout contentLayout;
        public View leftDivider;
        public View rightDivider;

        public VisionChartViewHolder(View itemView) {
            super(itemView);
            decimalNumText = itemView.findViewById(R.id.decimal_num_tv);
            fiveNumText = itemView.findViewById(R.id.five_num_tv);
            contentLayout = itemView.findViewById(R.id.e_content_view);
            leftDivider = itemView.findViewById(R.id.left_divider);
            rightDivider = itemView.findViewById(R.id.right_divider);
        }
    }
}
