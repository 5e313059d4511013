/*
 * Each onLoadMore clears refreshing, so the page that comes next is appended to the list, then
 * asks refreshNews(false) for it.
 */
package app.fragment;

import app.view.ReloadAction;

public class LoadMoreListener extends ReloadAction {

    public final DiscoveryFragment fragment;

    public LoadMoreListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.refreshing = false;
        fragment.viewModel.refreshNews(false);
    }

}
