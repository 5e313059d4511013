/*
 * Opens PreviewActivity for a detail adapter's news item, passing the whole item under info and
 * the position this listener was built with under index.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.health.fit.tools.ui.activites.show.PreviewActivity;

public class VideoPreviewClickListener implements View.OnClickListener {
    public final NewsDetailAdapter adapter;
    public final int index;

    public VideoPreviewClickListener(NewsDetailAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PreviewActivity.class);
        intent.putExtra("info", adapter.news);
        intent.putExtra("index", index);
        adapter.context.startActivity(intent);
    }
}
