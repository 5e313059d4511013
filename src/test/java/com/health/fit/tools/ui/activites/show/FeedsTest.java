package com.health.fit.tools.ui.activites.show;

import static com.health.fit.tools.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.HomeActivity;
import com.health.fit.tools.ui.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.adapter.HomeAdapter;
import app.fragment.DiscoveryFragment;
import server.ApiServer;

/** The home and discovery feeds: paging to the end, the home banners, likes and shares. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends PostsTestBase {

    @Test
    public void homeFeedPagesToTheEndAndRefreshes() throws Exception {
        HomeActivity home = home();
        HomeFragment fragment = (HomeFragment) home.adapter.fragments.get(0);
        // The first page holds 10 posts.
        until(() -> fragment.adapter.newsList.size() == 10);
        flingToEnd(fragment.recyclerView);
        // The second page adds only 2; fewer than a full page, so the next fling finds the end.
        until(() -> fragment.adapter.newsList.size() == 12);
        flingToEnd(fragment.recyclerView);
        until(() -> Boolean.TRUE.equals(fragment.viewModel.endReached.getValue()));
        // 12 posts plus the two header rows.
        assertEquals(14, fragment.adapter.getItemCount());
        pullToRefresh(fragment.refreshLayout);
        // A refresh drops the later pages and goes back to the first 10.
        until(() -> fragment.adapter.newsList.size() == 10 && !fragment.refreshLayout.isRefreshing());
        // the header's pager shows the config's banners; they turn only while on screen
        row(fragment.recyclerView, 1);
        HomeAdapter.BannerViewHolder banner = (HomeAdapter.BannerViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals(1, banner.bannerAdapter.getCount());
        // post 10 has no media: its row shows no other post's picture, and no play icon
        View noMedia = row(fragment.recyclerView, 3);
        assertFalse(String.valueOf(((SimpleDraweeView) noMedia.findViewById(R.id.iv1)).getController()).contains("/media/"));
        assertEquals(View.GONE, noMedia.findViewById(R.id.player_iv).getVisibility());
        // Row 11 takes the banner off screen, which stops its queued turns; row 1 brings it back
        // and restarts them.
        row(fragment.recyclerView, 11);
        assertFalse(banner.scrollHandler.hasMessages(0));
        row(fragment.recyclerView, 1);
        assertTrue(banner.scrollHandler.hasMessages(0));
    }

    @Test
    public void discoveryPagesRefreshesLikesSharesAndOpensTheCommentBox() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.tab_discovery).performClick();
        until(() -> home.adapter.fragments.get(2).getView() != null);
        DiscoveryFragment fragment = (DiscoveryFragment) home.adapter.fragments.get(2);
        RecyclerView list = fragment.recyclerView;
        until(() -> fragment.adapter.newsList.size() == 10);
        flingToEnd(list);
        until(() -> fragment.adapter.newsList.size() == 12);
        flingToEnd(list);
        // Discovery marks the end through loadingLiveData being true.
        until(() -> Boolean.TRUE.equals(fragment.viewModel.loadingLiveData.getValue()));
        pullToRefresh(fragment.refreshLayout);
        until(() -> fragment.adapter.newsList.size() == 10 && !fragment.refreshLayout.isRefreshing());

        // post 12 (newest first): a like counts on the row and on the server
        row(list, 0).findViewById(R.id.like_btn).performClick();
        // Post 12 had 2 likes; the row updates at once, and the server catches up.
        assertEquals("3", ((TextView) row(list, 0).findViewById(R.id.like_tv)).getText().toString());
        until(() -> trend(12, "likesTimes") == 3);

        // post 10 has no media: it is shared as text
        row(list, 2).findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text share counts at once: 5 becomes 6, on the row and then on the server.
        assertEquals("6", ((TextView) row(list, 2).findViewById(R.id.share_tv)).getText().toString());
        until(() -> trend(10, "shareTimes") == 6);

        // without the storage permission the share of post 12's picture only asks for it, and counts nothing
        String shares = ((TextView) row(list, 0).findViewById(R.id.share_tv)).getText().toString();
        storage(false);
        row(list, 0).findViewById(R.id.share_btn).performClick();
        assertEquals(shares, ((TextView) row(list, 0).findViewById(R.id.share_tv)).getText().toString());
        storage(true);

        // post 12's picture is downloaded and shared; coming back from sharing gives the reward
        row(list, 0).findViewById(R.id.share_btn).performClick();
        // Returning RESULT_OK from the share sheet is what pays the reward of 10: 120 becomes 130.
        shadowOf(home).receiveResult(shareSheet(home), android.app.Activity.RESULT_OK, null);
        until(() -> server.coins() == 130);

        // the comment button opens the post with its comment box
        row(list, 0).findViewById(R.id.msg_btn).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowDetailActvity.class.getName(), detail.getComponent().getClassName());
        assertEquals(true, detail.getBooleanExtra("showComment", false));

        // post 12 without title and text: its row keeps none of the old words
        ApiServer.byId(server.list("trends"), "12").addProperty("title", "");
        ApiServer.byId(server.list("trends"), "12").addProperty("text", "");
        pullToRefresh(fragment.refreshLayout);
        until(() -> !fragment.refreshLayout.isRefreshing());
        // With the title and text empty, the recycled row must clear them rather than keep the old
        // words.
        assertEquals("", ((TextView) row(list, 0).findViewById(R.id.content_tv)).getText().toString());
    }
}
