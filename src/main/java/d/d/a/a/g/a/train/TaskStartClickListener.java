/*
 * Starts the training screen for the selected day; when the day tasks are loaded, it passes that
 * day's task items, index, part and plan types, coins and title as intent extras.
 */
package d.d.a.a.g.a.train;

import android.content.Intent;
import android.view.View;

import com.health.fit.tools.ui.activites.train.StartTrainingActivity;
import com.health.fit.tools.ui.activites.train.TrainingDayTaskActivity;

import java.io.Serializable;

/**
 * 任务开始监听器
 */
public class TaskStartClickListener implements View.OnClickListener {
    public final TrainingDayTaskActivity activity;

    public TaskStartClickListener(TrainingDayTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Until dayTasks is loaded, clicks are ignored instead of starting an empty session.
        if (this.activity.dayTasks != null) {
            Intent intent = new Intent(this.activity, StartTrainingActivity.class);

            // The item list is cast to Serializable for the extra, so its runtime type must
            // implement that interface or the cast throws.
            intent.putExtra("list", (Serializable)
                    this.activity.dayTasks.get(this.activity.selectedIndex).getPlantTaskItems());
            // day carries the selected index, not a day number.
            intent.putExtra("day", this.activity.selectedIndex);
            intent.putExtra("partType", this.activity.partType);
            intent.putExtra("planType", this.activity.planType);
            intent.putExtra("coins", activity.coins);
            intent.putExtra("title",
                    this.activity.dayTasks.get(this.activity.selectedIndex).getTaskTitle());

            this.activity.startActivity(intent);
        }
    }
}
