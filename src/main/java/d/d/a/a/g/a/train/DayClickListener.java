/*
 * Click handler bound to one day row that forwards its stored position to the activity's static
 * day-click method.
 */
package d.d.a.a.g.a.train;

import android.view.View;

import com.health.fit.tools.ui.activites.train.TrainingDayTaskActivity;

/**
 * 天数点击监听器
 */
public class DayClickListener implements View.OnClickListener {
    public final TrainingDayTaskActivity activity;
    /**
     * Fixed at construction, so each row needs its own listener instance.
     */
    public final int position;

    public DayClickListener(TrainingDayTaskActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TrainingDayTaskActivity.onDayClicked(this.activity,
                this.position);
    }
}
