package com.health.fit.tools.ui.activites.show;

import static com.health.fit.tools.Host.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.NewsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FeedAdapter;
import app.adapter.NewsFeedAdapter;

/** Issue 8: each button of a feed row reaches the action it shows. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest extends PostsTestBase {
    List<String> calls = new ArrayList<>();

    class Recorder implements FeedAdapter.NewsActionListener, NewsFeedAdapter.NewsActionListener {
        public void onLike(NewsInfo news) { calls.add("like"); }
        public void onComment(NewsInfo news) { calls.add("comment"); }
        public void onShare(NewsInfo news) { calls.add("share"); }
        public void onDelete(NewsInfo news) { calls.add("delete"); }
    }

    /** Binds one post into a row of the adapter and taps each button. */
    List<String> tap(RecyclerView.Adapter adapter, int... buttons) {
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        for (int button : buttons) {
            row.itemView.findViewById(button).performClick();
        }
        return calls;
    }

    @Test
    public void bothAdaptersRouteLikeCommentShare() {
        FeedAdapter feed = new FeedAdapter(context, new Recorder());
        feed.newsList.add(new NewsInfo());
        assertEquals(List.of("like", "comment", "share"), tap(feed, R.id.like_btn, R.id.msg_btn, R.id.share_btn));
        calls.clear();
        NewsFeedAdapter mine = new NewsFeedAdapter(context, new Recorder());
        mine.newsList.add(new NewsInfo());
        assertEquals(List.of("like", "comment", "share", "delete"),
                tap(mine, R.id.like_btn, R.id.msg_btn, R.id.share_btn, R.id.delete_btn));
    }

    @Test
    public void myShowsLikeAndCommentOnlyApprovedPosts() throws Exception {
        ShowManagerActivity mine = Robolectric.buildActivity(ShowManagerActivity.class).setup().get();
        until(() -> mine.adapter.newsList.size() == 2);
        // post 13 waits for review: nothing happens
        row(mine.recyclerView, 0).findViewById(R.id.like_btn).performClick();
        assertEquals("0", ((TextView) row(mine.recyclerView, 0).findViewById(R.id.like_tv)).getText().toString());
        // post 12 is approved
        row(mine.recyclerView, 1).findViewById(R.id.like_btn).performClick();
        assertEquals("3", ((TextView) row(mine.recyclerView, 1).findViewById(R.id.like_tv)).getText().toString());
        until(() -> trend(12, "likesTimes") == 3);
        row(mine.recyclerView, 1).findViewById(R.id.msg_btn).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(ShowDetailActvity.class.getName(), detail.getComponent().getClassName());
        assertEquals(true, detail.getBooleanExtra("showComment", false));
    }
}
