/*
 * Click handler for one feed item's comment button; on click it passes that item to the adapter's
 * action listener through onComment.
 */
package app.adapter;

import android.view.View;

import com.health.fit.tools.bean.NewsInfo;

public class CommentClickListener implements View.OnClickListener {
    public final FeedAdapter adapter;
    public final NewsInfo newsInfo;

    public CommentClickListener(FeedAdapter adapter, NewsInfo newsInfo) {
        this.adapter = adapter;
        this.newsInfo = newsInfo;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onComment(newsInfo);
    }
}
