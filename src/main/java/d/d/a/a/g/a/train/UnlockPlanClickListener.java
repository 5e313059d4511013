/*
 * Confirms unlocking a plan: the dialog closes first, then the chosen task's id is sent to the
 * unlock endpoint as plantId, with the result handled by a callback built on the activity's view
 * model.
 */
package d.d.a.a.g.a.train;

import android.content.DialogInterface;

import com.health.fit.tools.bean.SportPlanTask;
import com.health.fit.tools.ui.activites.train.TrainingPlanActivity;

import app.content.api.OperationResultCallback;
import app.content.api.SportPlanViewModel;
import app.net.HttpClient;

import java.util.HashMap;

/**
 * 解锁方案对话框监听器
 */
public class UnlockPlanClickListener implements DialogInterface.OnClickListener {
    public final TrainingPlanActivity activity;
    public final SportPlanTask task;

    public UnlockPlanClickListener(TrainingPlanActivity activity, SportPlanTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing before the request removes the dialog whatever the network result turns out
        // to be.
        dialog.dismiss();

        SportPlanViewModel viewModel = this.activity.viewModel;
        int id = this.task.getId();
        HashMap<String, String> map = new HashMap<>();
        // The key plantId is the same one the finished-task report uses.
        map.put("plantId", String.valueOf(id));
        HttpClient.getInstance().request("https://server.example/api/v1/unlockProject", map,
                new OperationResultCallback(viewModel));
    }
}
