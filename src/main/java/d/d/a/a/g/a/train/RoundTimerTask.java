/*
 * Per-second training timer: on the UI thread it counts down the current task's remaining times
 * with a tick sound, and moves the pager on when they run out. After the last task it ends the
 * session: it cancels the timer, saves progress to the local sport table, reports the finished
 * task to the server, opens the result screen and closes the training activity.
 */
package d.d.a.a.g.a.train;

import android.content.ContentValues;
import android.content.Intent;

import com.health.fit.tools.ui.activites.ReportResultActivity;
import com.health.fit.tools.ui.activites.train.StartTrainingActivity;

import d.c.b.d.w.AppUtils;
import app.storage.SportDatabase;
import app.content.api.IgnoreResultCallback;
import app.content.api.SportPlanViewModel;
import app.net.HttpClient;

import java.util.HashMap;
import java.util.TimerTask;

/**
 * 计时器任务
 */
public class RoundTimerTask extends TimerTask {
    public final StartTrainingActivity activity;

    public RoundTimerTask(StartTrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int remainderTimes =
                        activity.planTasks.get(activity.currentIndex).getRemainderTimes();

                // Example: remaining 2 becomes 1 and then 0 over two ticks, and the third tick
                // sees 0 and takes the else branch.
                if (remainderTimes >= 1) {
                    activity.soundPool.play(activity.tickSoundId, 1, 1, 0, 0, 1);
                    activity.planTasks.get(activity.currentIndex).setRemainderTimes(--remainderTimes);
                    activity.updateTaskViews();
                } else {
                    // For any task but the last, the next page is shown; this branch does not
                    // cancel the timer itself.
                    if (activity.currentIndex < activity.planTasks.size() - 1)
                        activity.viewPager.setCurrentItem(activity.currentIndex + 1);
                    else {
                        activity.cancelTimer();

                        // 保存训练进度，已有记录时更新，否则插入
                        SportDatabase database = activity.database;
                        String selection = "partId = " + activity.partType
                                + " and planId = " + activity.planType;
                        ContentValues values = new ContentValues();
                        // num stores day + 1, so day 0 is saved as 1.
                        values.put("num", activity.day + 1);
                        values.put("partId", activity.partType);
                        values.put("planId", activity.planType);
                        values.put("date", AppUtils.formatNow("yyyy-MM-dd"));
                        // update returns the number of rows changed; zero means no row exists yet
                        // for this part and plan, so a new one is inserted.
                        if (database.database.update("sport", values, selection, null) <= 0L) {
                            database.database.insert("sport", null, values);
                        }

                        SportPlanViewModel viewModel = activity.viewModel;
                        // The reported task id comes from the first task in the list.
                        int planTaskId = activity.planTasks.get(0).getPlantTaskId();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("plantId", String.valueOf(activity.planType));
                        map.put("taskId", String.valueOf(planTaskId));
                        // The request's result goes to a callback built on the view model; nothing
                        // here waits for it.
                        HttpClient.getInstance().request(
                                "https://server.example/api/v1/taskFinishedCallback", map,
                                new IgnoreResultCallback(viewModel));

                        Intent intent = new Intent(activity, ReportResultActivity.class);
                        intent.putExtra("type", "training");
                        intent.putExtra("training", activity.planType);
                        intent.putExtra("coins", activity.coins);

                        // Finishing right after starting the report screen takes the training
                        // screen off the back stack.
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            }
        });
    }
}
