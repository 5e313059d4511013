/*
 * Forwards a like click to the owning feed adapter's listener, looked up at click time, with the
 * news item captured at construction.
 */
package app.adapter;

import android.view.View;

import com.health.fit.tools.bean.NewsInfo;

public class NewsLikeClickListener implements View.OnClickListener {
    public final NewsFeedAdapter owner;
    public final NewsInfo news;

    public NewsLikeClickListener(NewsFeedAdapter owner, NewsInfo news) {
        this.owner = owner;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onLike(news);
    }
}
