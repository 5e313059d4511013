/*
 * Binds a list of feed items to RecyclerView rows, each inflated from one layout with author,
 * text, counters, up to two rows of media and action buttons. Each bind fills the views from the
 * item, lays out its media through bindImages and attaches fresh click listeners that carry that
 * item. Like, comment and share clicks go out through NewsActionListener, and a tap on the row
 * itself opens the detail screen.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class FeedAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Returned for every position, so all rows share one view type and one holder kind;
     * onCreateViewHolder ignores the type it receives.
     */
    public int viewType = 1;
    /**
     * Backing list read by getItemCount and onBindViewHolder; changes to it appear only after the
     * owner calls one of the adapter's notify methods.
     */
    public List<NewsInfo> newsList = new ArrayList<>();
    /**
     * The click listeners read this field when clicked, not when bound, so replacing it also
     * changes what rows already on screen call.
     */
    public NewsActionListener listener;

    public FeedAdapter(Context context, NewsActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_layout, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates NewsViewHolder.
        final NewsViewHolder viewHolder = (NewsViewHolder) holder;
        final NewsInfo newsInfo = newsList.get(position);
        viewHolder.authorImage.setImageURI(newsInfo.getPictureUrl());
        viewHolder.authorName.setText(newsInfo.getFamilyName());
        viewHolder.createTime.setText(newsInfo.getUpdateTime());
        // The title wins over the body text. If both are empty, the text view is cleared.
        if(!TextUtils.isEmpty(newsInfo.getTitle()))
            viewHolder.contentText.setText(Html.fromHtml(newsInfo.getTitle()));
        else if(!TextUtils.isEmpty(newsInfo.getText()))
            viewHolder.contentText.setText(Html.fromHtml(newsInfo.getText()));
        else
            viewHolder.contentText.setText("");
        // The counts are turned into strings first, because TextView.setText with an int would
        // treat the number as a string resource id.
        viewHolder.likeCount.setText(newsInfo.getLikesTimes()+"");
        viewHolder.shareCount.setText(newsInfo.getShareTimes()+"");
        viewHolder.msgCount.setText(newsInfo.getCommentTimes()+"");
        viewHolder.viewCount.setText(newsInfo.getViewTimes()+"");

        // Null or empty media hides both rows; one to three items fill only the top row, and four
        // or more are split across both rows.
        if(newsInfo.getTrendData() != null && newsInfo.getTrendData().size() > 0){
            if (newsInfo.getTrendData().size() <= 3) {
                viewHolder.topImageLayout.setVisibility(View.VISIBLE);
                viewHolder.bottomImageLayout.setVisibility(View.GONE);
                bindImages(viewHolder.topImageLayout, newsInfo.getTrendData());
            }else{
                viewHolder.topImageLayout.setVisibility(View.VISIBLE);
                viewHolder.bottomImageLayout.setVisibility(View.VISIBLE);
                bindImages(viewHolder.topImageLayout, newsInfo.getTrendData().subList(0,3));
                int endIdx = newsInfo.getTrendData().size();
                // Example with eight items: the top row gets indices 0 to 2, endIdx is capped from
                // 8 to 6, so the bottom row gets 3 to 5 and items 6 and 7 are not shown.
                if(endIdx > 6)
                    endIdx = 6;
                bindImages(viewHolder.bottomImageLayout, newsInfo.getTrendData().subList(3,endIdx));
            }
        }else{
            viewHolder.topImageLayout.setVisibility(View.GONE);
            viewHolder.bottomImageLayout.setVisibility(View.GONE);
        }
        // New listeners are made on every bind, so a recycled holder's buttons act on the item now
        // shown and not on the one bound before.
        viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, newsInfo));
        viewHolder.likeButton.setOnClickListener(new LikeClickListener(this, newsInfo));
        viewHolder.msgButton.setOnClickListener(new CommentClickListener(this, newsInfo));
        viewHolder.itemView.setOnClickListener(new DetailClickListener(this, newsInfo));
    }

    /**
     * Fills one row from a media list, using at most its first three entries. The list must hold
     * at least one entry because the first is read to choose the layout; both calls in
     * onBindViewHolder pass a non-empty list.
     */
    public final void bindImages(LinearLayout container, List<NewsInfo.MediaInfo> threeImages){
        // Recycled rows still hold the views of their previous item, so they are removed before
        // new ones are added.
        container.removeAllViews();

        // A type of 2 in the first entry shows one thumbnail with a centred play icon across the
        // whole row; the other entries are not shown.
        if(threeImages.get(0).getType() == 2){
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.weight = 1;
            ll.leftMargin = ll.rightMargin = 4;
            FrameLayout frameLayout = new FrameLayout(context);
            imageView.setImageURI(threeImages.get(0).getThumbUrl());
            // Width over height of 2, so the thumbnail is half as tall as it is wide.
            imageView.setAspectRatio(2.0f);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            frameLayout.addView(imageView);
            ImageView playIcon = new ImageView(context);
            playIcon.setImageResource(R.mipmap.ic_player);
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fp.gravity = Gravity.CENTER;
            frameLayout.addView(playIcon, fp);
            container.addView(frameLayout, ll);
        }else {
            // Three equal-weight slots are always created, so each image takes a third of the row
            // whatever the list size.
            for(int idx = 0; idx < 3; idx++){
                SimpleDraweeView imageView = new SimpleDraweeView(context);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.weight = 1;
                ll.leftMargin = ll.rightMargin = 4;
                container.addView(imageView, ll);

                // Slots past the list end become INVISIBLE rather than GONE so they keep their
                // space; with two images the row shows two filled thirds and one empty third.
                if(idx < threeImages.size()){
                    // Addresses ending in .gif get a Fresco controller with animation autoplay
                    // turned on, so the animation plays without being started by hand.
                    if(threeImages.get(idx).getUrl().endsWith(".gif")){
                        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(threeImages.get(idx).getUrl()))
                                .setAutoPlayAnimations(true)
                                .build();
                        imageView.setController(controller);
                    }else{
                        imageView.setImageURI(threeImages.get(idx).getUrl());
                    }
                    // Aspect ratio 1 makes each slot's height equal its weighted width.
                    imageView.setAspectRatio(1);
                }else{
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Callbacks handed to the constructor; each receives the item whose like, comment or share
     * button was tapped.
     */
    public static interface NewsActionListener{
        public void onLike(NewsInfo newsInfo);
        public void onComment(NewsInfo newsInfo);
        public void onShare(NewsInfo newsInfo);
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder{
        /**
         * Each child view is looked up once per inflated row, so binding does not search the
         * layout again.
         */
        public NewsViewHolder(View itemView) {
            super(itemView);
            authorImage = itemView.findViewById(R.id.author_iv);
            authorName = itemView.findViewById(R.id.author_tv);
            createTime = itemView.findViewById(R.id.create_tv);
            reportButton = itemView.findViewById(R.id.report_btn);

            contentText = itemView.findViewById(R.id.content_tv);
            topImageLayout = itemView.findViewById(R.id.top_image_ll);
            bottomImageLayout = itemView.findViewById(R.id.bottom_image_ll);

            shareCount = itemView.findViewById(R.id.share_tv);
            msgCount = itemView.findViewById(R.id.msg_tv);
            viewCount = itemView.findViewById(R.id.views_tv);
            likeCount = itemView.findViewById(R.id.like_tv);

            shareButton = itemView.findViewById(R.id.share_btn);
            msgButton = itemView.findViewById(R.id.msg_btn);
            likeButton = itemView.findViewById(R.id.like_btn);
        }

        public SimpleDraweeView authorImage;
        public TextView authorName;
        public TextView createTime;
        public View reportButton;

        public TextView contentText;
        public LinearLayout topImageLayout;
        public LinearLayout bottomImageLayout;
        public TextView shareCount;
        public TextView msgCount;
        public TextView viewCount;
        public TextView likeCount;

        public View shareButton;
        public View msgButton;
        public View likeButton;
    }
}
