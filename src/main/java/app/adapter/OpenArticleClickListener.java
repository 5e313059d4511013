/*
 * Opens ShowDetailActvity for a plain news item tapped in HomeFeedAdapter, passing the item under
 * the "info" extra and starting it from the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.activites.show.ShowDetailActvity;

public class OpenArticleClickListener implements View.OnClickListener {

    public final HomeFeedAdapter adapter;
    public final NewsInfo news;

    public OpenArticleClickListener(HomeFeedAdapter adapter, NewsInfo news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ShowDetailActvity.class);
        // The item is the one captured when this row was bound, not re-read from the adapter's
        // list.
        intent.putExtra("info", news);
        adapter.context.startActivity(intent);
    }
}
