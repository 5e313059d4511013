/*
 * Forwards a share tap to onShare on the listener held by the owning FeedAdapter, passing the post
 * captured at construction.
 */
package app.adapter;

import android.view.View;

import com.health.fit.tools.bean.NewsInfo;

public class ShareClickListener implements View.OnClickListener {
    public final FeedAdapter owner;
    public final NewsInfo news;

    public ShareClickListener(FeedAdapter owner, NewsInfo news) {
        this.owner = owner;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onShare(news);
    }
}
