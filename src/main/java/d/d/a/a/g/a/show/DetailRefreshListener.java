package d.d.a.a.g.a.show;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.health.fit.tools.ui.activites.show.ShowDetailActvity;

/**
 * 详情页下拉刷新监听器
 */
public class DetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ShowDetailActvity activity;

    public DetailRefreshListener(final ShowDetailActvity activity) {
        super();

        this.activity = activity;
    }

    /**
     * A pull-to-refresh sets needReload to true before loading. Nothing is requested until newsInfo
     * has arrived.
     */
    @Override
    public void onRefresh() {
        this.activity.needReload = true;

        if (this.activity.newsInfo != null) {
            this.activity.viewModel.loadDetail(
                    this.activity.newsInfo.getId(), this.activity.needReload);
        }
    }
}
