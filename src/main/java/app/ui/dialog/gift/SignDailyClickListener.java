/*
 * Click handler for a daily sign-in task; it keeps the task title given at construction and passes
 * it with the activity to SignDailyActivity's static openTask.
 */
package app.ui.dialog.gift;

import android.view.View;

import com.health.fit.tools.ui.activites.coins.SignDailyActivity;

public class SignDailyClickListener implements View.OnClickListener {
    public final SignDailyActivity activity;
    public final String title;

    public SignDailyClickListener(SignDailyActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        SignDailyActivity.openTask(activity, title);
    }
}
