package d.d.a.a.g.a.show;

import com.health.fit.tools.ui.activites.show.ShowDetailActvity;

import app.view.ReloadAction;

/**
 * 详情页重新加载监听器
 */
public class DetailReloadListener extends ReloadAction {
    public final ShowDetailActvity activity;

    public DetailReloadListener(final ShowDetailActvity activity) {
        super();

        this.activity = activity;
    }

    /**
     * A reload sets needReload to false, unlike a pull-to-refresh. A null newsInfo skips the
     * request.
     */
    @Override
    public void onLoadMore() {
        this.activity.needReload = false;

        if (this.activity.newsInfo != null) {
            this.activity.viewModel.loadDetail(
                    this.activity.newsInfo.getId(), this.activity.needReload);
        }
    }
}
