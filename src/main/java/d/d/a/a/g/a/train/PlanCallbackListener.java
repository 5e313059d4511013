/*
 * Adapter callback object for the training plan list, holding the plan activity it was made for.
 */
package d.d.a.a.g.a.train;

import com.health.fit.tools.ui.activites.train.TrainingPlanActivity;

import app.adapter.TrainingPlanAdapter;

/**
 * 训练计划适配器回调监听器
 */
public class PlanCallbackListener implements TrainingPlanAdapter.PlanCallback {
    public final TrainingPlanActivity activity;

    public PlanCallbackListener(TrainingPlanActivity activity) {
        this.activity = activity;
    }
}
