package app.adapter;

import android.view.View;

import com.health.fit.tools.bean.NewsInfo;

/**
 * Forwards a click to the owner's action listener as a share of the bound item.
 */
public class ItemActionClickListener implements View.OnClickListener {
    public final FeedAdapter owner;
    public final NewsInfo news;

    public ItemActionClickListener(FeedAdapter owner, NewsInfo news) {
        this.owner = owner;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onShare(news);
    }
}
