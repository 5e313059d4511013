package app.ui.dialog;

import com.health.fit.tools.ui.activites.ReportResultActivity;

import app.ui.reload.ReloadAction;

public class ReportResultTask extends ReloadAction {

    public final ReportResultActivity activity;

    public ReportResultTask(ReportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Clearing firstPage before loadTrend marks later loads as reloads.
        activity.firstPage = false;
        activity.loadTrend();
    }
}
