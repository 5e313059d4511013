/*
 * Shows the user's own posts as cards in a RecyclerView and routes each card's taps to small
 * listener objects built around that post. newsList is public and starts empty, so the owner fills
 * it and must notify the adapter of changes. Each bind reads one NewsInfo by position, fills
 * author, time, text and counters, lays out up to six media thumbnails in two rows of three, and
 * maps the status code to a label. Every bind builds fresh listeners, so a recycled card acts on
 * the post it currently shows.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.NewsInfo;

import java.util.ArrayList;
import java.util.List;

// Adapter for the list of news feed items in the "My Discovery" screen
public class NewsFeedAdapter extends RecyclerView.Adapter {

    /**
     * Positions map straight onto this list's indices, with no header offset as in
     * HomeFeedAdapter.
     */
    public List<NewsInfo> newsList = new ArrayList<>();
    public Context context;
    /**
     * DeleteClickListener reads this field at click time, so replacing it also affects cards that
     * are already bound.
     */
    public NewsActionListener listener;

    /**
     * Constructor
     *
     * @param context  The context of the app
     * @param listener The listener for news actions
     */
    public NewsFeedAdapter(Context context, NewsActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Create the view holder and inflate the appropriate layout
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_discover_layout, parent, false);
        return new NewsViewHolder(itemView);
    }

    /**
     * Bind the data to the view holder and set up click listeners
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates NewsViewHolder.
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        NewsInfo news = newsList.get(position);
        newsViewHolder.authorAvatar.setImageURI(news.getPictureUrl());
        newsViewHolder.authorName.setText(news.getFamilyName());
        newsViewHolder.createTimeText.setText(news.getCreatTime());
        newsViewHolder.contentText.setText(news.getText());
        // Concatenating with "" passes a String, so setText never treats a number as a string
        // resource id.
        newsViewHolder.likeCountText.setText("" + news.getLikesTimes());
        newsViewHolder.shareCountText.setText("" + news.getShareTimes());
        newsViewHolder.commentCountText.setText("" + news.getCommentTimes());

        // Load images into the image layouts
        if (news.getTrendData() != null && news.getTrendData().size() > 0) {
            // With one to three items only the top row is shown. With more, the top row takes the
            // first three and the bottom row takes the rest.
            if (news.getTrendData().size() <= 3) {
                newsViewHolder.topImageLayout.setVisibility(View.VISIBLE);
                newsViewHolder.bottomImageLayout.setVisibility(View.GONE);
                bindTrendImages(newsViewHolder.topImageLayout, news.getTrendData());
            } else {
                newsViewHolder.topImageLayout.setVisibility(View.VISIBLE);
                newsViewHolder.bottomImageLayout.setVisibility(View.VISIBLE);
                bindTrendImages(newsViewHolder.topImageLayout, news.getTrendData().subList(0, 3));
                // This caps the bottom row at the sixth item. With 8 items the bottom row gets
                // indices 3 to 5 and the last two are not shown. With 4 items it gets index 3 and
                // two empty slots.
                int endIndex = news.getTrendData().size() > 6 ? 6 : news.getTrendData().size();
                bindTrendImages(newsViewHolder.bottomImageLayout, news.getTrendData().subList(3, endIndex));
            }
        } else {
            // A null or empty media list hides both rows entirely.
            newsViewHolder.topImageLayout.setVisibility(View.GONE);
            newsViewHolder.bottomImageLayout.setVisibility(View.GONE);
        }

        // Set the status text based on the news status
        if (news.getStatus() == 0) {
            // Status 0 maps to the review label and 1 to the reject label. Any other value,
            // including negatives, shows the approved label.
            newsViewHolder.statusText.setText(R.string.status_review);
        } else if (news.getStatus() == 1) {
            newsViewHolder.statusText.setText(R.string.status_Reject);
        } else {
            newsViewHolder.statusText.setText(R.string.status_Approved);
        }

        // Set up click listeners for the buttons
        newsViewHolder.shareButton.setOnClickListener(new NewsShareClickListener(this, news));
        // Each button gets a new listener holding this post, which replaces whatever listener a
        // previous bind left on this recycled card.
        newsViewHolder.likeButton.setOnClickListener(new NewsCommentClickListener(this, news));
        newsViewHolder.commentButton.setOnClickListener(new NewsLikeClickListener(this, news));
        newsViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, news));
        // Tapping the card body opens the post in edit mode through EditPostClickListener.
        newsViewHolder.itemView.setOnClickListener(new EditPostClickListener(this, news));
    }

    /**
     * Fills one row with exactly three equal-width slots, whatever the list length. Callers pass
     * at most three items; any missing slots stay empty.
     */
    public final void bindTrendImages(LinearLayout imageLayout, List<NewsInfo.MediaInfo> mediaList) {
        // Recycled rows still hold the previous post's image views, so they are cleared before the
        // new ones are added.
        imageLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            SimpleDraweeView image = new SimpleDraweeView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Zero width with equal weight splits the row into thirds.
            layoutParams.weight = 1;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            imageLayout.addView(image, layoutParams);
            // Slots without an item are INVISIBLE rather than GONE, so they still take their
            // third. With 2 items, the two images keep the same width as in a full row.
            if (i < mediaList.size()) {
                // The suffix check is case-sensitive, so ".GIF" loads through setImageURI without
                // the animating controller.
                if (mediaList.get(i).getUrl().endsWith(".gif")) {
                    DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(
                            Uri.parse(mediaList.get(i).getUrl())).setAutoPlayAnimations(true).build();
                    image.setController(controller);
                } else {
                    image.setImageURI(mediaList.get(i).getUrl());
                }
                // The height is then derived from the weighted width.
                image.setAspectRatio(1.0f); // Set aspect ratio to 1:1 for square images
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Return the number of items in the newsList
     */
    @Override
    public int getItemCount() {
        // There is no header row here, so the count equals the list size.
        return newsList.size();
    }

    /**
     * View holder for the news feed items
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView authorAvatar;
        public TextView authorName;
        public TextView createTimeText;
        public View deleteButton;
        public TextView contentText;
        public LinearLayout topImageLayout;
        public LinearLayout bottomImageLayout;
        public TextView likeCountText;
        public TextView shareCountText;
        public TextView commentCountText;
        public TextView addCountText;
        public View shareButton;
        public View likeButton;
        public View commentButton;
        public View addButton;
        public TextView statusText;

        /**
         * Constructor
         *
         * @param itemView The view of each item
         */
        public NewsViewHolder(View itemView) {
            // Each view is looked up once per inflated card, so binds reuse these references.
            super(itemView);
            authorAvatar = itemView.findViewById(R.id.author_iv);
            authorName = itemView.findViewById(R.id.author_tv);
            createTimeText = itemView.findViewById(R.id.create_tv);
            deleteButton = itemView.findViewById(R.id.delete_btn);
            contentText = itemView.findViewById(R.id.content_tv);
            topImageLayout = itemView.findViewById(R.id.top_image_ll);
            bottomImageLayout = itemView.findViewById(R.id.bottom_image_ll);
            shareCountText = itemView.findViewById(R.id.share_tv);
            commentCountText = itemView.findViewById(R.id.msg_tv);
            addCountText = itemView.findViewById(R.id.add_tv);
            likeCountText = itemView.findViewById(R.id.like_tv);
            shareButton = itemView.findViewById(R.id.share_btn);
            commentButton = itemView.findViewById(R.id.msg_btn);
            addButton = itemView.findViewById(R.id.add_btn);
            likeButton = itemView.findViewById(R.id.like_btn);
            statusText = itemView.findViewById(R.id.status_tv);
        }
    }

    /**
     * Interface for handling news actions
     */
    public interface NewsActionListener {

        void onLike(NewsInfo news);

        void onShare(NewsInfo news);

        void onComment(NewsInfo news);

        /**
         * Called when the user wants to delete a news item
         *
         * @param news The news item to be deleted
         */
        void onDelete(NewsInfo news);
    }
}
