/*
 * Calls onLoadMore when a scroll in progress leaves the last item completely visible, for paging
 * in more rows. onScrollStateChanged keeps isScrolling true only while dragging or settling, and
 * onScrolled reads the item count and last fully visible position from a LinearLayoutManager
 * before testing them.
 */
package app.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReloadAction  extends RecyclerView.OnScrollListener {
    public int itemCount;
    public int lastVisiblePosition;
    public RecyclerView.LayoutManager layoutManager;

    public boolean isScrolling = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = recyclerView.getLayoutManager();
            itemCount = layoutManager.getItemCount();
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }
        // Example: with 20 items, position 19 fully in view during a drag fires a load. Other
        // layout managers leave both fields at their start value of 0, so nothing fires.
        if (isScrolling && itemCount != lastVisiblePosition && lastVisiblePosition == itemCount - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        isScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING;
    }

}
