/*
 * Load-more handler for the home list: it marks the fragment as past its first page and asks its
 * view model to load news with false.
 */
package app.fragment;

import app.view.ReloadAction;

import com.health.fit.tools.ui.fragments.HomeFragment;

public class StopRefreshCallback extends ReloadAction{
    public final HomeFragment fragment;

    public StopRefreshCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.isFirstPage = false;
        fragment.viewModel.loadNews(false);
    }
}
