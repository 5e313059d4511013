/*
 * Turns a reload action on the manager screen into a list load with needReload set to false, the
 * opposite of the pull-to-refresh path.
 */
package d.d.a.a.g.a.show;

import com.health.fit.tools.ui.activites.show.ShowManagerActivity;

import app.view.ReloadAction;

/**
 * 动态管理页重新加载监听器
 */
public class ManagerReloadListener extends ReloadAction {
    public final ShowManagerActivity activity;

    public ManagerReloadListener(final ShowManagerActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.needReload = false;
        this.activity.viewModel.loadList(this.activity.needReload);
    }
}
