/*
 * Click handler for a locked plan's unlock button that opens the unlock dialog for the plan it
 * holds.
 */
package app.adapter;

import android.view.View;

import com.health.fit.tools.bean.SportPlanTask;
import com.health.fit.tools.ui.activites.train.TrainingPlanActivity;

public class LockedPlanClickListener implements View.OnClickListener {
    public final TrainingPlanAdapter owner;
    public final SportPlanTask plan;

    public LockedPlanClickListener(TrainingPlanAdapter owner, SportPlanTask plan) {
        this.owner = owner;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        // The owner's callback is read at click time and must be a PlanCallbackListener, whose
        // activity hosts the dialog.
        TrainingPlanActivity.showUnlockDialog(((d.d.a.a.g.a.train.PlanCallbackListener) owner.callback).activity, this.plan);
    }
}
