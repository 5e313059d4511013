/*
 * Opens ShowDetailActvity for a video item tapped in HomeFeedAdapter, passing the item under the
 * "info" extra and starting it from the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.activites.show.ShowDetailActvity;

public class OpenVideoClickListener implements View.OnClickListener {

    public final HomeFeedAdapter adapter;
    public final NewsInfo news;

    public OpenVideoClickListener(HomeFeedAdapter adapter, NewsInfo news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ShowDetailActvity.class);
        intent.putExtra("info", news);
        adapter.context.startActivity(intent);
    }
}
