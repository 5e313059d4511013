/*
 * Opens the detail screen for the feed item it was built with, starting ShowDetailActvity from the
 * adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.activites.show.ShowDetailActvity;

public class DetailClickListener implements View.OnClickListener {
    public final FeedAdapter adapter;
    public final NewsInfo newsInfo;

    public DetailClickListener(FeedAdapter adapter, NewsInfo newsInfo) {
        this.adapter = adapter;
        this.newsInfo = newsInfo;
    }

    @Override
    public void onClick(View v) {
        //Open Detail View
        Intent intent = new Intent(adapter.context, ShowDetailActvity.class);
        // putExtra accepts the item only because NewsInfo is Serializable or Parcelable; the
        // detail screen reads it back under the key info.
        intent.putExtra("info", newsInfo);
        adapter.context.startActivity(intent);
    }
}
