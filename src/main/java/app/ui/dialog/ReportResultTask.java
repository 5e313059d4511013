/*
 * Load-more hook for the report screen: it clears firstPage before calling loadTrend, so that load
 * is treated as a later page.
 */
package app.ui.dialog;

import com.health.fit.tools.ui.activites.ReportResultActivity;

import app.view.ReloadAction;

public class ReportResultTask extends ReloadAction {

    public final ReportResultActivity activity;

    public ReportResultTask(ReportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.firstPage = false;
        activity.loadTrend();
    }
}
