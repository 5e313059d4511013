/*
 * A pull to refresh sets refreshing, so the page that comes next replaces the list, then calls
 * refreshNews(true).
 */
package app.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DiscoveryFragment fragment;
    public RefreshListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        fragment.viewModel.refreshNews(true);
    }
}
