/*
 * Turns a pull-to-refresh on the manager screen into a list load, with the activity's needReload
 * set to true.
 */
package d.d.a.a.g.a.show;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.health.fit.tools.ui.activites.show.ShowManagerActivity;

/**
 * 动态管理页下拉刷新监听器
 */
public class ManagerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ShowManagerActivity activity;

    public ManagerRefreshListener(final ShowManagerActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The flag is stored on the activity before the load, so later reads of needReload also
        // see true.
        this.activity.needReload = true;
        this.activity.viewModel.loadList(this.activity.needReload);
    }
}
