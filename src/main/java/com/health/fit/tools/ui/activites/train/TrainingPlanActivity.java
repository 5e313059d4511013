/*
 * Lists every training plan for one sport type and lets the user unlock one. loadSportPlans
 * fetches the plans with the type and countryIso. The tasks observer passes them to showTasks,
 * which fills each plan's completion count from the local database, then gives the adapter the
 * list and a new callback listener. showUnlockDialog checks a stored login flag before offering
 * the confirm dialog. A code 1 on operationResult shows a success toast and reloads the plans.
 */
package com.health.fit.tools.ui.activites.train;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.SportPlanTask;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.adapter.TrainingPlanAdapter;
import d.d.a.a.g.a.train.CancelDialogListener;
import d.d.a.a.g.a.train.PlanCallbackListener;
import d.d.a.a.g.a.train.UnlockPlanClickListener;
import app.content.api.SportPlanViewModel;

import java.util.List;

//加载该项运动下面的所有训练计划
public class TrainingPlanActivity extends BaseActivity {

    public SportPlanViewModel viewModel;
    public RecyclerView recyclerView;
    public TrainingPlanAdapter adapter;
    //运动项目id
    public int type;

    /**
     * 解锁该计划
     */
    public static void showUnlockDialog(final TrainingPlanActivity activity, final SportPlanTask task) {
        // Reads the "login" flag from the private "health_config" preferences, default false. If
        // it is not set, requireLogin is called and no dialog appears.
        if (activity.getSharedPreferences("health_config", Context.MODE_PRIVATE)
                .getBoolean("login", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.unlock_plan);
            // The plan's price is formatted into the confirmation message.
            builder.setMessage(activity.getString(R.string.unlock_plan_msg, task.getPrice()));
            builder.setNegativeButton(R.string.cancel, new CancelDialogListener(activity));
            builder.setPositiveButton(R.string.confirm, new UnlockPlanClickListener(activity, task));
            builder.create().show();
        } else {
            activity.requireLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_training_plan);
        type = getIntent().getIntExtra("type", 0);
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new TrainingPlanAdapter(this);
        recyclerView.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(SportPlanViewModel.class);
        viewModel.tasks.observe(this, new Observer<List<SportPlanTask>>() {
            @Override
            public void onChanged(List<SportPlanTask> tasks) {
                showTasks(TrainingPlanActivity.this, tasks);
            }
        });
        viewModel.operationResult.observe(this, new Observer<ComonResult>() {
            @Override
            public void onChanged(ComonResult result) {
                // After a successful unlock, the full plan list is fetched again so the adapter
                // gets fresh state.
                if (result.getCode() == 1) {
                    Toast.makeText(TrainingPlanActivity.this, R.string.unlock_success, Toast.LENGTH_SHORT).show();
                    viewModel.loadSportPlans(type, countryIso);
                } else {
                    Toast.makeText(TrainingPlanActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewModel.loadSportPlans(type, countryIso);
    }

    public static void showTasks(TrainingPlanActivity activity, List<SportPlanTask> tasks) { //更新ui，渲染各项训练计划
        //查询当前采取这种运动的某种计划是否有历史训练记录
        for (SportPlanTask task : tasks) {
            // Each plan's completion count comes from queryNum with the sport type and the plan
            // id.
            task.setCompletions(activity.database.queryNum(activity.type, task.getId()));
        }
        TrainingPlanAdapter planAdapter = activity.adapter;
        // A new callback listener is created on every list emission, before the adapter redraws.
        planAdapter.callback = new PlanCallbackListener(activity);
        planAdapter.plans = tasks;
        planAdapter.notifyDataSetChanged();
    }
}
