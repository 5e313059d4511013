/*
 * Opens ShowDetailActvity for a three-image item tapped in HomeFeedAdapter. It starts the same
 * screen with the same "info" extra as the article and video listeners.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.activites.show.ShowDetailActvity;

public class OpenGalleryClickListener implements View.OnClickListener {

    public final HomeFeedAdapter adapter;
    public final NewsInfo news;

    public OpenGalleryClickListener(HomeFeedAdapter adapter, NewsInfo news) {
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
