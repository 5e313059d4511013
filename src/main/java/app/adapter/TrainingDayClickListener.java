/*
 * Opens the day-task screen for one unlocked plan and passes the plan's data as intent extras.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.health.fit.tools.bean.SportPlanTask;
import com.health.fit.tools.ui.activites.train.TrainingDayTaskActivity;

public class TrainingDayClickListener implements View.OnClickListener {
    public final TrainingPlanAdapter owner;
    public final SportPlanTask plan;

    public TrainingDayClickListener(TrainingPlanAdapter owner, SportPlanTask plan) {
        this.owner = owner;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, TrainingDayTaskActivity.class);
        // The "type" extra carries the plan id, and "partType" carries the plan type. The
        // thumbnail URL, coins and title go under their own keys.
        intent.putExtra("type", this.plan.getId());
        intent.putExtra("taskThumbUrl", this.plan.getPlantPic1());
        intent.putExtra("partType", this.plan.getPlantType());
        intent.putExtra("coins", this.plan.getPlantCoins());
        intent.putExtra("title", this.plan.getPlantTitle());
        // The owner's context is read at click time, not when the listener is built.
        owner.context.startActivity(intent);
    }
}
