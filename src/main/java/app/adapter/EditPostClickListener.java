/*
 * Opens PostShowActivity for a post from the NewsFeedAdapter list, passing the post under the
 * "info" extra and a true "edit" flag, and starts it from the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.activites.show.PostShowActivity;

public class EditPostClickListener implements View.OnClickListener {
    public final NewsFeedAdapter newsFeedAdapter;
    public final NewsInfo news;

    public EditPostClickListener(NewsFeedAdapter newsFeedAdapter, NewsInfo news) {
        this.newsFeedAdapter = newsFeedAdapter;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(newsFeedAdapter.context, PostShowActivity.class);
        // putExtra with a NewsInfo compiles only because NewsInfo is Serializable or Parcelable.
        intent.putExtra("info",news);
        intent.putExtra("edit",true);
        newsFeedAdapter.context.startActivity(intent);
    }
}
