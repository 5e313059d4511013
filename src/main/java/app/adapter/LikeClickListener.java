/*
 * Click handler for one feed item's like button; on click it passes that item to the adapter's
 * current action listener through onLike.
 */
package app.adapter;

import android.view.View;

import com.health.fit.tools.bean.NewsInfo;

public class LikeClickListener implements View.OnClickListener {
    public final FeedAdapter adapter;
    public final NewsInfo newsInfo;

    public LikeClickListener(FeedAdapter adapter, NewsInfo newsInfo) {
        this.adapter = adapter;
        this.newsInfo = newsInfo;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onLike(newsInfo);
    }
}
