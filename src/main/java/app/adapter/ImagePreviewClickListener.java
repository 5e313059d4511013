/*
 * Opens PreviewActivity when a photo in a news detail is tapped, passing the whole NewsInfo under
 * "info" and the tapped item's index under "index".
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.health.fit.tools.ui.activites.show.PreviewActivity;

public class ImagePreviewClickListener implements View.OnClickListener {
    public final NewsDetailAdapter adapter;
    public final int position;

    public ImagePreviewClickListener(NewsDetailAdapter newsDetailAdapter, int i) {
        this.adapter = newsDetailAdapter;
        // The index is the item's position in the news trend data list, and that count includes
        // video entries, not just photos.
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, PreviewActivity.class);
        intent.putExtra("info", this.adapter.news);
        intent.putExtra("index", this.position);
        this.adapter.context.startActivity(intent);
    }
}
