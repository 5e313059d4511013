/*
 * Swipe-to-refresh handler for the home screen: it marks the fragment as back on its first page,
 * then asks its view model to load news with true.
 */
package app.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.health.fit.tools.ui.fragments.HomeFragment;

public class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isFirstPage = true;
        fragment.viewModel.loadNews(true);
    }
}
