/*
 * Forwards a tap on a post's delete button to the adapter's NewsActionListener.onDelete, passing
 * the post captured when the card was bound.
 */
package app.adapter;

import android.view.View;

import com.health.fit.tools.bean.NewsInfo;

public class DeleteClickListener implements View.OnClickListener {

    public final NewsFeedAdapter adapter;
    public final NewsInfo news;

    public DeleteClickListener(NewsFeedAdapter adapter, NewsInfo news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onDelete(news);
    }
}
